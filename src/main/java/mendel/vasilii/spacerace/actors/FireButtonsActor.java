/*
 * Draws two round weapon buttons, rocket at x 600 and fire at x 705, and turns touches on them
 * into FireInterface calls. touchDown picks the button under the finger, records the pointer and
 * fires at once. act then re-reads that pointer every 0.05 seconds, so holding keeps calling fire
 * or rocket, and sliding between the buttons switches weapon. touchUp on the tracked pointer
 * clears the highlight. The state constants double as frame indices into the round_buttons.png
 * sheet.
 */
package mendel.vasilii.spacerace.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.SpaceRaceGame;
import mendel.vasilii.spacerace.interfaces.FireInterface;

public class FireButtonsActor extends Actor implements InputProcessor {

    /**
     * Side of each button in virtual units.
     */
    private static final int SIZE = 90;
    private static final int ROCKET_ON = 0;
    private static final int FIRE_ON = 1;
    private static final int ROCKET = 2;
    private static final int FIRE = 3;
    protected TextureRegion mButtonRocketOn;
    protected TextureRegion mButtonRocket;
    protected TextureRegion mButtonFireOn;
    protected TextureRegion mButtonFire;
    protected Rectangle mBoundRocket;
    protected Rectangle mBoundFire;
    protected FireInterface mFireInterface;
    protected int mCurrentState;
    protected int mCurrentButton;
    private float mDelta;

    public FireButtonsActor() {
        ResourcesAll resourcesAll = ResourcesAll.newInstance();
        mButtonRocketOn = resourcesAll.getRegionW("round_buttons.png", ROCKET_ON, 4);
        mButtonRocket = resourcesAll.getRegionW("round_buttons.png", ROCKET, 4);
        mButtonFireOn = resourcesAll.getRegionW("round_buttons.png", FIRE_ON, 4);
        mButtonFire = resourcesAll.getRegionW("round_buttons.png", FIRE, 4);

        // The actor's own bounds have zero size; hit tests use the two rectangles below instead.
        setBounds(600, 10, 0, 0);
        mBoundRocket = new Rectangle(600, 10, SIZE, SIZE);
        mBoundFire = new Rectangle(705, 10, SIZE, SIZE);

        // mCurrentState is the highlighted button (ROCKET, FIRE or -1), and mCurrentButton is the
        // tracked pointer or -1.
        mCurrentState = -1;
        mCurrentButton = -1;
    }

    @Override
    public void act(float delta) {
        mDelta += delta;
        if (mDelta > 0.05f) {
            mDelta = 0f;
            if (mCurrentButton < 0) {
                return;
            }
            int x = Gdx.input.getX(mCurrentButton);
            int y = Gdx.input.getY(mCurrentButton);
            // in returns -1 once the finger slides off every zone, which only clears the
            // highlight; the pointer stays tracked until touchUp.
            int state = in(x, y);
            setFire(state);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Each button shows its "on" frame only while it is the current state.
        if (mCurrentState == FIRE) {
            batch.draw(mButtonFireOn, mBoundFire.getX(), mBoundFire.getY(), SIZE, SIZE);
        } else {
            batch.draw(mButtonFire, mBoundFire.getX(), mBoundFire.getY(), SIZE, SIZE);
        }
        if (mCurrentState == ROCKET) {
            batch.draw(mButtonRocketOn, mBoundRocket.getX(), mBoundRocket.getY(), SIZE, SIZE);
        } else {
            batch.draw(mButtonRocket, mBoundRocket.getX(), mBoundRocket.getY(), SIZE, SIZE);
        }
    }

    // Returns the button under the screen point; touches right of the buttons also count
    public int in(float x, float y) {
        x = x * SpaceRaceGame.WIDTH / Gdx.graphics.getWidth();
        y = SpaceRaceGame.HEIGHT - y * SpaceRaceGame.HEIGHT / Gdx.graphics.getHeight();
        // The rectangles are checked first; the fallback zones after them ignore y. In virtual
        // units x 790 at any height gives FIRE, and x 560 gives ROCKET because it exceeds 600 - 45
        // = 555. The gap point x 700 also gives ROCKET, and x 550 gives -1.
        if (mBoundRocket.contains(x, y)) {
            return ROCKET;
        }
        if (mBoundFire.contains(x, y)) {
            return FIRE;
        }
        if (x > mBoundFire.getX()) {
            return FIRE;
        }
        if (x > (mBoundRocket.getX() - mBoundRocket.getWidth() / 2f)) {
            return ROCKET;
        }
        return -1;
    }

    public void setFireInterface(FireInterface fireInterface) {
        mFireInterface = fireInterface;
    }

    protected void setFire(int state) {
        // States other than ROCKET, FIRE and -1 are ignored. Every ROCKET or FIRE call triggers
        // the interface again, which is how the polling in act turns a held touch into repeated
        // shots.
        switch (state) {
            case ROCKET:
                mFireInterface.rocket();
                mCurrentState = ROCKET;
                break;
            case FIRE:
                mFireInterface.fire();
                mCurrentState = FIRE;
                break;
            case -1:
                mCurrentState = -1;
                break;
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
        int state = in(x, y);
        // Touches outside every zone, or made before setFireInterface, stay with other processors
        // and start no tracking.
        if (state < 0 || mFireInterface == null) {
            return false;
        }
        mCurrentButton = pointer;
        setFire(state);
        return true;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        if (mCurrentButton == pointer) {
            mCurrentButton = -1;
            mCurrentState = -1;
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
