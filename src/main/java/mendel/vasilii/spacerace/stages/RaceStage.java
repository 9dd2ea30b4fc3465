/*
 * Runs one race level as a scene2d stage on top of a zero-gravity Box2D world. initialize builds
 * the world, background, bounds, player, controls and first obstacle. act then steps physics, adds
 * to the range and spawns level elements on per-type timers through the abstract create methods
 * that subclasses implement. The stage is also the world's contact filter and listener:
 * shouldCollide drops contacts inside the player and obstacle groups, preSolve lets only bounds
 * push players and obstacles, and beginContact routes pickups, bonus auras and damage between
 * models. Destruction callbacks award experience, coins and bonuses, and the flags mIsPause and
 * mIsOver gate act while dialogs take over the shared input multiplexer.
 */
package mendel.vasilii.spacerace.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import mendel.vasilii.spacerace.AdClass;
import mendel.vasilii.spacerace.GyroscopeControl;
import mendel.vasilii.spacerace.QueryPreference;
import mendel.vasilii.spacerace.R;
import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.SpaceRaceGame;
import mendel.vasilii.spacerace.actors.BoundsActor;
import mendel.vasilii.spacerace.actors.CenterTextActor;
import mendel.vasilii.spacerace.actors.ControlRoundActor;
import mendel.vasilii.spacerace.actors.DynamicBackgroundActor;
import mendel.vasilii.spacerace.actors.FireButtonsActor;
import mendel.vasilii.spacerace.actors.GameMenuActor;
import mendel.vasilii.spacerace.actors.StageInfoActor;
import mendel.vasilii.spacerace.actors.WarningActor;
import mendel.vasilii.spacerace.actors.stages.BonusActor;
import mendel.vasilii.spacerace.actors.stages.CoinActor;
import mendel.vasilii.spacerace.actors.stages.EffectActor;
import mendel.vasilii.spacerace.actors.stages.FireActor;
import mendel.vasilii.spacerace.actors.stages.FragActor;
import mendel.vasilii.spacerace.actors.stages.FragFireActor;
import mendel.vasilii.spacerace.actors.stages.PlayerActor;
import mendel.vasilii.spacerace.actors.stages.RockAActor;
import mendel.vasilii.spacerace.actors.stages.RocketActor;
import mendel.vasilii.spacerace.database.SpaceRaceDatabase;
import mendel.vasilii.spacerace.dialogs.LoserActor;
import mendel.vasilii.spacerace.dialogs.PreStartDialog;
import mendel.vasilii.spacerace.dialogs.WinnerActor;
import mendel.vasilii.spacerace.interfaces.ElementDestroyListener;
import mendel.vasilii.spacerace.interfaces.FragDestroyListener;
import mendel.vasilii.spacerace.models.BladesModel;
import mendel.vasilii.spacerace.models.BombModel;
import mendel.vasilii.spacerace.models.BonusModel;
import mendel.vasilii.spacerace.models.BugEyeModel;
import mendel.vasilii.spacerace.models.CoinModel;
import mendel.vasilii.spacerace.models.DynamicElement;
import mendel.vasilii.spacerace.models.FighterModel;
import mendel.vasilii.spacerace.models.FireModel;
import mendel.vasilii.spacerace.models.FragFireModel;
import mendel.vasilii.spacerace.models.FragModel;
import mendel.vasilii.spacerace.models.GreenBombModel;
import mendel.vasilii.spacerace.models.LevelModel;
import mendel.vasilii.spacerace.models.PlayerBonusModel;
import mendel.vasilii.spacerace.models.PlayerModel;
import mendel.vasilii.spacerace.models.RockModel;
import mendel.vasilii.spacerace.models.RocketModel;
import mendel.vasilii.spacerace.models.StageModel;
import mendel.vasilii.spacerace.models.TorpedoModel;

/**
 * Subclasses supply the player, every spawned element and the win and lose tests. setWorldType has
 * to be called before initialize, because initialize reads mWorldType to look up the last stored
 * level. initialize has to run before act or dispose, because both use mWorld.
 */
public abstract class RaceStage extends Stage implements ContactListener, ContactFilter,  FragDestroyListener, ElementDestroyListener {

    /**
     * Collision groups returned by getGroup. shouldCollide only compares them for equality, so the
     * negative values just need to be distinct.
     */
    private static final int GROUP_PLAYER = -1;
    private static final int GROUP_FRAG = -2;
    private static final int GROUP_NEUTRAL = -3;
    private static final int GROUP_BONUS = -4;
    /**
     * Supplies velocity, level number, bonus chance and the per-type element settings that act and
     * addElement read.
     */
    protected LevelModel mLevelModel;
    /**
     * Created in initialize and freed in dispose. act steps it, and that step fires this class's
     * filter and contact callbacks.
     */
    protected World mWorld;
    // игрок
    protected PlayerActor mPlayerActor;
    // упраление стрелками
    protected ControlRoundActor mControlActor;
    // кнопки стрельбы
    protected FireButtonsActor mFireActor;
    // общий обработчик событий
    protected InputMultiplexer mMultiplexer;
    // время, накопленное с прошлого увеличения дальности
    protected float mDelta;
    // время появления элементов
    protected Map<Integer, Float> mDeltaElements;
    /**
     * Obtained in initialize from ResourcesAll.newInstance. It plays the sounds, music and
     * particle effects used throughout the stage.
     */
    protected ResourcesAll mResourcesAll;
    // игровое меню
    protected GameMenuActor mGameMenuActor;
    /**
     * Non-null only when the gyroscope preference is on, and in that case mControlActor stays
     * null. act drives it before the pause check, so it keeps acting while the game is paused.
     */
    protected GyroscopeControl mGyroscopeControl;
    /**
     * Holds the run's range, experience, money and count of destroyed obstacles. isWinner and
     * isLoser in subclasses can read these through getStageModel.
     */
    protected StageModel mStageModel;
    protected SpaceRaceGame mRaceGame;
    /**
     * A negative value means the level belongs to no world. restart then goes to exit, exit opens
     * the main menu, and nextLevel's default branch exits.
     */
    protected int mWorldType = -1;
    /**
     * While true, act skips physics, range and spawning. Actors and the gyroscope still act,
     * because super.act runs first.
     */
    protected boolean mIsPause = false;
    /**
     * Once set, the world keeps stepping but range, the loser check and spawning stop.
     * elementDestroy also checks it so the loser dialog appears only once.
     */
    protected boolean mIsOver = false;
    /**
     * Money divisor, 1 on a first play and 2 when the level is at or below the last stored level.
     * For example, a coin of value 10 on a replay adds 5 through addMoney but the full 10 through
     * addRealMoney.
     */
    protected int mMoneyK = 1;
    /**
     * Damage categories from getDamage. beginContact puts the larger value first, which gives the
     * order FIRE (-1) > SHIP (-2) > ROCK (-3) > BOMB (-4). Types with no category map to 0, which
     * is larger than all of them and matches no damage branch.
     */
    private static final int DAMAGE_FIRE = -1;
    private static final int DAMAGE_SHIP = -2;
    private static final int DAMAGE_ROCK = -3;
    private static final int DAMAGE_BOMB = -4;

