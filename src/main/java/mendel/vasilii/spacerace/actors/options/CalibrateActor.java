/*
 * Runs the accelerometer calibration screen: the user taps one of five targets on a coordinates
 * panel, a ship sprite glides toward it, and sampling averages four accelerometer readings into a
 * new value for that direction. touchDown and touchUp pick the target and set mState, and start()
 * begins sampling. act() then collects readings until the steps run out and shows the stage's OK
 * button. saveDirection() writes the result into the GyroscopeControl whose values draw() shows as
 * labels. Sampling only happens for a state set by a target tap, and mState, the sums mY/mZ and
 * mSteps are shared across these methods.
 */
package mendel.vasilii.spacerace.actors.options;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import java.util.HashMap;
import java.util.Map;

import mendel.vasilii.spacerace.Animation;
import mendel.vasilii.spacerace.GyroscopeControl;
import mendel.vasilii.spacerace.R;
import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.SpaceRaceGame;
import mendel.vasilii.spacerace.stages.CalibrateStage;

public class CalibrateActor extends Actor implements InputProcessor {

    private static final int NULL = 0;
    private static final int PRE_START = 1;
    private static final int CALIBRATE_TOP = 2;
    private static final int CALIBRATE_H_STAND = 3;
    private static final int CALIBRATE_BOTTOM = 4;
    private static final int CALIBRATE_RIGHT = 5;
    private static final int CALIBRATE_W_STAND = 6;
    private static final int CALIBRATE_LEFT = 7;

    protected CalibrateStage mCalibrateStage; // stage
    protected GyroscopeControl mGyroscopeControl;
    protected int mState = NULL; // current state
    protected boolean mUpdate = false; // can do update
    protected float mDelta; // delta time
    /**
     * Sampling ticks left: start() sets 4, act() samples on ticks 3 down to 0 and finishes when
     * the count drops below zero.
     */
    protected int mSteps; // remain sterps
    protected TextureRegion mCoordinates; // bg of valuse
    protected Rectangle mBoundsCoordinates; // bounds of valuse
    protected String mTitle = ResourcesAll.getString(R.string.calibrate); // title of screen
    protected String mText; // info text
    protected BitmapFont mFont;
    protected BitmapFont mFontTitle;
    /**
     * Hit squares for the five targets, keyed by the state each one selects; no two of them
     * overlap.
     */
    protected Map<Integer, Rectangle> mTypesBounds;
    /**
     * Ship sprite box; at (169,197) its 62x86 size puts its centre on the panel centre (200,240).
     */
    protected Rectangle mBounds;
    protected Animation mAnimation;
    /* local */
    private int mPoint = -1;
    private int mPressed = -1;
    private static final float SPEED = 100.0f;
    private boolean mMove = false;
    /**
     * Distance the ship still has to travel on each axis; move() drains these values to zero.
     */
    protected float mDx = 0; // delta x
    protected float mDy = 0; // delta y
    private static final float WIDTH = 62;
    private static final float HEIGHT = 86;
    /**
     * Running sums of accelerometer Y and Z readings, replaced by their rounded average when
     * sampling ends.
     */
    private float mY = 0;
    private float mZ = 0;


