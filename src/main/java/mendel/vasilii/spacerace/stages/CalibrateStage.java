/*
 * Screen for calibrating gyroscope control, made of a background, a calibration actor, and Save,
 * Cancel, Start and OK buttons. The stage installs one InputMultiplexer as the global input
 * processor. Input therefore reaches the stage first, then the calibration actor, then each button
 * in the order added. Start and OK share one spot and both begin hidden; setVisibleStartButton and
 * setVisibleOkButton switch between them, so at most one shows. Save stores the actor's gyroscope
 * control in the database before leaving, while Cancel and the Back key leave without saving;
 * leaving opens a fresh options stage.
 */
package mendel.vasilii.spacerace.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import mendel.vasilii.spacerace.R;
import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.SpaceRaceGame;
import mendel.vasilii.spacerace.actors.BackgroundActor;
import mendel.vasilii.spacerace.actors.ButtonActor;
import mendel.vasilii.spacerace.actors.options.CalibrateActor;
import mendel.vasilii.spacerace.database.SpaceRaceDatabase;
import mendel.vasilii.spacerace.interfaces.ClickInterface;

public class CalibrateStage extends Stage {


    protected SpaceRaceGame mRaceGame;
    protected CalibrateActor mCalibrateActor;
    protected InputMultiplexer mMultiplexer;
    protected ButtonActor mButtonCalibrate;
    protected ButtonActor mButtonOk;

    public CalibrateStage(SpaceRaceGame game){
        mRaceGame = game;
        initialize();
    }

    public CalibrateStage(Viewport viewport, SpaceRaceGame game){
        super(viewport);
        mRaceGame = game;
        initialize();
    }

    public CalibrateStage(Viewport viewport, Batch batch, SpaceRaceGame game){
        super(viewport, batch);
        mRaceGame = game;
        initialize();
    }

    /**
     * Each constructor calls this only after mRaceGame is set, because the button handlers reach
     * the game through exit.
     */
    protected void initialize(){
        mMultiplexer = new InputMultiplexer();
        // Replaces whatever input processor was active, so input from the previous screen stops
        // reaching it.
        Gdx.input.setInputProcessor(mMultiplexer);
        mMultiplexer.addProcessor(this);

        BackgroundActor background = new BackgroundActor("background1.png");
        addActor(background);

        // The actor is given this stage, which lets it reach the stage's public methods.
        mCalibrateActor = new CalibrateActor(this);
        addActor(mCalibrateActor);
        mMultiplexer.addProcessor(mCalibrateActor);

        ButtonActor saveButton = new ButtonActor(615, 30, 165, 65, "green_button", ButtonActor.DIALOG);
        saveButton.setText(ResourcesAll.getString(R.string.save));
        saveButton.setClickInterface(new ClickInterface() {
            @Override
            public void click() {
                SpaceRaceDatabase database = SpaceRaceDatabase.getInstance(ResourcesAll.getContext());
                // The gyroscope control is written before exit runs, so it is stored before the
                // screen is replaced.
                database.saveGyroscope(mCalibrateActor.getGyroscopeControl());
                CalibrateStage.this.exit();
            }
        });

        addActor(saveButton);
        mMultiplexer.addProcessor(saveButton);

        ButtonActor cancelButton = new ButtonActor(430, 30, 165, 65, "green_button", ButtonActor.DIALOG);
        cancelButton.setText(ResourcesAll.getString(R.string.cancel));
        cancelButton.setClickInterface(new ClickInterface() {
            @Override
            public void click() {
                exit();
            }
        });

        addActor(cancelButton);
        mMultiplexer.addProcessor(cancelButton);

        // Shares its coordinates with mButtonOk, and the hide calls keep the two from showing
        // together.
        mButtonCalibrate = new ButtonActor(517.5f, 140, 150, 60, "green_button", ButtonActor.DIALOG);
        mButtonCalibrate.setText(ResourcesAll.getString(R.string.start));
        mButtonCalibrate.setClickInterface(new ClickInterface() {
            @Override
            public void click() {
                // Hides itself after starting, so calibration cannot be started again until the
                // button is shown again.
                mCalibrateActor.start();
                mButtonCalibrate.setHide(true);
            }
        });

        mButtonCalibrate.setHide(true);

        addActor(mButtonCalibrate);
        mMultiplexer.addProcessor(mButtonCalibrate);

        mButtonOk = new ButtonActor(517.5f, 140, 150, 60, "green_button", ButtonActor.DIALOG);
        mButtonOk.setText(ResourcesAll.getString(R.string.ok));
        mButtonOk.setClickInterface(new ClickInterface() {
            @Override
            public void click() {
                // Records the direction, then hides OK until setVisibleOkButton is called again.
                mCalibrateActor.saveDirection();
                mButtonOk.setHide(true);
            }
        });

        mButtonOk.setHide(true);

        addActor(mButtonOk);
        mMultiplexer.addProcessor(mButtonOk);
    }

    public void setVisibleStartButton(){
        mButtonCalibrate.setHide(false);
        mButtonOk.setHide(true);
    }

    public void setVisibleOkButton(){
        mButtonOk.setHide(false);
        mButtonCalibrate.setHide(true);
    }

    /**
     * Back takes effect when the key is released; keyDown below only reports it as handled.
     */
    @Override
    public boolean keyUp(int keyCode) {
        if (keyCode == Input.Keys.BACK) {
            exit();

            return true;
        }

        return false;
    }

    private void exit(){
        // Builds the options stage with a StretchViewport sized to the game's WIDTH and HEIGHT,
        // and hands it to the game in place of this one.
        OptionsStage stage = new OptionsStage(new StretchViewport(SpaceRaceGame.WIDTH, SpaceRaceGame.HEIGHT), mRaceGame);
        mRaceGame.setStage(stage);
    }

    /**
     * Claims the Back press as handled and leaves the action to keyUp.
     */
    @Override
    public boolean keyDown(int keyCode) {
        if (keyCode == Input.Keys.BACK) {
            return true;
        }

        return false;
    }
}