    /**
     * Passes the viewport and batch to Stage and keeps the game for menus, ads and level changes.
     */
    public RaceStage(Viewport viewport, Batch batch, SpaceRaceGame game) {
        super(viewport, batch);
        mRaceGame = game;
    }

    public RaceStage(Viewport viewport, SpaceRaceGame game) {
        super(viewport);
        mRaceGame = game;
    }

    /**
     * Uses Stage's default viewport and batch.
     */
    public RaceStage(SpaceRaceGame game) {
        mRaceGame = game;
    }

    public int getWorldType() {
        return mWorldType;
    }

    public void setWorldType(int value) {
        mWorldType = value;
    }

    public int getMoneyK() {
        return mMoneyK;
    }

    public void initialize(LevelModel levelModel) {
        // Each stage starts with a fresh StageModel, so range, money and experience begin from
        // zero.
        mResourcesAll = ResourcesAll.newInstance();
        mStageModel = new StageModel();
        mLevelModel = levelModel;
        // Maps each element type to time already accumulated toward its next spawn. act adds frame
        // time and spawns once the value passes the element's periodicity.
        mDeltaElements = new HashMap<>();
        if (mLevelModel != null) {
            Set<Integer> keys = mLevelModel.getElementsMap().keySet();
            Random random = new Random();
            for (Integer key : keys) {
                // получение случайного времени появления
                float delta = mLevelModel.getElement(key).get(LevelModel.ELEMENT_PERIODICITY) * (10f + random.nextInt(60)) / 100f;
                // The initial value is a head start of 10 to 69 percent of the period. For
                // example, periodicity 5 with nextInt giving 30 stores 5*40/100 = 2.0, so the
                // first spawn comes about 3 seconds in. Types with periodicity 0 or less get no
                // entry and never spawn.
                if (delta > 0f)
                    mDeltaElements.put(key, delta);
            }
        }
        // создание мира Box2D
        mWorld = new World(new Vector2(0, 0), true);
        mWorld.setContactListener(this);
        // автоматическая фильтрация соударений
        mWorld.setContactFilter(this);
        // The multiplexer becomes the application's single input processor. setGameInput and the
        // dialog methods later empty it and refill it, so input routing changes without replacing
        // the processor.
        mMultiplexer = new InputMultiplexer();
        Gdx.input.setInputProcessor(mMultiplexer);
        // создание фона
        DynamicBackgroundActor background = new DynamicBackgroundActor("game_background.png", mLevelModel.getVelocity());
        addActor(background);
        // установка  границ для актёров
        addBounds();
        // добавление самолёта пользователя
        createPlayer();
        // выбор типа управления
        if (QueryPreference.getControlGyroscope(ResourcesAll.getContext())) {
            mGyroscopeControl = new GyroscopeControl(mPlayerActor);
        } else {
            // добавление системы управления стрелками
            mControlActor = new ControlRoundActor(10, 10, mPlayerActor);
            addActor(mControlActor);
        }
        // добавление кнопок стрельбы
        mFireActor = new FireButtonsActor();
        // Fire button presses are forwarded to the player actor, which fires through addPlayerFire
        // and addPlayerRocket on this stage.
        mFireActor.setFireInterface(mPlayerActor);
        addActor(mFireActor);
        // Installs gameplay input now. showPreStartDialog and showWarning below clear it again
        // until the game starts.
        setGameInput();
        if (mLevelModel != null) {
            // добавление начального объекта (препятствия)
            createFrag(mLevelModel.getElement(LevelModel.TYPE_FRAG));
            // добавление информации на экран
            addActor(new StageInfoActor(mStageModel, mLevelModel, mPlayerActor));
        }
        mResourcesAll.startMusic();
        // Looks up the last level stored for this world type. Replaying any level up to it halves
        // earned money through mMoneyK.
        int last = SpaceRaceDatabase.getInstance(ResourcesAll.getContext()).getLastLevel(mWorldType);
        if (mLevelModel.getLevel() <= last)
            mMoneyK = 2;

        // Levels above 5 open paused behind a dialog. Levels 1 to 5 start at once, with only the
        // level caption shown and mIsPause still false.
        if (mLevelModel.getLevel()>5) {
            boolean isNewElement = mLevelModel.getWorld() == 0 && mLevelModel.getLevel() == 76;
            if (!isNewElement)
                isNewElement = mLevelModel.getWorld() == 1 && mLevelModel.getLevel() == 61;
            if (isNewElement) {
                // At world 0 level 76 and world 1 level 61, the warning dialog replaces the
                // pre-start dialog while the stored warning value is still 0, so it shows once.
                if (QueryPreference.getShowWarning(ResourcesAll.getContext())==0)
                    showWarning();
                else showPreStartDialog();
            } else
                showPreStartDialog();
        } else
            if (mLevelModel != null) {
                CenterTextActor centerTextActor = new CenterTextActor(ResourcesAll.getString(R.string.level)+" "+ mLevelModel.getLevel());
                addActor(centerTextActor);
            }
    }

    public SpaceRaceGame getRaceGame() {
        return mRaceGame;
    }

    public PlayerActor getPlayerActor() {
        return mPlayerActor;
    }

    public LevelModel getLevelModel() {
        return mLevelModel;
    }

    public StageModel getStageModel() {
        return mStageModel;
    }
    
