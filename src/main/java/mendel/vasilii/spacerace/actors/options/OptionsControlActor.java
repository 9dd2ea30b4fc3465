/*
 * Draws and handles one on/off option row: a text label, a checkbox whose check mark grows or
 * shrinks over a few frames, and, while the option is on, a gyroscope icon that opens calibration.
 * Touches arrive through the raw InputProcessor methods in device pixels, and in() maps them to
 * the virtual screen. touchDown remembers the area hit and the pointer. touchUp acts only for that
 * same pointer: it either toggles and saves the preference or asks the stage to open calibration.
 * act then runs the check-mark animation that draw renders.
 */
package mendel.vasilii.spacerace.actors.options;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

import mendel.vasilii.spacerace.QueryPreference;
import mendel.vasilii.spacerace.R;
import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.SpaceRaceGame;
import mendel.vasilii.spacerace.stages.OptionsStage;

public class OptionsControlActor extends Actor implements InputProcessor {
    /**
     * Side of the checkbox and icon in virtual screen units, and the full size the check mark
     * animates to.
     */
    private static final float SIZE = 40;
    private static final int CHECKBOX = 0;
    private static final int GYROSCOPE = 1;
    private static final int STEPS = 5;
    protected BitmapFont mFont;
    protected TextureRegion mCheckboxBox, mCheckboxCheck;
    protected Sprite mGyroscopeSprite;
    protected OptionsStage mOptionsStage;
    protected String mText;
    protected boolean mIsGyroscope = false;
    /**
     * -1 means no animation is running. touchUp sets it to STEPS, and act counts it down through
     * 0, one step per tick.
     */
    protected int mSteps = -1;
    protected float mDelta = 0;
    protected Rectangle mBounds, mBoundsCheck, mBoundsGyroscope;
    /**
     * mPoint is the pointer that started the current press, and mPressed is the area it hit
     * (CHECKBOX, GYROSCOPE or -1). A value of -1 means nothing is held.
     */
    private int mPoint = -1;
    private int mPressed = -1;

    public OptionsControlActor(OptionsStage stage, float x, float y) {
        mOptionsStage = stage;
        ResourcesAll res = ResourcesAll.newInstance();
        mCheckboxBox = res.getRegionW("checkbox.png", 0, 2);
        mCheckboxCheck = res.getRegionW("checkbox.png", 1, 2);

        mGyroscopeSprite = new Sprite(res.getTextureRegion("gyroscope.png"));
        mGyroscopeSprite.setBounds(x + 380 + SIZE, y - 30, SIZE, SIZE);
        // The icon's hit area uses the same rectangle as the sprite, placed SIZE to the right of
        // the checkbox at x + 360. Like the icon, it is there only while the option is on.
        mBoundsGyroscope = new Rectangle(x + 380 + SIZE, y - 30, SIZE, SIZE);
        mFont = res.getFontMenuInfo();
        mText = ResourcesAll.getString(R.string.gyroscope_control);

        mIsGyroscope = QueryPreference.getControlGyroscope(ResourcesAll.getContext());
        setX(x);
        setY(y);
        mBounds = new Rectangle(x + 360, y - 30, SIZE, SIZE);
        // The check rectangle starts full-size when the saved option is on and empty when it is
        // off, so the first draw shows the saved state.
        if (mIsGyroscope) mBoundsCheck = new Rectangle(x + 360, y - 30, SIZE, SIZE);
        else mBoundsCheck = new Rectangle(x + 360, y - 30, 0, 0);
    }

    @Override
    public void act(float delta) {
        if (mSteps < 0) return;
        mDelta += delta;
        // One step per tick of more than 0.05 s. mDelta is reset rather than reduced, so a long
        // frame still advances only one step.
        if (mDelta > 0.05f) {
            float x = mBounds.getX() + 20;
            float y = mBounds.getY() + 20;
            float size;
            // With STEPS 5, turning on gives sizes 0, 8, 16, 24, 32, 40 as mSteps falls from 5 to
            // 0, and turning off runs from 40 down to 0. The rectangle stays centred 20 units in
            // from the box corner.
            if (mIsGyroscope) size = (STEPS - mSteps) * SIZE / STEPS;
            else size = mSteps * SIZE / STEPS;
            mBoundsCheck.setX(x - size / 2);
            mBoundsCheck.setY(y - size / 2);
            mBoundsCheck.setWidth(size);
            mBoundsCheck.setHeight(size);
            // After the step at 0, mSteps becomes -1 and act stops, leaving the final size in
            // place.
            mSteps--;
            mDelta = 0;
        }
    }

    public int in(float x, float y) {
        // Converts device pixels with a top-left origin into the virtual WIDTH by HEIGHT space
        // with a bottom-left origin. A touch at the top edge (y 0) maps to HEIGHT, and one at the
        // bottom maps to 0.
        x = x * SpaceRaceGame.WIDTH / Gdx.graphics.getWidth();
        y = SpaceRaceGame.HEIGHT - y * SpaceRaceGame.HEIGHT / Gdx.graphics.getHeight();
        // The checkbox is tested first. The icon can only be hit while the option is on, which is
        // also the only time it is drawn.
        if (mBounds.contains(x, y))
            return CHECKBOX;
        else if (mIsGyroscope && mBoundsGyroscope.contains(x, y))
            return GYROSCOPE;
        return -1;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float x = getX();
        float y = getY();

        mFont.draw(batch, mText, x, y);

        float pressedInset;
        // While a press on the box is held, the box shrinks by 2 units on each side, to 36 square.
        if (mPressed == CHECKBOX) pressedInset = 2;
        else pressedInset = 0;
        batch.draw(mCheckboxBox, mBounds.getX() + pressedInset, mBounds.getY() + pressedInset, SIZE - pressedInset * 2, SIZE - pressedInset * 2);
        // The check is also drawn while the turn-off animation is still shrinking it.
        if (mIsGyroscope || mSteps >= 0) {
            batch.draw(mCheckboxCheck, mBoundsCheck.getX(), mBoundsCheck.getY(), mBoundsCheck.getWidth(), mBoundsCheck.getHeight());
            if (mIsGyroscope)
                mGyroscopeSprite.draw(batch);

        }
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // The press is claimed only when it lands on the box or the icon. Returning false leaves
        // other touches for other processors.
        mPressed = in(screenX, screenY);

        switch (mPressed) {
            case CHECKBOX:
                mPoint = pointer;
                return true;
            case GYROSCOPE:
                mPoint = pointer;
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Only the release of the pointer that started the press acts, and it acts wherever the
        // finger is lifted. Other pointers return false.
        if (mPoint == pointer) {
            mPoint = -1;
            if (mPressed == CHECKBOX) {
                mPressed = -1;
                // Toggles the option, restarts the animation from STEPS and saves the new value.
                mIsGyroscope = !mIsGyroscope;
                mSteps = STEPS;
                QueryPreference.setControlGyroscope(ResourcesAll.getContext(), mIsGyroscope);
            } else if (mPressed == GYROSCOPE) {
                mOptionsStage.openCalibrate();
            }
            return true;
        }
        return false;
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
