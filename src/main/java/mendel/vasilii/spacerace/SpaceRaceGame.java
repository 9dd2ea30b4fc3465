/*
 * Runs the game on libGDX with one active scene2d Stage at a time. The constructor loads or
 * creates the saved player, create() shows the main menu, and openLevel builds a race stage from a
 * JSON asset and swaps it in through setStage. render, resize and dispose all act on whichever
 * stage is current. Sign-in, cloud saves, ads and exiting are passed to the Android context, which
 * these casts require to be an AndroidLauncher, an IActivityRequestHandler and an Activity.
 */
package mendel.vasilii.spacerace;

import android.app.Activity;
import android.content.Context;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.io.IOException;

import mendel.vasilii.spacerace.database.SpaceRaceDatabase;
import mendel.vasilii.spacerace.interfaces.IActivityRequestHandler;
import mendel.vasilii.spacerace.json.SpaceRaceJsonHelper;
import mendel.vasilii.spacerace.models.LevelModel;
import mendel.vasilii.spacerace.models.PlayerModel;
import mendel.vasilii.spacerace.models.SkillsModel;
import mendel.vasilii.spacerace.stages.MainMenuStage;
import mendel.vasilii.spacerace.stages.RaceStage;
import mendel.vasilii.spacerace.stages.World1RaceStage;
import mendel.vasilii.spacerace.stages.World2RaceStage;

public class SpaceRaceGame extends ApplicationAdapter {
    public static final int WIDTH = 800;
    public static final int HEIGHT = 480;
    public static final int LEVELS_WORLD_1 = 120;
    public static final int LEVELS_WORLD_2 = 120;
    /**
     * Holds Cyrillic and Latin letters in both cases, then digits and punctuation, and ends with a
     * newline.
     */
    public static final String FONT_CHARS =
        "абвгдеёжзийклмнопрстуфхцчшщъыьэюя" +
        "abcdefghijklmnopqrstuvwxyz" +
        "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ" +
        "ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
        "0123456789[]_!$%#@|\\/?-+=()," +
        ".&{}<>':*№\n";

    /**
     * Set from outside through setConnected; saveGPS does nothing while it is false.
     */
    protected boolean mConnected = false;
    protected Context mContext;
    private Stage mStage;
    protected PlayerModel mPlayerModel;

    public SpaceRaceGame(Context context) {
        mContext = context;

        // A missing stored player is replaced by one built with PlayerModel.newInstance(1) and
        // written back, so later launches find it. The stored skills are attached in either case.
        SpaceRaceDatabase database = SpaceRaceDatabase.getInstance(mContext);
        mPlayerModel = database.getPlayerModel();
        SkillsModel skillsModel = database.getSkillsModel();

        if (mPlayerModel == null) {
            mPlayerModel = PlayerModel.newInstance(1);
            mPlayerModel.setSkillsModel(skillsModel);
            database.setPlayerModel(mPlayerModel);
        }

        mPlayerModel.setSkillsModel(skillsModel);

        // Resources need the context before create() runs or any actor asks for them.
        ResourcesAll.setContext(mContext);
    }

    @Override
    public void create() {
        mStage = new MainMenuStage(new StretchViewport(WIDTH, HEIGHT), this);
        // The menu stage exists before sign-in starts, so mStage is not null once create()
        // returns.
        login();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        mStage.getViewport().update(width, height, false);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Disposes the outgoing stage before replacing it, so that stage must not be used afterwards.
     * It is callable only after create() has set a first stage.
     */
    public void setStage(Stage stage) {
        mStage.dispose();
        mStage = stage;
    }

    public PlayerModel getPlayerModel() {
        return mPlayerModel;
    }

    public void savePlayer() {
        SpaceRaceDatabase database = SpaceRaceDatabase.getInstance(mContext);
        database.setPlayerModel(mPlayerModel);
    }

    public void saveGPS() {
        if (mConnected) {
            ((AndroidLauncher) mContext).saveGame(SpaceRaceJsonHelper.getSaveData());
        }
    }

    public void openLevel(int world, int level) {
        // World is zero-based in code but one-based in the path: world 0, level 5 reads
        // levels/world1/level_5.json.
        String filePath = "levels/world" + (world + 1) + "/level_" + level + ".json";

        try {
            LevelModel levelModel = SpaceRaceJsonHelper.readLevel(mContext.getAssets().open(filePath));
            levelModel.setWorld(world);

            RaceStage raceStage;

            // Only world 0 gets World1RaceStage; every other value gets World2RaceStage.
            if (world == 0) {
                raceStage = new World1RaceStage(new StretchViewport(WIDTH, HEIGHT), this);
            }
            else {
                raceStage = new World2RaceStage(new StretchViewport(WIDTH, HEIGHT), this);
            }
            raceStage.setWorldType(world);

            mPlayerModel.init();

            SpaceRaceDatabase database = SpaceRaceDatabase.getInstance(mContext);
            levelModel.setRecordModel(database.getRecord(level, world));
            levelModel.setLevel(level);

            // The level must have its world, record and number set before initialize reads it.
            raceStage.initialize(levelModel);

            setStage(raceStage);
        }
        catch (IOException e) {
            // If the file cannot be read, the error is printed and the current stage stays on
            // screen.
            e.printStackTrace();
        }
    }

    @Override
    public void render() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        mStage.act();
        mStage.draw();
    }

    @Override
    public void dispose() {
        mStage.dispose();
        ResourcesAll.dispose();
    }

    public void exit() {
        Activity activity = (Activity) mContext;
        activity.finish();
    }

    public void login() {
        ((AndroidLauncher) mContext).signInSilently();
    }

    public boolean isConnected() {
        return mConnected;
    }

    public void setConnected(boolean connected) {
        mConnected = connected;
    }

    public void showAdMob(boolean show) {
        ((IActivityRequestHandler) mContext).showAdMob(show);
    }

    public void showInterstitialAd() {
        ((IActivityRequestHandler) mContext).showInterstitialAd();
    }

    public void showRewardAd() {
        ((IActivityRequestHandler) mContext).showRewardAd();
    }

    public boolean isRewardLoaded() {
        return ((AndroidLauncher) mContext).isRewardLoaded();
    }
}