    /**
     * Appends to the current multiplexer. The next setGameInput or dialog call clears it, so
     * callers must add it again after those.
     */
    public void addInputProcessor(InputProcessor inputProcessor) {
        mMultiplexer.addProcessor(inputProcessor);
    }

    @Override
    public void act(float delta) {
        // Actor updates run before the pause check, so animations and dialogs keep moving while
        // paused.
        super.act(delta);
        if (mGyroscopeControl != null)
            mGyroscopeControl.act(delta);
        if (mIsPause) return;
        // сдвиг мира (сдвиг сохранений по которым вычисляются коллизии)
        mWorld.step(delta, 8, 3);
        if (mIsOver) return;
        mDelta+=delta;
        // Range is added in chunks of just over 0.01 s of accumulated time. For example, velocity
        // 100 and mDelta 0.016 add (long)(100*0.016*10) = 16. The cast truncates, so the fraction
        // of each chunk is lost.
        if (mDelta>0.01f) {
            // увеличение дальности
            mStageModel.addRange((long)(mLevelModel.getVelocity()*mDelta*10));
            mDelta = 0;
            // проверка действия актёра для показа сообщения об окончании игры
            if (isLoser()) {
                showLoser();
                return;
            }
        }
        if (mLevelModel != null) {
            // Only values of existing keys are replaced inside the loop, which does not change the
            // map's structure, so iterating its key set continues normally.
            Set<Integer> keys = mDeltaElements.keySet();
            for (Integer key : keys) {
                mDeltaElements.put(key, mDeltaElements.get(key) + delta);
                // время для появления следующего элемента
                if (mDeltaElements.get(key) > mLevelModel.getElement(key).get(LevelModel.ELEMENT_PERIODICITY)) {
                    addElement(mLevelModel.getElement(key));
                    // After the first spawn the timer restarts from zero, so later spawns come
                    // every ELEMENT_PERIODICITY seconds.
                    mDeltaElements.put(key, 0f);
                }
            }
        }
    }

    /**
     * Dispatches one timed spawn by element type. Types with no case spawn nothing. The variable
     * value, declared in the green bomb case, is shared by the later cases in the same switch
     * block, and each case assigns it before use.
     */
    private void addElement(LevelModel.ElementModel model) {
        int side;
        Random random = new Random();
        switch (model.getType()) {
            case LevelModel.TYPE_STONE:
                createRockA(model);
                break;

            case LevelModel.TYPE_GREEN_BOMB:
                // Reads PROBABILITY_OF_DOUBLE from the map entry keyed by the element type.
                // A value of 0 or less picks one random side. Otherwise both sides appear with a 1
                // in value chance, e.g. value 4 gives 25%. With value 1, nextInt(1) is always 0,
                // so both sides never appear together.
                int value = (int) mLevelModel.getElementsMap().get(LevelModel.TYPE_GREEN_BOMB).get(LevelModel.PROBABILITY_OF_DOUBLE);
                if (value <= 0) {
                    side = random.nextInt(2);
                    createGreenBomb(side, model);
                } else {
                    if (random.nextInt(value) == 1) {
                        createGreenBomb(0, model);
                        createGreenBomb(1, model);
                    } else {
                        side = random.nextInt(2);
                        createGreenBomb(side, model);
                    }
                }
                break;

            case LevelModel.TYPE_BOMB:
                createBomb(model);
                break;

            case LevelModel.TYPE_TORPEDO:
                createTorpedo(model);
                break;

            case LevelModel.TYPE_TOWER:
                // Towers use the same single-or-both-sides rule as green bombs, read from their
                // own map entry.
                value = (int) mLevelModel.getElementsMap().get(LevelModel.TYPE_TOWER).get(LevelModel.PROBABILITY_OF_DOUBLE);
                if (value <= 0) {
                    side = random.nextInt(2);
                    createTower(side, model);
                } else {
                    if (random.nextInt(value) == 1) {
                        createTower(0, model);
                        createTower(1, model);
                    } else {
                        side = random.nextInt(2);
                        createTower(side, model);
                    }
                }
                break;

            case LevelModel.TYPE_FIGHTER:
                createFighter(model);
                break;

            case LevelModel.TYPE_BLADES:
                // Blades use the same single-or-both-sides rule, read from the blades entry.
                value = (int) mLevelModel.getElementsMap().get(LevelModel.TYPE_BLADES).get(LevelModel.PROBABILITY_OF_DOUBLE);
                if (value <= 0) {
                    side = random.nextInt(2);
                    createBlades(side, model);
                } else {
                    if (random.nextInt(value) == 1) {
                        createBlades(0, model);
                        createBlades(1, model);
                    } else {
                        side = random.nextInt(2);
                        createBlades(side, model);
                    }
                }
                break;

            case LevelModel.TYPE_BUG_EYE:
                value = (int) mLevelModel.getElementsMap().get(LevelModel.TYPE_BUG_EYE).get(LevelModel.PROBABILITY_OF_DOUBLE);
                if (value <= 0) {
                    // Bug eyes treat PROBABILITY_OF_DOUBLE as a range: side is a random number
                    // from 1 to value, or 1 when value is 0 or less.
                    createBugEye(1, model);
                } else {
                    side = random.nextInt(value) + 1;
                    createBugEye(side, model);
                }
                break;

        }
    }

    // добавление пули пользователя
    public void addPlayerFire(float x, float y, FireModel fireModel) {
        // The fire actor receives this stage, so its later hits are routed through beginContact
        // here.
        FireActor fireActor = new FireActor(fireModel, this, x, y);
        addActor(fireActor);
    }

    // добавление ракеты пользователя
    public void addPlayerRocket(float x, float y, RocketModel rocketModel) {
        RocketActor rocketActor = new RocketActor(rocketModel, this, x, y);
        addActor(rocketActor);
    }

    // добавление пули камней
    public void addFragFire(float x, float y, FragFireModel fireModel) {
        // Every obstacle shot plays the sound, so the sound frequency follows the obstacle's fire
        // rate.
        mResourcesAll.playSound("frag_fire.mp3");
        FragFireActor fragFire = new FragFireActor(fireModel, this, x, y);
        addActor(fragFire);
    }

    public World getWorld() {
        return mWorld;
    }

    @Override
    public void dispose() {
        super.dispose();
        // The Box2D world's native memory is freed with the stage.
        mWorld.dispose();
    }

