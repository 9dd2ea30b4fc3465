/*
 * Works as an on-screen joystick: a 140-unit round pad whose touches steer through a
 * ControlInterface. touchDown inside the pad records the pointer and shows a direction arrow. act
 * then polls that pointer's position every 0.05 seconds, converts it to virtual coordinates and
 * sends its offset from the pad centre to move, rotating the arrow to match. touchUp on the
 * tracked pointer sends a zero vector and hides the arrow. The stage must deliver touch events to
 * it as an InputProcessor.
 */
package mendel.vasilii.spacerace.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.SpaceRaceGame;
import mendel.vasilii.spacerace.interfaces.ControlInterface;

public class ControlRoundActor extends Actor implements InputProcessor {

    private static final float SIZE = 140;
    private static final float MOVE_SIZE = 15;
    protected Texture mRound;
    protected Sprite mArrow;
    /**
     * Pad centre in virtual coordinates; steering offsets are measured from here.
     */
    protected Vector2 mCenter;
    protected ControlInterface mControlInterface;
    protected Rectangle mBound;
    /**
     * Index of the pointer currently steering, or -1 when none; a later touch inside the pad
     * replaces it without checking the old one.
     */
    protected int mCurrentButton;
    boolean mDrawArrow;
    protected float mDelta;

    public ControlRoundActor(float x, float y, ControlInterface controlInterface) {
        mControlInterface = controlInterface;
        mDrawArrow = false;

        ResourcesAll resourcesAll = ResourcesAll.newInstance();
        mRound = resourcesAll.getTexture("round_control.png");
        mArrow = new Sprite(resourcesAll.getTexture("arrow.png"));
        mArrow.setBounds(x, y, SIZE, SIZE);
        // The origin sits at the sprite centre, so setRotation spins the arrow in place over the
        // pad.
        mArrow.setOriginCenter();

        mCenter = new Vector2(x + SIZE / 2f, y + SIZE / 2f);
        mBound = new Rectangle(x, y, SIZE, SIZE);
        mCurrentButton = -1;
    }

    public boolean in(float x, float y) {
        x = x * SpaceRaceGame.WIDTH / Gdx.graphics.getWidth();
        y = SpaceRaceGame.HEIGHT - y * SpaceRaceGame.HEIGHT / Gdx.graphics.getHeight();
        return mBound.contains(x, y);
    }

    // Offsets within MOVE_SIZE of the center are treated as no movement on that axis
    private void setDirection(float x, float y) {
        x -= mCenter.x;
        y -= mCenter.y;
        x = Math.abs(x) < MOVE_SIZE ? 0 : x;
        y = Math.abs(y) < MOVE_SIZE ? 0 : y;
        // The offset is sent without normalising, so its length grows with distance from the
        // centre. For a touch at centre+(10, 40), x falls in the dead zone, move gets (0, 40) and
        // the arrow turns to 90 degrees.
        Vector2 direction = new Vector2(x, y);
        mControlInterface.move(direction);
        mArrow.setRotation(direction.angle());
    }

    @Override
    public void act(float delta) {
        mDelta += delta;
        if (mDelta > 0.05f) {
            mDelta = 0f;
            // Without a tracked pointer, move is not called again until a new touch arrives.
            if (mCurrentButton < 0) {
                return;
            }
            float x = Gdx.input.getX(mCurrentButton);
            float y = Gdx.input.getY(mCurrentButton);
            // This repeats the screen-to-virtual mapping from in, because setDirection expects
            // virtual coordinates.
            x = x * SpaceRaceGame.WIDTH / Gdx.graphics.getWidth();
            y = SpaceRaceGame.HEIGHT - y * SpaceRaceGame.HEIGHT / Gdx.graphics.getHeight();
            setDirection(x, y);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(mRound, mCenter.x - SIZE / 2f, mCenter.y - SIZE / 2f, mBound.getWidth(), mBound.getHeight());
        if (mDrawArrow) {
            mArrow.draw(batch);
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
    public boolean touchDown(int x, int y, int pointer, int button) {
        if (in(x, y)) {
            mDrawArrow = true;
            mCurrentButton = pointer;
            return true;
        }
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        if (mCurrentButton == pointer) {
            mCurrentButton = -1;
            // The zero vector ends steering; because the pointer is cleared, act sends nothing
            // further.
            mControlInterface.move(new Vector2(0, 0));
            mDrawArrow = false;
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
