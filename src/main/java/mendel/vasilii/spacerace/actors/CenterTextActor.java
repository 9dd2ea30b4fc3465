/*
 * Shows one line of text in the menu font, centred across the full game width at height 260, and
 * removes itself from its stage after about one and a half seconds.
 */
package mendel.vasilii.spacerace.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.SpaceRaceGame;

public class CenterTextActor extends Actor {

    protected BitmapFont mFont;
    protected String mText;
    protected float mDelta;
    protected int mSteps;
    protected float mAlpha;

    public CenterTextActor(String text) {
        mAlpha = 1;
        mFont = ResourcesAll.newInstance().getFontMenu();
        mText = text;
        mSteps = 3;
    }

    // Removes itself after three half-second steps
    @Override
    public void act(float delta) {
        mDelta += delta;
        // Each crossing resets the accumulator to zero rather than subtracting 0.5, so leftover
        // time is dropped and the lifetime is at least 1.5 seconds.
        if (mDelta > 0.5f) {
            mSteps--;
            mDelta = 0f;
            if (mSteps == 0) {
                remove();
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        mFont.draw(batch, mText, 0, 260, SpaceRaceGame.WIDTH, Align.center, false);
    }
}