    // добавление границ
    private void addBounds() {
        // Places the screen bounds. preSolve lets them physically stop only player and obstacle
        // bodies.
        BoundsActor bounds = new BoundsActor(this, 5);
        addActor(bounds);
        // setZIndex must follow addActor, because the z-index is a position among the parent's
        // children.
        bounds.setZIndex(2);
    }

    protected void showWinner() {
        // Ends the game: stops progress in act and routes input only to the result dialog, which
        // saves.
        // AdClass.addStep counts the step, and an interstitial ad may follow.
        AdClass.addStep();
        mIsOver = true;
        // Clearing removes the stage, fire buttons and arrow control, so gameplay input and the
        // BACK key stop and only the dialog receives events.
        mMultiplexer.clear();
        WinnerActor winner = new WinnerActor(this);
        addActor(winner);
        mMultiplexer.addProcessor(winner);
        if (AdClass.isAd()) mRaceGame.showInterstitialAd();
    }

    /**
     * Same ending sequence as showWinner, plus it stops music through a freshly obtained
     * ResourcesAll instance.
     */
    protected void showLoser() {
        AdClass.addStep();
        mIsOver = true;
        mMultiplexer.clear();
        LoserActor loser = new LoserActor(this);
        addActor(loser);
        mMultiplexer.addProcessor(loser);
        ResourcesAll.newInstance().stopMusic();
        if (AdClass.isAd()) mRaceGame.showInterstitialAd();
    }

    @Override
    public void fragDestroy(FragActor fragActor) {
        // Called when an obstacle dies. Experience and the destroyed count are updated before
        // isWinner, so the win test sees this destruction.
        mResourcesAll.playSound("explosion.mp3");
        // сохрание количество очков за препятствия
        mStageModel.addExperience(fragActor.getFragModel().getExperience());
        // учёт уничтоженного препятствия
        mStageModel.fragDestroy();
        // проверка на окончание миссии
        if (isWinner()) {
            // The win pays the obstacle's money times 3 directly instead of as coins. For example,
            // money 20 on a replay adds 60/2 = 30 through addMoney and 60 through addRealMoney.
            mStageModel.addMoney(fragActor.getFragModel().getMoney()*3/mMoneyK);
            mStageModel.addRealMoney(fragActor.getFragModel().getMoney()*3);
            showWinner();
        } else {
            Random random = new Random();
            int value = random.nextInt(100);
            // getBonuses works as a percent chance: value is 0 to 99, so bonuses 30 drops a bonus
            // 30% of the time. Values of 100 or more always drop one, and the bonus type is 0, 1
            // or 2.
            if (mLevelModel.getBonuses()>value) {
                showBonus(random.nextInt(3), fragActor.getCenter());
            }
            // показ монет с разделением на 3 части
            showCoins(3, fragActor.getFragModel().getMoney(), fragActor.getCenter());
            // создание нового препятствия
            createFrag(mLevelModel.getElement(LevelModel.TYPE_FRAG));
        }
    }

    @Override
    public void elementDestroy(DynamicElement dynamicElement, float x, float y) {
        mResourcesAll.playSound("explosion.mp3");
        Random random;
        String effectName = "bang2.pe";
        switch (dynamicElement.getType()){
            case DynamicElement.PLAYER:
                // The player's death uses a different effect and ends the game. The mIsOver check
                // keeps a second loser dialog from appearing if the game already ended.
                effectName = "bang.pe";
                if (!mIsOver)
                    showLoser();
                break;

            case DynamicElement.BOMB:
                BombModel bombModel = (BombModel)dynamicElement;
                // увеличиваем кол-во очков
                mStageModel.addExperience(bombModel.getExperience());
                // создаём монеты
                showCoins(2, bombModel.getMoney(), new Vector2(x, y));
                random = new Random();
                int value = random.nextInt(100);
                if (mLevelModel.getBonuses()>value)
                    showBonus(random.nextInt(3), new Vector2(x, y));
                break;

            case DynamicElement.ROCK:
                RockModel rockModel = (RockModel)dynamicElement;
                // увеличиваем кол-во очков
                mStageModel.addExperience(rockModel.getExperience());
                // создаём монеты
                showCoins(2, rockModel.getMoney(), new Vector2(x, y));
                random = new Random();
                value = random.nextInt(100);
                if (mLevelModel.getBonuses()>value)
                    showBonus(random.nextInt(3), new Vector2(x, y));
                break;

            case DynamicElement.BLADES:
                BladesModel bladesModel = (BladesModel)dynamicElement;
                // увеличиваем кол-во очков
                mStageModel.addExperience(bladesModel.getExperience());
                // создаём монеты
                showCoins(2, bladesModel.getMoney(), new Vector2(x, y));
                random = new Random();
                value = random.nextInt(100);
                if (mLevelModel.getBonuses()>value)
                    showBonus(random.nextInt(3), new Vector2(x, y));
                break;

            case DynamicElement.BUG_EYE:
                BugEyeModel bugEyeModel = (BugEyeModel)dynamicElement;
                // увеличиваем кол-во очков
                mStageModel.addExperience(bugEyeModel.getExperience());
                // создаём монеты
                showCoins(1, bugEyeModel.getMoney(), new Vector2(x, y));
                random = new Random();
                value = random.nextInt(100);
                if (mLevelModel.getBonuses()>value)
                    showBonus(random.nextInt(3), new Vector2(x, y));
                break;

            case DynamicElement.GREEN_BOMB:
                GreenBombModel greenBombModel = (GreenBombModel)dynamicElement;
                // увеличиваем кол-во очков
                mStageModel.addExperience(greenBombModel.getExperience());
                // создаём монеты
                showCoins(2, greenBombModel.getMoney(), new Vector2(x, y));
                random = new Random();
                value = random.nextInt(100);
                if (mLevelModel.getBonuses()>value)
                    showBonus(random.nextInt(3), new Vector2(x, y));
                break;

            case DynamicElement.TORPEDO:
                TorpedoModel torpedoModel = (TorpedoModel)dynamicElement;
                // увеличиваем кол-во очков
                mStageModel.addExperience(torpedoModel.getExperience());
                // создаём монеты
                showCoins(1, torpedoModel.getMoney(), new Vector2(x, y));
                random = new Random();
                value = random.nextInt(100);
                if (mLevelModel.getBonuses()>value)
                    showBonus(random.nextInt(3), new Vector2(x, y));
                break;

            case DynamicElement.FIGHTER:
                FighterModel fighterModel = (FighterModel)dynamicElement;
                // увеличиваем кол-во очков
                mStageModel.addExperience(fighterModel.getExperience());
                // создаём монеты
                showCoins(2, fighterModel.getMoney(), new Vector2(x, y));
                random = new Random();
                value = random.nextInt(100);
                if (mLevelModel.getBonuses()>value)
                    showBonus(random.nextInt(3), new Vector2(x, y));
                break;

        }
        // добавление эффекта
        ParticleEffect effect = ResourcesAll.newInstance().getEffect(effectName, ResourcesAll.ATLAS_FIRE);
        // The effect is placed at the raw x, y given by the destroyed actor.
        addActor(new EffectActor(effect, x, y));
    }

