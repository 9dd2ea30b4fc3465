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
import mendel.vasilii.spacerace.actors.options.OptionsControlActor;
import mendel.vasilii.spacerace.interfaces.ClickInterface;

/**
 * stage выбора настроект
 */

public class OptionsStage extends Stage {
    protected SpaceRaceGame mRaceGame;

    protected ResourcesAll mResourcesAll;
    protected InputMultiplexer mMultiplexer;
    /**
     * Constructs a stage with the default viewport and batch.
     *
     * @param raceGame
     */
    public OptionsStage(SpaceRaceGame raceGame) {
        super();
    mRaceGame = raceGame;

    initialize();
    }

    /**
     * Constructs a stage with the specified viewport and a new batch.
     *
     * @param viewport      A viewport instance that holds an orthographic or perspective camera
     * @param raceGame
     */
    public OptionsStage(Viewport viewport, SpaceRaceGame raceGame) {
        super(viewport);
        mRaceGame = raceGame;

    initialize();
    }

    /**
     * Constructs a stage with the specified viewport and batch.
     *
     * @param viewport      A viewport instance that holds an orthographic or perspective camera
     * @param batch         A {@link Batch} instance that will be used to draw the actors.
     * @param raceGame
     */
    public OptionsStage(Viewport viewport, Batch batch, SpaceRaceGame raceGame) {
        super(viewport, batch);
        mRaceGame = raceGame;

        initialize();
    }

    protected void initialize(){
        // Source of the sound and music flags and of the icon regions below.
        mResourcesAll = ResourcesAll.newInstance();
        //устанавливаем процессор
        mMultiplexer =
                new InputMultiplexer();
        Gdx.input.setInputProcessor(mMultiplexer);

        // Added first, so BACK reaches this stage's keyUp/keyDown before any actor sees it.
        mMultiplexer.addProcessor(this);
        //ставим фон
        addActor(new BackgroundActor("background1.png",
                ResourcesAll.getString(R.string.options)));

        OptionsControlActor optionsControlActor =
                new OptionsControlActor(this, 170,340);
        addActor(optionsControlActor);
        mMultiplexer.addProcessor(optionsControlActor);

        // Sound uses frame 3 when on and 2 when off. Music uses frames 1 and 0.
        int frame = mResourcesAll.isSound()? 3 : 2;

        final ButtonActor buttonSound = new ButtonActor(275,140,100,100,
                mResourcesAll.getRegionW("sound_icons.png",frame,4));
        buttonSound.setClickInterface(new ClickInterface() {
            @Override
            public void click() {
                mResourcesAll.editSound();
                // Re-read after toggling so the icon shows the new state, not the old one.
                int frame = mResourcesAll.isSound()? 3 : 2;
                buttonSound.setTextureRegion(mResourcesAll.getRegionW("sound_icons.png",frame,4));
            }
        });
        addActor(buttonSound);
        mMultiplexer.addProcessor(buttonSound);

       frame = mResourcesAll.isMusic()? 1 : 0;

        final ButtonActor buttonMusic = new ButtonActor(425,140,100,100,
                mResourcesAll.getRegionW("sound_icons.png",frame,4));
        buttonMusic.setClickInterface(new ClickInterface() {
            @Override
            public void click() {
                mResourcesAll.editMusic();
                // Same re-read as for sound, with the music frames 1/0.
                int frame = mResourcesAll.isMusic()? 1 : 0;
                buttonMusic.setTextureRegion(mResourcesAll.getRegionW("sound_icons.png",frame,4));
            }
        });
        addActor(buttonMusic);
        mMultiplexer.addProcessor(buttonMusic);



    }

    /**
     * метод открытия stage калибровки
     */
    public void openCalibrate(){
        CalibrateStage calibrateStage =
                new CalibrateStage(new StretchViewport(SpaceRaceGame.WIDTH,
                        SpaceRaceGame.HEIGHT),mRaceGame);
        mRaceGame.setStage(calibrateStage);
    }

    @Override
    public boolean keyUp(int keyCode) {
        // BACK rebuilds the main menu, which installs its own multiplexer in place of this one.
        if (keyCode == Input.Keys.BACK){
            MainMenuStage mainMenuStage = new MainMenuStage(
                    new StretchViewport(SpaceRaceGame.WIDTH, SpaceRaceGame.HEIGHT), mRaceGame);
            mRaceGame.setStage(mainMenuStage);
            return true;

        }
        return false;
    }

    @Override
    public boolean keyDown(int keyCode) {
        // Returning true marks the BACK key-down as handled. The stage switch happens only on key
        // up.
        return  (keyCode == Input.Keys.BACK);
    }
}