    public CalibrateActor(CalibrateStage calibrateStage){
        mCalibrateStage = calibrateStage;
        mGyroscopeControl = new GyroscopeControl(null);
        ResourcesAll res = ResourcesAll.newInstance();
        mCoordinates = res.getTextureRegion("coordinates.png");
        mBoundsCoordinates = new Rectangle(40, 80, 320, 320);
        mAnimation = new Animation(res.getTextureRegion("player_all.png"), 4, 15, 0.08f);
        mFont = res.getFontMenuInfo();
        mFontTitle = res.getFontMenu();
        mBounds = new Rectangle(169, 197, WIDTH, HEIGHT);
        mText = ResourcesAll.getString(R.string.calibrate_info);
        mTypesBounds = new HashMap<>();
        // Each square is 60x60 and centred on a point of the 320x320 panel at (40,80): top
        // (200,400), bottom (200,80), right (360,240), left (40,240) and centre (200,240).
        Rectangle b2 = new Rectangle(mBoundsCoordinates.getX()+mBoundsCoordinates.getWidth()/2 - 30, mBoundsCoordinates.getY()+mBoundsCoordinates.getHeight()-30, 60, 60);
        mTypesBounds.put(CALIBRATE_TOP, b2);
        Rectangle b4 = new Rectangle(mBoundsCoordinates.getX()+mBoundsCoordinates.getWidth()/2 - 30, mBoundsCoordinates.getY()-30, 60, 60);
        mTypesBounds.put(CALIBRATE_BOTTOM, b4);
        Rectangle b5 = new Rectangle(mBoundsCoordinates.getX()+mBoundsCoordinates.getWidth()-30, mBoundsCoordinates.getY()+mBoundsCoordinates.getHeight()/2 - 30, 60, 60);
        mTypesBounds.put(CALIBRATE_RIGHT, b5);
        Rectangle b7 = new Rectangle(mBoundsCoordinates.getX()-30, mBoundsCoordinates.getY()+mBoundsCoordinates.getHeight()/2 - 30, 60, 60);
        mTypesBounds.put(CALIBRATE_LEFT, b7);
        Rectangle b3 = new Rectangle(mBoundsCoordinates.getX()+mBoundsCoordinates.getWidth()/2 - 30, mBoundsCoordinates.getY()+mBoundsCoordinates.getHeight()/2 - 30, 60, 60);
        mTypesBounds.put(CALIBRATE_H_STAND, b3);
    }

    public void start(){
        // Resets the step count and sums so the next samples start fresh; the wait note is
        // appended to the current instruction text.
        mSteps = 4;
        mUpdate = true;
        mZ = 0;
        mY = 0;
        mText += ". " + ResourcesAll.getString(R.string.wait);
    }

    public void saveDirection(){
        // Stores the value averaged for the current target; the stand target stores two, Z as
        // H_STAND and Y as W_STAND, and states without a case store nothing.
        mText = ResourcesAll.getString(R.string.calibrate_info);
        switch (mState){
            case CALIBRATE_BOTTOM:
                mGyroscopeControl.set(GyroscopeControl.CALIBRATE_BOTTOM, mZ);
                break;
            case CALIBRATE_H_STAND:
                mGyroscopeControl.set(GyroscopeControl.CALIBRATE_H_STAND, mZ);
                mGyroscopeControl.set(GyroscopeControl.CALIBRATE_W_STAND, mY);
                break;
            case CALIBRATE_TOP:
                mGyroscopeControl.set(GyroscopeControl.CALIBRATE_TOP, mZ);
                break;
            case CALIBRATE_RIGHT:
                mGyroscopeControl.set(GyroscopeControl.CALIBRATE_RIGHT, mY);
                break;
            case CALIBRATE_LEFT:
                mGyroscopeControl.set(GyroscopeControl.CALIBRATE_LEFT, mY);
                break;
        }
        shipToCenter();
    }

    protected void move(float delta) {
        // With nothing left to travel, movement stops and the still animation row is shown.
        if(mDx == 0 && mDy == 0){
            mMove = false;
            mAnimation.setCurrentRow(0);
        } else {
            // Each axis moves at most SPEED*delta per frame and snaps onto the target on the last
            // step; at 60 fps that is about 1.67 units, so the 160-unit trip to an edge takes 1.6
            // s.
            float density = delta *SPEED;
            if(Math.abs(mDx) > density){ // move right or left
                mBounds.setX(mBounds.getX() + Math.signum(mDx)*density);
                mDx -= Math.signum(mDx)*density;
            } else {
                mBounds.setX(mBounds.getX() + mDx);
                mDx = 0;
            }
            if(Math.abs(mDy) > density){ // move up or down
                mBounds.setY(mBounds.getY() + Math.signum(mDy)*density);
                // Equivalent to subtracting signum(mDy)*density, written through the magnitude.
                mDy = Math.signum(mDy)*(Math.abs(mDy) - density);
            } else {
                mBounds.setY(mBounds.getY() + mDy);
                mDy = 0;
            }
        }
    }