    /**
     *
     * @param count - количество
     * @param money - стоимость каждой монеты
     * @param vector2 - позиция осздания
     */
    public void showCoins(int count, long money, Vector2 vector2) {
        // Horizontal offsets for coins 1 to 3: left 30, right 30, centre. The i<3 check stops any
        // count above 3 from creating more coins, and a count of 0 or less creates none.
        int[] x = new int[]{-1, 1, 0};
        Random random = new Random();
        for (int i=0; i<count; i++) {
            if (i<3) {
                CoinModel coinModel = new CoinModel(money);
                // x0 ranges from -19 to 20, so coins fall at a slightly random angle. The
                // direction (x0, -40) is then scaled to a fixed speed. For example, level velocity
                // 100 gives length 100/2+35 = 85 for every coin.
                int x0 = 20-random.nextInt(40);
                Vector2 velocity = new Vector2(x0, -40);
                velocity.setLength(mLevelModel.getVelocity()/2+35);
                coinModel.setVelocity(velocity);
                CoinActor coinActor = new CoinActor(coinModel, this, vector2.x + x[i] * 30, vector2.y + 20);
                addActor(coinActor);
            }
        }
    }

    public void showBonus(int type, Vector2 vector2) {
        BonusModel bonusModel = new BonusModel();
        // Bonuses fall straight down at the same speed coins use.
        Vector2 velocity = new Vector2(0, -(mLevelModel.getVelocity()/2+35));
        bonusModel.setVelocity(velocity);
        bonusModel.setTypeBonus(type);
        BonusActor bonusActor = new BonusActor(bonusModel, this, vector2.x, vector2.y);
        addActor(bonusActor);
    }

    @Override
    public void beginContact(Contact contact) {
        // Every fixture's user data must be a DynamicElement, because both fixtures are cast
        // without a check.
        DynamicElement element1 = (DynamicElement) contact.getFixtureA().getUserData();
        DynamicElement element2 = (DynamicElement) contact.getFixtureB().getUserData();
        // ищем столкновение камней (скал) для заставления обходить их
        int type1 = element1.getType();
        int type2 = element2.getType();
        // первым идёт элемент с большим типом
        if (type2 > type1) {
            DynamicElement temp = element1;
            element1 = element2;
            element2 = temp;
            int value = type1;
            type1 = type2;
            type2 = value;
        }
        if (type2 == DynamicElement.ROCK && type1 == DynamicElement.FRAG_SHIELD) {
            Actor actor1 = element2.getParent();
            Actor actor2 = element1.getParent();
            if (actor1 != null && actor2 != null) {
                FragActor fragActor = (FragActor)actor2;
                RockAActor rockAActor = (RockAActor)actor1;
                // An obstacle's shield touching a rock makes the obstacle steer around it. The
                // pair gets no damage handling.
                fragActor.evade(rockAActor);
                return;
            }
        }
        // ищем коллизию актёра с яянтарём
        if ((type2 == DynamicElement.PLAYER && type1 == DynamicElement.COIN)) {
            mResourcesAll.playSound("coin.mp3");
            CoinModel coinModel = (CoinModel)element1;
            Vector2 center = ((CoinActor)coinModel.getParent()).getCenter();
            // The coin is only flagged for destruction, not removed, because this runs inside
            // World.step, where Box2D does not allow destroying bodies.
            mStageModel.addMoney(coinModel.getValue()/mMoneyK);
            mStageModel.addRealMoney(coinModel.getValue());
            addActor(new EffectActor(mResourcesAll.getEffect("coins.pe"), center.x*2, center.y*2));
            coinModel.setDestroy(true);
            return;
        }
        if ((type2 == DynamicElement.PLAYER && type1 == DynamicElement.BONUS)) {
            BonusModel bonusModel = (BonusModel) element1;
            Vector2 center = ((BonusActor)bonusModel.getParent()).getCenter();
            PlayerActor playerActor = (PlayerActor) element2.getParent();
            // The player gains the bonus type, and the pickup is flagged for removal like coins.
            playerActor.addBonus(bonusModel.getTypeBonus());
            bonusModel.setDestroy(true);
            String typeBonusEffect = BonusModel.getBonusEffectName(bonusModel.getTypeBonus());
            if (typeBonusEffect != null)
                addActor(new EffectActor(mResourcesAll.getEffect(typeBonusEffect), center.x*2, center.y*2));
            return;
        }
        // Every contact of a PLAYER_BONUS element, a PlayerBonusModel owned by the PlayerActor,
        // ends here and never reaches the damage code below. With the magnet active, touched coins are
        // handed to the player actor. With the shield active, enemies and rocks get zero health
        // and enemy bullets are removed.
        if ((type1 == DynamicElement.PLAYER_BONUS)) {
            PlayerBonusModel playerBonusModel = (PlayerBonusModel) element1;
            PlayerActor playerActor = (PlayerActor) playerBonusModel.getParent();
            if (playerBonusModel.getTypeBonus() == BonusModel.BONUS_MAGNET && playerActor.isBonusMagnet()) {
                if (type2 == DynamicElement.COIN) {
                    CoinActor coinActor = (CoinActor) element2.getParent();
                    // element1 is the aura, so its parent is the player actor, and the coin is
                    // told to follow it. endContact clears this when the coin leaves the aura.
                    coinActor.setPlayerActor((PlayerActor) element1.getParent());
                }
            } else if (playerBonusModel.getTypeBonus() == BonusModel.BONUS_SHIELD && playerActor.isBonusShield()) {
                switch (type2) {
                    case DynamicElement.FRAG_FIRE:
                        ((FragFireModel)element2).setDestroy(true);
                        break;
                    case DynamicElement.ROCK:
                        ((RockModel)element2).setHealth(0);
                        break;
                    case DynamicElement.BLADES:
                        ((BladesModel)element2).setHealth(0);
                        break;
                    case DynamicElement.BUG_EYE:
                        ((BugEyeModel)element2).setHealth(0);
                        break;
                    case DynamicElement.FIGHTER:
                        ((FighterModel)element2).setHealth(0);
                        break;
                    case DynamicElement.BOMB:
                        ((BombModel)element2).setHealth(0);
                        break;
                    case DynamicElement.TORPEDO:
                        ((TorpedoModel)element2).setHealth(0);
                        break;
                }

            }
            return;
        }
        // ищем столкновение повреждений
        type1 = getDamage(type1);
        type2 = getDamage(type2);
        // первым идёт элемент с большим значением повреждения
        if (type2 > type1) {
            DynamicElement temp = element1;
            element1 = element2;
            element2 = temp;
            int value = type1;
            type1 = type2;
            type2 = value;
        }
        // A bullet hitting a ship, rock or enemy calls damageFire with the target first and the
        // bullet second. Pairs of the same category, such as bullet against bullet, match no
        // branch and do nothing.
        if (type1 == DAMAGE_FIRE && (type2 == DAMAGE_SHIP || type2 == DAMAGE_ROCK || type2 == DAMAGE_BOMB)){
            // определение урона и разрешение столкновения
            damageFire(element2, element1);
            return;
        } else if (type1 == DAMAGE_SHIP && type2 == DAMAGE_ROCK) {
            // определение урона
            damageRock(element1, element2);
            return;
        } else if (type2 == DAMAGE_BOMB && type1 == DAMAGE_SHIP) {
            // определение урона
            damageBomb(element1, element2);
            return;
        }
    }

