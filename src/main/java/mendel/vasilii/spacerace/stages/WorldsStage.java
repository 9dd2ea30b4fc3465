/*
 * Builds the world-selection screen and switches to the level menu or the main menu. Every
 * constructor stores the game and then runs initialize, which installs an input multiplexer as the
 * global input processor, feeding the stage itself first and then the two world actors, indices 0
 * and 1. openLevels builds a level menu for a chosen world and hands it to the game. The Back key
 * returns to the main menu.
 */
package mendel.vasilii.spacerace.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import mendel.vasilii.spacerace.SpaceRaceGame;
import mendel.vasilii.spacerace.actors.BackgroundActor;
import mendel.vasilii.spacerace.actors.WorldActor;

public class WorldsStage extends Stage {
    protected SpaceRaceGame mRaceGame;

    public WorldsStage(SpaceRaceGame raceGame) {
        super();
        mRaceGame = raceGame;
        initialize();
    }

    public WorldsStage(Viewport viewport, SpaceRaceGame raceGame) {
        super(viewport);
        mRaceGame = raceGame;
        initialize();
    }

    public WorldsStage(Viewport viewport, Batch batch, SpaceRaceGame raceGame) {
        super(viewport, batch);
        mRaceGame = raceGame;
        initialize();
    }

    protected InputMultiplexer mMultiplexer;

    protected void initialize() {
        mMultiplexer = new InputMultiplexer();
        // Replaces whatever input processor was active. Because the stage is added first, it sees
        // each event before the world actors.
        Gdx.input.setInputProcessor(mMultiplexer);
        mMultiplexer.addProcessor(this);
        // Added before the worlds, so it is drawn beneath them.
        addActor(new BackgroundActor("background2.png"));
        WorldActor world1 = new WorldActor(this, 0);
        addActor(world1);
        mMultiplexer.addProcessor(world1);
        WorldActor world2 = new WorldActor(this, 1);
        addActor(world2);
        mMultiplexer.addProcessor(world2);
    }

    public void openLevels(int world){
        LevelMenuStage levelMenuStage = new LevelMenuStage(
                new StretchViewport(SpaceRaceGame.WIDTH, SpaceRaceGame.HEIGHT), mRaceGame);
        // Configured for the world before it becomes the active stage.
        levelMenuStage.initialize(world);
        mRaceGame.setStage(levelMenuStage);
    }

    public SpaceRaceGame getRaceGame() {
        return mRaceGame;
    }

    @Override
    public boolean keyUp(int keycode) {
        // The switch happens on release, and the event is reported as handled.
        if (keycode == Input.Keys.BACK) {
            MainMenuStage stage = new MainMenuStage(
                    new StretchViewport(SpaceRaceGame.WIDTH, SpaceRaceGame.HEIGHT), mRaceGame);
            mRaceGame.setStage(stage);
            return true;
        }
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK) {
            // Consumes the Back press so the multiplexer does not pass it on to the world actors.
            // The screen change itself waits for keyUp.
            return true;
        }
        return false;
    }
}