    @Override
    public void act(float delta) {
        // Animation and ship movement run every frame, whether or not sampling is active.
        mAnimation.update(delta);
        if(mMove) move(delta);
        if(!mUpdate) return;
        if(mSteps < 0) return;

        // mDelta accumulates only while sampling, and each case acts once it passes 0.5 s.
        mDelta += delta;
        switch (mState){
            case CALIBRATE_RIGHT:
            case CALIBRATE_LEFT: {
                if(mDelta > 0.5f) {
                    mDelta = 0;
                    // The first tick (mSteps still 4) takes no reading; ticks at 3, 2, 1 and 0
                    // each add one, giving four samples over about 2.5 s.
                    if(mSteps < 4) {
                        mY += Gdx.input.getAccelerometerY();
                    }
                    mSteps--;
                    if(mSteps < 0){
                        // Averages the four readings and truncates toward zero to one decimal: a
                        // sum of 38.6 gives 9.65, then 96.5, cast to 96, so 9.6; a sum of -38.6
                        // gives -9.6.
                        mY = mY / 4;
                        mY = ((int) (mY*10)) / 10f;
                        mText += ". " + ResourcesAll.getString(R.string.new_value) + "=" + mY;
                        // Sampling stops and the stage shows its OK button; the value is stored
                        // only when saveDirection() runs.
                        mUpdate = false;
                        mCalibrateStage.setVisibleOkButton();
                    }

                }
            } break;
            case CALIBRATE_TOP:
            case CALIBRATE_BOTTOM: {
                if(mDelta > 0.5f) {
                    mDelta = 0;
                    if(mSteps < 4) {
                        // Top and bottom tilt are read from the Z axis, left and right from the Y
                        // axis.
                        mZ += Gdx.input.getAccelerometerZ();
                        Log.d("MyTag", "z = " + Gdx.input.getAccelerometerZ());
                    }
                    mSteps--;
                    if(mSteps < 0){
                        mZ = mZ / 4;
                        mZ = ((int) (mZ*10)) / 10f;
                        mText += ". " + ResourcesAll.getString(R.string.new_value) + "=" + mZ;
                        mUpdate = false;
                        mCalibrateStage.setVisibleOkButton();
                    }
                }
            } break;
            case CALIBRATE_H_STAND: {
                if(mDelta > 0.5f) {
                    mDelta = 0;
                    if(mSteps < 4) {
                        // The stand target sums both axes under the same four-tick rule.
                        mZ += Gdx.input.getAccelerometerZ();
                        mY += Gdx.input.getAccelerometerY();
                    }
                    mSteps--;
                    if(mSteps < 0){
                        mZ = mZ / 4;
                        mZ = ((int) (mZ*10)) / 10f;
                        mY = mY / 4;
                        mY = ((int) (mY*10)) / 10f;
                        mText += ". " + ResourcesAll.getString(R.string.new_value) + "=(" + mY + " " + mZ + ")";
                        mUpdate = false;
                        mCalibrateStage.setVisibleOkButton();
                    }

                }
            } break;
        }
    }

    public int in(float x, float y) {
        float nx = x * SpaceRaceGame.WIDTH / Gdx.graphics.getWidth();
        float ny = SpaceRaceGame.HEIGHT - y * SpaceRaceGame.HEIGHT / Gdx.graphics.getHeight();
        // Because the squares don't overlap, at most one matches, and HashMap iteration order
        // can't change the result.
        for(Integer type : mTypesBounds.keySet()){
            if (mTypesBounds.get(type).contains(nx, ny))
                return type;
        }
        return -1;
    }