    @Override
    public void endContact(Contact contact) {
        // Mirrors the ordering in beginContact. Only the end of a magnet aura's contact with a
        // coin matters here.
        DynamicElement element1 = (DynamicElement) contact.getFixtureA().getUserData();
        DynamicElement element2 = (DynamicElement) contact.getFixtureB().getUserData();
        int type1 = element1.getType();
        int type2 = element2.getType();
        // первым идёт элемент с большим типом
        if (type2 > type1) {
            DynamicElement temp = element1;
            element1 = element2;
            element2 = temp;
            int value = type1;
            type1 = type2;
            type2 = value;
        }
        if ((type1 == DynamicElement.PLAYER_BONUS)) {
            PlayerBonusModel playerBonusModel = (PlayerBonusModel) element1;
            PlayerActor playerActor = (PlayerActor) playerBonusModel.getParent();
            if (playerBonusModel.getTypeBonus() == BonusModel.BONUS_MAGNET && playerActor.isBonusMagnet() && type2 == DynamicElement.COIN) {
                CoinActor coinActor = (CoinActor) element2.getParent();
                // The coin stops following the player once it leaves the magnet aura while the
                // magnet is still active.
                coinActor.setPlayerActor(null);
            }
            return;
        }
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
        DynamicElement element1 = (DynamicElement) contact.getFixtureA().getUserData();
        DynamicElement element2 = (DynamicElement) contact.getFixtureB().getUserData();
        int type1 = element1.getType();
        int type2 = element2.getType();
        // физический отклик есть только между элементом типа 4 и элементами типов 0 и 1
        boolean hasBounds = type1 == DynamicElement.BOUNDS || type2 == DynamicElement.BOUNDS;
        boolean isEnabled = type1 == DynamicElement.PLAYER || type2 == DynamicElement.PLAYER || type1 == DynamicElement.FRAG || type2 == DynamicElement.FRAG;
        // Contacts are still reported to beginContact and endContact. Only a BOUNDS element paired
        // with a PLAYER or FRAG element gets a physical response; every other overlap passes
        // through without impulses.
        if (hasBounds && isEnabled) {
            contact.setEnabled(true);
        } else {
            contact.setEnabled(false);
        }
    }

