/*
 * Shows a bobbing hint arrow over a full-screen backdrop with optional text, and blocks other
 * input until it is dismissed. It registers itself first in the shared InputMultiplexer and claims
 * every touch-down. It removes itself from both the multiplexer and its stage when the arrow is
 * tapped or BACK is released.
 */
package mendel.vasilii.spacerace.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.SpaceRaceGame;

public class ArrowActor extends Actor implements InputProcessor {
    private static final int STATE_TOP = 0;
    private static final int STATE_BOTTOM = 1;
    private static final float WIDTH = 40.0f;
    private static final float HEIGHT = 50.0f;
    private static final float DY = 2.0f;
    private static final int STEPS = 10;

    protected BitmapFont mFont;
    protected String mText;
    protected Sprite mSprite;
    protected TextureRegion mTextureRegion;
    protected InputMultiplexer mMultiplexer;

    protected int mState;
    protected float mDelta;
    protected int mSteps;

    public ArrowActor(InputMultiplexer multiplexer, float x, float y) {
        mMultiplexer = multiplexer;
        // Index 0 makes this processor see events before any processor already in the multiplexer.
        mMultiplexer.addProcessor(0, this);

        ResourcesAll resources = ResourcesAll.newInstance();
        mFont = resources.getFontGameInfo();

        mTextureRegion = resources.getTextureRegion("green_arrow_prev", ResourcesAll.ATLAS_OTHER);
        mSprite = new Sprite(mTextureRegion);
        // The sprite already holds the arrow's region, so this field is reused for the backdrop
        // drawn behind it in draw.
        mTextureRegion = resources.getTextureRegion("black.png");

        mSprite.setBounds(x, y, WIDTH, HEIGHT);
        mSprite.setOriginCenter();
        // Rotating by -90 degrees about the centre turns the arrow clockwise in place.
        mSprite.rotate(-90);

        mSteps = 0;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    protected boolean in(final float x, final float y) {
        // Maps screen pixels (y down) to the 800x480 virtual space (y up). On a 1600x960 screen,
        // touch (400, 240) becomes (200, 360).
        float x_ = x * SpaceRaceGame.WIDTH / Gdx.graphics.getWidth();
        float y_ = SpaceRaceGame.HEIGHT - y * SpaceRaceGame.HEIGHT / Gdx.graphics.getHeight();
        return mSprite.getBoundingRectangle().contains(x_, y_);
    }

    @Override
    public void act(float delta) {
        mDelta += delta;

        // Each tick over 0.05 s moves the arrow 2 units. After 10 ticks the direction flips, so it
        // bobs 20 units up, then 20 down.
        if (mDelta > 0.05f) {
            mDelta = 0.0f;

            switch (mState) {
                case STATE_TOP: {
                    mSprite.translateY(DY);
                    break;
                }
                case STATE_BOTTOM: {
                    mSprite.translateY(-DY);
                    break;
                }
            }

            mSteps++;

            if (mSteps == STEPS) {
                mSteps = 0;
                mState = (mState + 1) % 2;
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The backdrop covers the whole virtual screen and is drawn first so the arrow stays
        // visible on top.
        batch.draw(mTextureRegion, 0, 0, SpaceRaceGame.WIDTH, SpaceRaceGame.HEIGHT);
        mSprite.draw(batch);

        if (mText != null) {
            // Text starts at the arrow's left edge, 10 units below its bottom.
            mFont.draw(batch, mText, mSprite.getX(), mSprite.getY() - 10.0f);
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK) {
            // Claiming BACK on key-down keeps other processors from reacting before key-up removes
            // this actor.
            return true;
        }

        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        if (keycode == Input.Keys.BACK) {
            mMultiplexer.removeProcessor(this);
            remove();
            return true;
        }

        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Returning true swallows every touch while the arrow is shown, even one outside it.
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Only a release inside the arrow dismisses it; other releases are still consumed.
        if (in(screenX, screenY)) {
            mMultiplexer.removeProcessor(this);
            remove();
        }

        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
