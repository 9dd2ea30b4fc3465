/*
 * Level picker for one world, showing its levels in pages of 15 buttons laid out in a 5 by 3 grid.
 * initialize must be called after construction with the world index. It installs an input
 * multiplexer, adds the arrow buttons, restores the saved page and builds that page. Each arrow
 * adds the neighbouring page one screen width to the right or left, saves the new page in
 * preferences, sets the state to NEXT or PREV, and starts a 20-step transition during which act
 * ticks the actors. Back returns to the worlds screen.
 */
package mendel.vasilii.spacerace.stages;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import mendel.vasilii.spacerace.QueryPreference;
import mendel.vasilii.spacerace.R;
import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.SpaceRaceGame;
import mendel.vasilii.spacerace.actors.BackgroundActor;
import mendel.vasilii.spacerace.actors.ButtonActor;
import mendel.vasilii.spacerace.actors.LevelMenuActor;
import mendel.vasilii.spacerace.database.SpaceRaceDatabase;
import mendel.vasilii.spacerace.interfaces.ClickInterface;

public class LevelMenuStage extends Stage {

    /**
     * Transition states: NULL when idle, NEXT while moving to a later page, and PREV while moving
     * to an earlier one.
     */
    public static final int STATE_NULL = 0;
    public static final int STATE_NEXT = 1;
    public static final int STATE_PREV = 2;
    /**
     * STEPS is the number of actor ticks one page transition lasts.
     */
    public static final int STEPS = 20;
    public static final float DX = 40;

    protected SpaceRaceGame mRaceGame;
    protected BackgroundActor mBackgroundActor;
    protected int mCurrent;
    /**
     * Stays -1 until initialize sets the world index.
     */
    protected int mWorld = -1;
    protected int mMax = 0;
    protected int mState;
    protected int mSteps;
    private InputMultiplexer mMultiplexer;

    private ButtonActor mButtonPrev;
    private ButtonActor mButtonNext;

    private float mDelta;

    /**
     * The constructors only keep the game reference; nothing is built until initialize runs.
     */
    public LevelMenuStage(Viewport viewport, Batch batch, SpaceRaceGame raceGame) {
        super(viewport, batch);
        mRaceGame = raceGame;
    }

    public LevelMenuStage(Viewport viewport, SpaceRaceGame raceGame) {
        super(viewport);
        mRaceGame = raceGame;
    }

    public LevelMenuStage(SpaceRaceGame raceGame) {
        super();
        mRaceGame = raceGame;
    }

    public void initialize(int world) {
        mWorld = world;
        mMultiplexer = new InputMultiplexer();
        Gdx.input.setInputProcessor(mMultiplexer);
        mMultiplexer.addProcessor(this);

        // World 0 uses background1.png and world 1 uses background2.png.
        mBackgroundActor = new BackgroundActor("background" + (mWorld + 1) + ".png");
        addActor(mBackgroundActor);

        mButtonPrev = new ButtonActor(90, 390, 45, 45, "green_arrow_prev");
        mButtonPrev.setClickInterface(new ClickInterface() {
            @Override
            public void click() {
                prevCurrent();
            }
        });
        mMultiplexer.addProcessor(mButtonPrev);
        addActor(mButtonPrev);

        mButtonNext = new ButtonActor(665, 390, 45, 45, "green_arrow_next");
        mButtonNext.setClickInterface(new ClickInterface() {
            @Override
            public void click() {
                nextCurrent();
            }
        });
        mMultiplexer.addProcessor(mButtonNext);
        addActor(mButtonNext);

        // each world has 8 pages; mMax is the index of the last one
        if (mWorld == 0) {
            // World 0 reads the world-1 page preference, and every other world shares the world-2
            // preference.
            mCurrent = QueryPreference.getWorld1Page(mRaceGame.getContext());
            mMax = 8;
            mMax--;
        } else {
            mCurrent = QueryPreference.getWorld2Page(mRaceGame.getContext());
            mMax = 8;
            mMax--;
        }
        Log.d("MyTag", "max = " + mMax);
        // Hides the arrows at the ends: on page 7 Next is hidden, and on page 0 Prev is hidden.
        if(mCurrent == mMax){
            mButtonNext.setHide(true);
        }
        if(mCurrent == 0){
            mButtonPrev.setHide(true);
        }

        // Page p starts at level index p * 15, so page 2 shows levels 31 to 45.
        addLevels(mCurrent * 15, 0);
    }

