/*
 * Draws a texture stretched over the whole 800x480 virtual screen, with optional centred title
 * text near the top.
 */
package mendel.vasilii.spacerace.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.SpaceRaceGame;

public class BackgroundActor extends Actor {
    protected TextureRegion mRegion;
    protected BitmapFont mFont;
    protected String mText;

    public BackgroundActor(String resourceName) {
        ResourcesAll resources = ResourcesAll.newInstance();
        Texture texture = resources.getTexture(resourceName);
        int width = texture.getWidth();
        // Keeps the 800:480 aspect so stretching does not distort the image. A 1024-wide texture
        // gives a 614-high region, taken from its top-left corner.
        int height = width * SpaceRaceGame.HEIGHT / SpaceRaceGame.WIDTH;
        mRegion = new TextureRegion(texture, width, height);

        mFont = ResourcesAll.newInstance().getFontMenu();

        setZIndex(0);
    }

    public BackgroundActor(String resourceName, String text) {
        this(resourceName);
        // A null text, as left by the one-argument constructor, draws no title.
        mText = text;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(mRegion, 0, 0, SpaceRaceGame.WIDTH, SpaceRaceGame.HEIGHT);

        if (mText != null) {
            // Align.center centres the text across the full width, at y=420.
            mFont.draw(batch, mText, 0.0f, 420.0f, SpaceRaceGame.WIDTH, Align.center, false);
        }
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }
}