    public GyroscopeControl getGyroscopeControl(){
        return mGyroscopeControl;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(mCoordinates, mBoundsCoordinates.getX(), mBoundsCoordinates.getY(), 320, 320);
        mFontTitle.draw(batch, mTitle, 400, 420, 400, Align.center, false);
        // Each label shows the stored calibration value at its matching edge; the centre shows
        // (W_STAND H_STAND), the same Y-then-Z order as the text written after sampling.
        mFont.draw(batch, "" + mGyroscopeControl.get(GyroscopeControl.CALIBRATE_TOP), mBoundsCoordinates.getX(), mBoundsCoordinates.getY()+mBoundsCoordinates.getHeight()+20, mBoundsCoordinates.getWidth(), Align.center, false);
        mFont.draw(batch, "" + mGyroscopeControl.get(GyroscopeControl.CALIBRATE_BOTTOM), mBoundsCoordinates.getX(), mBoundsCoordinates.getY()-8, mBoundsCoordinates.getWidth(), Align.center, false);
        mFont.draw(batch, "" + mGyroscopeControl.get(GyroscopeControl.CALIBRATE_RIGHT), mBoundsCoordinates.getX(), mBoundsCoordinates.getY()+mBoundsCoordinates.getHeight()/2+67, mBoundsCoordinates.getWidth(), Align.right, false);
        mFont.draw(batch, "" + mGyroscopeControl.get(GyroscopeControl.CALIBRATE_LEFT), mBoundsCoordinates.getX(), mBoundsCoordinates.getY()+mBoundsCoordinates.getHeight()/2-55);
        mFont.draw(batch, "(" + mGyroscopeControl.get(GyroscopeControl.CALIBRATE_W_STAND) + " " + mGyroscopeControl.get(GyroscopeControl.CALIBRATE_H_STAND) + ")", mBoundsCoordinates.getX(), mBoundsCoordinates.getY()+mBoundsCoordinates.getHeight()/2-50, mBoundsCoordinates.getWidth(), Align.center, false);
        if(mText == null) return;
        mFont.draw(batch, mText, 410, 350, 380, Align.left, true);
        // The ship is drawn last so it sits on top of the panel; the early return above skips it
        // too.
        batch.draw(mAnimation.getFrame(), mBounds.getX(), mBounds.getY(), WIDTH, HEIGHT);
    }

    protected void shipToCenter(){
        mBounds.setX(169);
        mBounds.setY(197);
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Every target key is at least 2, so only a miss (-1) leaves the touch unclaimed.
        mPressed = in(x, y);
        mPoint = pointer;
        if(mPressed > 0){
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        // A target is chosen only when the same pointer lifts over the same square it pressed; a
        // release anywhere else clears mPressed.
        if(mPressed < 0) return false;
        if(mPoint == pointer){
            mPoint = -1;
            if(mPressed == in(x,y)){
                if(mPressed > 0){
                    // The target's key becomes the state that act() and saveDirection() switch on.
                    mState = mPressed;
                    // A sampling still running for the previous target stops; Start begins anew.
                    mUpdate = false;
                    mCalibrateStage.setVisibleStartButton();
                    // The ship restarts from the centre so each glide covers exactly half the
                    // panel.
                    shipToCenter();
                }
                switch (mPressed){
                    case CALIBRATE_BOTTOM: {
                        mText = ResourcesAll.getString(R.string.calibrate_bottom);
                        mMove = true;
                        mDx = 0;
                        // Moves the ship down by half the panel height (160), so its centre ends
                        // on the bottom target at (200,80).
                        mDy = -mBoundsCoordinates.getHeight()/2f;
                        mAnimation.setCurrentRow(0);
                    }break;
                    case CALIBRATE_TOP: {
                        mText = ResourcesAll.getString(R.string.calibrate_top);
                        mMove = true;
                        mDx = 0;
                        mDy = mBoundsCoordinates.getHeight()/2f;
                        mAnimation.setCurrentRow(0);
                    }break;
                    case CALIBRATE_H_STAND: {
                        mText = ResourcesAll.getString(R.string.calibrate_stand);
                        // The centre target needs no travel because the ship already sits there.
                        mMove = false;
                        mDx = 0;
                        mDy = 0;
                        mAnimation.setCurrentRow(0);
                    }break;
                    case CALIBRATE_LEFT: {
                        mText = ResourcesAll.getString(R.string.calibrate_left);
                        mMove = true;
                        mDy = 0;
                        mDx = -mBoundsCoordinates.getWidth()/2f;
                        // Row 1 is used for travel to the left and row 2 for travel to the right;
                        // vertical travel and standing use row 0.
                        mAnimation.setCurrentRow(1);
                    }break;
                    case CALIBRATE_RIGHT: {
                        mText = ResourcesAll.getString(R.string.calibrate_right);
                        mMove = true;
                        mDy = 0;
                        mDx = mBoundsCoordinates.getWidth()/2f;
                        mAnimation.setCurrentRow(2);
                    }break;

                }
            } else {
                mPressed = -1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        // Keyboard, drag, move and scroll input is left unhandled.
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