    /**
     * Builds one page of 15 level actors shifted horizontally by adx. The shift is 0 for the
     * visible page and plus or minus the screen width for a page arriving from the side. Each
     * actor is also added to the multiplexer, and earlier pages are not removed here.
     */
    private void addLevels(int offset, float adx) {
        mBackgroundActor.setText(ResourcesAll.getString(R.string.world) + " " + (mWorld + 1));

        SpaceRaceDatabase database = SpaceRaceDatabase.getInstance(mRaceGame.getContext());

        // Used as a zero-based index: a level is unlocked when its index offset + i is at most
        // this value.
        int level = database.getLastLevel(mWorld);

        for (int i = 0; i < 15; ++i) {
            // Gives column 0 to 4 and row 1 to 3. iy is computed with integer division before
            // being widened to float.
            int ix = i % 5;
            float iy = i / 5 + 1;

            int current = offset + i + 1;

            // x = 150 * ix + 50 + adx, giving columns at 50, 200, 350, 500 and 650. y = 380 - 120
            // * iy, giving rows at 260, 140 and 20.
            LevelMenuActor actor = new LevelMenuActor(this,
                    current,
                    ix * 100 + 50 * (ix + 1) + adx,
                    380 - 100 * iy - iy * 20, offset + i <= level);

            // The record lookup uses the one-based level number.
            actor.setRecordModel(database.getRecord(current , mWorld));

            addActor(actor);

            mMultiplexer.addProcessor(actor);
        }
    }

    public void openLevel(int level) {
        mRaceGame.openLevel(mWorld, level);
    }

    /**
     * Does nothing on the last page. Otherwise the next page is built off-screen to the right
     * before the transition starts.
     */
    private void nextCurrent() {
        if (mCurrent < mMax) {
            mCurrent++;
            addLevels(mCurrent * 15, SpaceRaceGame.WIDTH);

            // Arms the transition that act counts down.
            mSteps = STEPS;
            mState = STATE_NEXT;

            if (mWorld == 0)
                QueryPreference.setWorld1Page(mRaceGame.getContext(), mCurrent);
            else
                QueryPreference.setWorld2Page(mRaceGame.getContext(), mCurrent);
            mButtonPrev.setHide(false);
            if(mCurrent == mMax){
                mButtonNext.setHide(true);
            }
        }
    }

    /**
     * Mirrors nextCurrent: the new page is built to the left, and Prev stays visible unless page 0
     * is reached.
     */
    private void prevCurrent() {
        if (mCurrent > 0) {

            mCurrent--;
            addLevels(mCurrent * 15, -SpaceRaceGame.WIDTH);

            mSteps = STEPS;
            mState = STATE_PREV;

            if (mWorld == 0)
                QueryPreference.setWorld1Page(mRaceGame.getContext(), mCurrent);
            else
                QueryPreference.setWorld2Page(mRaceGame.getContext(), mCurrent);

            mButtonNext.setHide(false);

            if(mCurrent == 0)
                mButtonPrev.setHide(true);
            else
                mButtonPrev.setHide(false);
        }
    }

    /**
     * Runs the stage's actors only while a transition is active, so outside one no actor acts at
     * all. Frame time is accumulated until it exceeds 0.01 s, then one actor tick runs with the
     * current frame's delta. After 20 such ticks the state returns to NULL. For example, at 60
     * frames per second every frame passes the threshold, so a transition lasts 20 frames.
     */
    @Override
    public void act(float deltaTime) {
        if(mSteps == 0) return;
        mDelta += deltaTime;
        if (mDelta > 0.01) {
            super.act(deltaTime);

            mSteps--;
            mDelta = 0;
            if(mSteps == 0){
                mState = STATE_NULL;
            }
        }
    }

    /**
     * Detaches a level actor from both input dispatch and the scene, so it stops receiving touches
     * once removed.
     */
    public void removeActor(LevelMenuActor act) {
        mMultiplexer.removeProcessor(act);
        act.remove();
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    /**
     * Back, acted on at release, opens a new worlds stage; keyDown below only claims the press.
     */
    @Override
    public boolean keyUp(int keyCode) {
        if (keyCode == Input.Keys.BACK) {
            WorldsStage stage = new WorldsStage(new StretchViewport(SpaceRaceGame.WIDTH, SpaceRaceGame.HEIGHT), mRaceGame);
            mRaceGame.setStage(stage);

            return true;
        }

        return false;
    }

    @Override
    public boolean keyDown(int keyCode) {
        if (keyCode == Input.Keys.BACK) {
            return true;
        }

        return false;
    }
}