    /**
     * No work after the solver, but ContactListener requires the method.
     */
    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }

    // Create - возможность контакта
    @Override
    public boolean shouldCollide(Fixture fixtureA, Fixture fixtureB) {
        DynamicElement element1 = (DynamicElement) fixtureA.getUserData();
        DynamicElement element2 = (DynamicElement) fixtureB.getUserData();
        int type1 = element1.getType();
        int type2 = element2.getType();
        // тестируем на столкновения группы
        int group1 = getGroup(type1);
        int group2 = getGroup(type2);
        // столкновения внутри групп игрока и препятствий запрещены
        return group1 != group2 || (group1 != GROUP_PLAYER && group1 != GROUP_FRAG);
    }

    // возвращает тип нанесения повреждений объекту
    private int getDamage(int type) {
        switch (type) {
            // корабль
            case DynamicElement.PLAYER:
            case DynamicElement.FRAG:
            case DynamicElement.TOWER:
                return DAMAGE_SHIP;
            // пуля
            case DynamicElement.PLAYER_FIRE:
            case DynamicElement.PLAYER_ROCKET:
            case DynamicElement.FRAG_FIRE:
                return DAMAGE_FIRE;
            case DynamicElement.TORPEDO:
            case DynamicElement.FIGHTER:
            case DynamicElement.BLADES:
            case DynamicElement.BUG_EYE:
            case DynamicElement.GREEN_BOMB:
            case DynamicElement.BOMB:
                return DAMAGE_BOMB;
            // камень
            case DynamicElement.ROCK:
                return DAMAGE_ROCK;
            default:
                return 0;
        }
    }

    // возвращает тип группы столкновения
    private int getGroup(int type) {
        switch (type) {
            case DynamicElement.PLAYER:
            case DynamicElement.PLAYER_FIRE:
            case DynamicElement.PLAYER_ROCKET:
                return GROUP_PLAYER;

            case DynamicElement.FRAG:
            case DynamicElement.TOWER:
            case DynamicElement.FRAG_FIRE:
            case DynamicElement.TORPEDO:
            case DynamicElement.FIGHTER:
            case DynamicElement.BLADES:
            case DynamicElement.BUG_EYE:
            case DynamicElement.GREEN_BOMB:
            case DynamicElement.BOMB:
                return GROUP_FRAG;

            case DynamicElement.COIN:
            case DynamicElement.BONUS:
                return GROUP_BONUS;

            default:
                return GROUP_NEUTRAL;
        }
    }

    /**
     * element1 is the target and element2 the bullet. The bullet is always flagged for removal and
     * its power becomes the damage. Targets with no branch here, such as TOWER, take no damage,
     * and only the bullet is removed.
     */
    private void damageFire(DynamicElement element1, DynamicElement element2) {
        // сила повреждения
        float health = 0;
        if (element2.getType() == DynamicElement.PLAYER_FIRE) {
            FireModel fireModel = (FireModel) element2;
            health = fireModel.getPower();
            fireModel.setDestroy(true);
        } else if (element2.getType() == DynamicElement.PLAYER_ROCKET) {
            RocketModel rocketModel = (RocketModel) element2;
            health = rocketModel.getPower();
            rocketModel.setDestroy(true);
        } else if (element2.getType() == DynamicElement.FRAG_FIRE) {
            FragFireModel fragFireModel = (FragFireModel) element2;
            health = fragFireModel.getPower();
            fragFireModel.setDestroy(true);
        }

        if (element1.getType() == DynamicElement.FRAG) {
            FragModel fragModel = (FragModel) element1;
            fragModel.damage(health);
        } else if (element1.getType() == DynamicElement.PLAYER) {
            // The shield blocks bullet damage and the hit effect, but the bullet is still removed
            // above.
            if (!mPlayerActor.isBonusShield()) {
                PlayerModel playerModel = (PlayerModel) element1;
                playerModel.damage(health);
                // эффект попадания
                Vector2 center = mPlayerActor.getCenter();
                addActor(new EffectActor(mResourcesAll.getEffect("life.pe"), center.x * 2, center.y * 2));
                mPlayerActor.damage();
            }
        } else if (element1.getType() == DynamicElement.ROCK) {
            RockModel rockModel = (RockModel) element1;
            rockModel.damage(health);
        } else if (element1.getType() == DynamicElement.TORPEDO) {
            TorpedoModel torpedoModel = (TorpedoModel) element1;
            torpedoModel.damage(health);
        } else if (element1.getType() == DynamicElement.FIGHTER) {
            FighterModel fighterModel = (FighterModel) element1;
            fighterModel.damage(health);
        } else if (element1.getType() == DynamicElement.BLADES) {
            BladesModel bladesModel = (BladesModel) element1;
            bladesModel.damage(health);
        } else if (element1.getType() == DynamicElement.BUG_EYE) {
            BugEyeModel bugEyeModel = (BugEyeModel) element1;
            bugEyeModel.damage(health);
        } else if (element1.getType() == DynamicElement.GREEN_BOMB) {
            GreenBombModel greenBombModel = (GreenBombModel) element1;
            greenBombModel.damage(health);
        } else if (element1.getType() == DynamicElement.BOMB) {
            BombModel bombModel = (BombModel) element1;
            bombModel.damage(health);
        }
    }

    /**
     * element1 is the ship and element2 the rock. An obstacle takes half the rock's health, so a
     * rock of health 40 deals 20. The rock is zeroed in both handled cases, even when the player's
     * shield absorbs the hit.
     */
    private void damageRock(DynamicElement element1, DynamicElement element2) {
        RockModel rockModel = (RockModel) element2;
        if (element1.getType() == DynamicElement.FRAG) {
            FragModel fragModel = (FragModel) element1;
            fragModel.damage(rockModel.getHealth() / 2);
            rockModel.setHealth(0);
        } else if (element1.getType() == DynamicElement.PLAYER){
            if (!mPlayerActor.isBonusShield()) {
                PlayerModel playerModel = (PlayerModel) element1;
                playerModel.damage(rockModel.getHealth());
                PlayerActor playerActor = (PlayerActor) playerModel.getParent();
                playerActor.damage();
                // эффект попадания
                Vector2 center = mPlayerActor.getCenter();
                addActor(new EffectActor(mResourcesAll.getEffect("life.pe"), center.x * 2, center.y * 2));
            }
            rockModel.setHealth(0);
        }
    }

    /**
     * element1 is the ship and element2 the enemy. The enemy's remaining health becomes the
     * damage, and the enemy is then zeroed, so a collision always ends the enemy.
     */
    private void damageBomb(DynamicElement element1, DynamicElement element2) {
        // сила повреждения
        float health = 0;
        boolean isGreenBomb = false;
        int type2 = element2.getType();
        if (type2 == DynamicElement.GREEN_BOMB) {
            GreenBombModel greenBombModel = (GreenBombModel) element2;
            health = greenBombModel.getHealth();
            greenBombModel.setHealth(0);
            isGreenBomb = true;
        }  else if (element2.getType() == DynamicElement.TORPEDO) {
            TorpedoModel torpedoModel = (TorpedoModel) element2;
            health = torpedoModel.getHealth();
            torpedoModel.setHealth(0);
        } else if (element2.getType() == DynamicElement.FIGHTER) {
            FighterModel fighterModel = (FighterModel) element2;
            health = fighterModel.getHealth();
            fighterModel.setHealth(0);
        } else if (element2.getType() == DynamicElement.BLADES) {
            BladesModel bladesModel = (BladesModel) element2;
            health = bladesModel.getHealth();
            bladesModel.setHealth(0);
        } else if (element2.getType() == DynamicElement.BUG_EYE) {
            BugEyeModel bugEyeModel = (BugEyeModel) element2;
            health = bugEyeModel.getHealth();
            bugEyeModel.setHealth(0);
        } else if (element2.getType() == DynamicElement.BOMB) {
            BombModel bombModel = (BombModel) element2;
            health = bombModel.getHealth();
            bombModel.setHealth(0);
        }

        int type1 = element1.getType();
        if (type1 == DynamicElement.PLAYER) {
            // Green bombs ignore the shield.
            if (!mPlayerActor.isBonusShield() || isGreenBomb) {
                PlayerModel playerModel = (PlayerModel) element1;
                playerModel.damage(health);
                PlayerActor playerActor = (PlayerActor) playerModel.getParent();
                playerActor.damage();
                // эффект попадания
                Vector2 center = mPlayerActor.getCenter();
                addActor(new EffectActor(mResourcesAll.getEffect("life.pe"), center.x * 2, center.y * 2));
            }
        } else if (type1 == DynamicElement.ROCK) {
            RockModel rockModel = (RockModel) element1;
            rockModel.damage(health);
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        // Consuming BACK on key-down leaves the toggle in keyUp as the only handler of that key.
        return keycode == Input.Keys.BACK;
    }

    @Override
    public boolean keyUp(int keycode) {
        // BACK toggles between the pause menu and play. This reaches the stage only while it is in
        // the multiplexer, which dialogs prevent by clearing it.
        if (keycode == Input.Keys.BACK) {
            if (mIsPause) {
                continueGame();
            } else {
                showMenu();
            }
            return true;
        }
        return false;
    }

    public boolean isPause() {
        return mIsPause;
    }

    public void setPause(boolean value) {
        mIsPause = value;
    }

    public boolean isOver() {
        return mIsOver;
    }

    public void setOver(boolean value) {
        mIsOver = value;
    }

    protected void setGameInput() {
        // установка входа в игру
        mMultiplexer.clear();
        mMultiplexer.addProcessor(this);
        mMultiplexer.addProcessor(mFireActor);
        if (mControlActor != null)
            mMultiplexer.addProcessor(mControlActor);
    }

    /**
     * Only the stage stays in the multiplexer, so a second BACK reaches keyUp and calls
     * continueGame.
     */
    public void showMenu() {
        mRaceGame.showAdMob(true);
        mIsPause = true;
        mMultiplexer.clear();
        mMultiplexer.addProcessor(this);
        mGameMenuActor = new GameMenuActor(this);
        addActor(mGameMenuActor);
    }

    /**
     * Counts an ad step before reopening. A negative world type has no level to reopen, so it goes
     * to exit.
     */
    public void restart() {
        AdClass.addStep();
        mRaceGame.showAdMob(false);
        if (mWorldType >= 0) {
            mRaceGame.openLevel(mWorldType, mLevelModel.getLevel());
        } else {
            exit();
        }
        if (AdClass.isAd()) mRaceGame.showInterstitialAd();
    }

    /**
     * Opens the following level while the current one is below the world's level count, and exits
     * otherwise. For example, with a count of 60, level 60 exits and level 59 opens 60.
     */
    public void nextLevel() {
        int last;
        switch (mWorldType) {
            case 0:
                last = SpaceRaceGame.LEVELS_WORLD_1;
                if (last>mLevelModel.getLevel()) {
                    mRaceGame.openLevel(mWorldType, mLevelModel.getLevel() + 1);
                } else {
                    exit();
                }
                break;
            case 1:
                last = SpaceRaceGame.LEVELS_WORLD_2;
                if (last>mLevelModel.getLevel()) {
                    mRaceGame.openLevel(mWorldType, mLevelModel.getLevel() + 1);
                } else {
                    exit();
                }
                break;
            default:
                exit();
                break;
        }
    }

    /**
     * A world-bound level returns to that world's level menu, and anything else returns to the
     * main menu.
     */
    public void exit() {
        mResourcesAll.stopMusic();
        Stage menuStage;
        if (mWorldType >= 0) {
            LevelMenuStage levelMenuStage = new LevelMenuStage(new StretchViewport(SpaceRaceGame.WIDTH, SpaceRaceGame.HEIGHT), mRaceGame);
            levelMenuStage.initialize(mWorldType);
            menuStage = levelMenuStage;
            mRaceGame.setStage(menuStage);
        } else {
            menuStage = new MainMenuStage(new StretchViewport(SpaceRaceGame.WIDTH, SpaceRaceGame.HEIGHT), mRaceGame);
            mRaceGame.setStage(menuStage);
        }
        mRaceGame.showAdMob(false);
    }

    /**
     * Expects showMenu to have created mGameMenuActor. Restores gameplay input and then removes
     * the menu.
     */
    public void continueGame() {
        mIsPause = false;
        setGameInput();
        mGameMenuActor.destroyMenu();
        mGameMenuActor = null;
        mRaceGame.showAdMob(false);
    }

    /**
     * Restores gameplay input before unpausing, so controls work as soon as act resumes physics.
     */
    public void startGame() {
        setGameInput();
        mIsPause = false;
        if (mLevelModel != null) {
            CenterTextActor centerTextActor = new CenterTextActor(ResourcesAll.getString(R.string.level)+" "+ mLevelModel.getLevel());
            addActor(centerTextActor);
        }
    }

    public void showPreStartDialog() {
        // The dialog receives this stage, so it can call startGame to resume.
        mIsPause = true;
        mMultiplexer.clear();
        addActor(new PreStartDialog(this));
    }

    public void showWarning() {
        mIsPause = true;
        mMultiplexer.clear();
        WarningActor warningActor = new WarningActor(this);
        addActor(warningActor);
        mMultiplexer.addProcessor(warningActor);
        // Storing 1 makes the check in initialize skip this warning on every later start.
        QueryPreference.setShowWarning(ResourcesAll.getContext(), 1);
    }

    /**
     * Must assign mPlayerActor, because initialize uses it immediately after this call.
     */
    protected abstract void createPlayer();
    /**
     * side comes from addElement: 0 or 1 for towers, blades and green bombs, and 1 up to the
     * configured value for bug eyes.
     */
    protected abstract void createTower(int side, LevelModel.ElementModel elem);
    protected abstract void createRockA(LevelModel.ElementModel elem);
    protected abstract void createTorpedo(LevelModel.ElementModel elem);
    protected abstract void createFighter(LevelModel.ElementModel elem);
    protected abstract void createBlades(int side, LevelModel.ElementModel elem);
    protected abstract void createBugEye(int side, LevelModel.ElementModel elem);
    protected abstract void createGreenBomb(int side, LevelModel.ElementModel elem);
    protected abstract void createBomb(LevelModel.ElementModel elem);
    /**
     * Called once in initialize and again after each obstacle destroyed without a win.
     */
    protected abstract void createFrag(LevelModel.ElementModel elem);
    // проверка окончания миссии
    protected abstract boolean isWinner();
    // дополнительная функция для проверки окончания игры
    protected abstract boolean isLoser();
}
