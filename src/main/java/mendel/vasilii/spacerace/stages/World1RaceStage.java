package mendel.vasilii.spacerace.stages;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Random;

import mendel.vasilii.spacerace.SpaceRaceGame;
import mendel.vasilii.spacerace.actors.stages.BladesActor;
import mendel.vasilii.spacerace.actors.stages.BombActor;
import mendel.vasilii.spacerace.actors.stages.BugEyeActor;
import mendel.vasilii.spacerace.actors.stages.FighterActor;
import mendel.vasilii.spacerace.actors.stages.FragActor;
import mendel.vasilii.spacerace.actors.stages.GreenBombActor;
import mendel.vasilii.spacerace.actors.stages.PlayerActor;
import mendel.vasilii.spacerace.actors.stages.RockAActor;
import mendel.vasilii.spacerace.actors.stages.TorpedoActor;
import mendel.vasilii.spacerace.actors.stages.TowerActor;
import mendel.vasilii.spacerace.models.BladesModel;
import mendel.vasilii.spacerace.models.BombModel;
import mendel.vasilii.spacerace.models.BugEyeModel;
import mendel.vasilii.spacerace.models.FighterModel;
import mendel.vasilii.spacerace.models.FragModel;
import mendel.vasilii.spacerace.models.GreenBombModel;
import mendel.vasilii.spacerace.models.LevelModel;
import mendel.vasilii.spacerace.models.PlayerModel;
import mendel.vasilii.spacerace.models.RockModel;
import mendel.vasilii.spacerace.models.TorpedoModel;
import mendel.vasilii.spacerace.models.TowerModel;

/**
 * stage первый мир
 */


public class World1RaceStage extends RaceStage {


    /**
     * Constructor
     *
     * @param raceGame запущеная игра
     */
    public World1RaceStage(SpaceRaceGame raceGame) {
        super(raceGame);
    }

    /**
     * Constructor
     *
     * @param viewport вьюпорт
     * @param raceGame запущеная игра
     */
    public World1RaceStage(Viewport viewport, SpaceRaceGame raceGame) {
        super(viewport, raceGame);
    }

    /**
     * Constructor
     *
     * @param viewport вьюпорт
     * @param batch обьект рисования
     * @param raceGame запущеная игра
     */
    public World1RaceStage(Viewport viewport, Batch batch, SpaceRaceGame raceGame) {
        super(viewport, batch, raceGame);
    }

    /**
     * метод проверки победителя
     *
     * @return true победитель
     */
    @Override
    protected boolean isWinner() {
        // No win can be reported once the race is over.
        if (mIsOver)return false;

        // At least the target, so destroying exactly the target count wins.
        return mStageModel.getFragDestroyed() >=
                mLevelModel.getTargetDestroySize();
    }

    /**
     * метод проверки похожения
     *
     * @return true проиграл
     */
    @Override
    protected boolean isLoser() {
        // Strictly greater, so reaching the maximum range itself is not a loss.
        return mStageModel.getRange() >
                mLevelModel.getTargetMaxRange();
    }

    /**
     * метод создания игрока
     */
    @Override
    protected void createPlayer() {
        //создаем и добавлям на stage игрока
        PlayerModel playerModel = mRaceGame.
                getPlayerModel();
        mPlayerActor = new PlayerActor(
                playerModel,
                this,
                //центр экрана - значения высоты в модели
                //координнаправлены в верх
                400,
                60);
        addActor(mPlayerActor);
    }

    /**
     * метод создания космического мусора
     * @param elementModel настроечная модель
     */
    @Override
    protected void createFrag(LevelModel.ElementModel elementModel) {
        FragModel fragModel =
                new FragModel(elementModel);
        //случайное значение в пределах экрана
        int x = new Random().nextInt(480) + 160;

        // y=542 is above the 480 top edge, so the frag enters from off screen.
        addActor(new FragActor(fragModel,this,
                x,542));

    }

    /**
     * метод создания башни
     *
     * @param index  обьект
     * @param elementModel настроечая модель
     */
    @Override
    protected void createTower(int index, LevelModel.ElementModel elementModel) {
        TowerModel towerModel =
                new TowerModel(index, elementModel);
        // Only index 0 (x=90) and index 1 (x=710) create a tower. Any other index adds nothing.
        if (index == 0) {
            //левая башня
            TowerActor towerActor = new TowerActor(
                    towerModel,
                    this,
                    90,
                    480);
            addActor(towerActor);

            // Set after addActor(), because a z-index only applies once the actor has a parent.
            towerActor.setZIndex(1);
        }
        else if (index == 1) {
            //правая башня
            TowerActor towerActor = new TowerActor(towerModel,
                    this, 710,
                    480);
            addActor(towerActor);
            towerActor.setZIndex(1);
        }
    }


    /**
     * метод создания скалы без вращения
     *
     * @param elementModel настроечая модель
     */
    @Override
    protected void createRockA(LevelModel.ElementModel elementModel) {
        RockModel rockModel = new RockModel(elementModel);
                Random random = new Random();
         // x is 150..649 and angle is 0..44. In the right half (x>=400) the angle becomes
         // 316..360, tilting the other way; 10 at x=500 becomes 350.
         int x = random.nextInt(500) + 150;

         //угол смещения
        int angle = random.nextInt(45);
        if (x >=400) angle = 360 - angle;
        rockModel.setRotation(angle);
        addActor(new RockAActor(rockModel,this,x,480));
    }

    /**
     * метод создания торпеды
     *
     * @param elementModel настроечная модель
     */
    @Override
    protected void createTorpedo(LevelModel.ElementModel elementModel) {
        TorpedoModel torpedoModel = new TorpedoModel(elementModel);
        Random random = new Random();
        float x = random.nextInt(500) + 150;


        // Points from the spawn (x,480) toward (2*cx, 2*cy). With centre (400,60) and x=200 the
        // vector is (600,-360).
        Vector2 vector = new Vector2(mPlayerActor.getCenter().x * 2 - x,
                mPlayerActor.getCenter().y*2 -
                        480);

        vector.setLength(torpedoModel.getVelocity());
        // libGDX angle in degrees, counterclockwise from +x. (600,-360) gives about 329.
        torpedoModel.setRotation(vector.angle());

        //добавление торпеды
        addActor(new TorpedoActor(torpedoModel,this,x,
                480));
    }


    /**
     * метод создания fighter
     *
     * @param elementModel настроечая модель
     */
    @Override
    protected void createFighter(LevelModel.ElementModel elementModel) {
        FighterModel fighterModel =
                new FighterModel(elementModel);
        // side is 0 or 1. Side 0 spawns at x=150 with rotation 45; side 1 spawns at x=650 with
        // rotation -45.
        int side = new Random().nextInt(2);

        //     полет на 45 на лево или право в зависимомти отсторона
        fighterModel.setRotation(45 - side * 90);
        addActor(new FighterActor(
                fighterModel,
                this,
                side * 500 + 150,
                480));
    }

    /**
     * создать blades
     *
     * @param side сторона
     * @param elementModel настроечная модель
     */
    @Override
    protected void createBlades(int side, LevelModel.ElementModel elementModel) {
        Random random = new Random();

        // dy is 50..349, and x is 0 for side 0 or 800 for side 1.
        int dy = random.nextInt(300) + 50;
        int x = side * 800;

        //разворот в лево или вправо
        int angle;

        // Above 180, side 0 gets 50..89 and side 1 gets -90..-51. Otherwise side 0 gets 90..119
        // and side 1 gets -120..-91.
        if (dy > 180) {
            angle = 50 + random.nextInt(40) - side * 140 ;
        } else {
            angle = 90 + random.nextInt(30) - side * 210;
        }
        BladesModel bladesModel = new BladesModel(elementModel);
        bladesModel.setRotation(angle);
        addActor(new BladesActor(bladesModel,
                this, x, dy));
    }


    /**
     * метод создания bug eys
     *
     * @param count        - сколько будет юнитов
     * @param elementModel настроечная модель
     */
    @Override
    protected void createBugEye(int count, LevelModel.ElementModel elementModel) {
        int dx = 42;
                 Random random = new Random();
         float startX = random.nextInt(500) + 150;
        // Units are spaced 42 apart. A start below 240 extends the row to smaller x, otherwise to
        // larger x: count 3 from 500 places 500, 542, 584. Count 0 adds nothing.
        int side = startX <240?-1:1;

        for (int i = 0; i < count; i++) {
            BugEyeModel bugEyeModel =
                    new BugEyeModel(elementModel );
            //установка угла
            bugEyeModel.setRotation(180);
            addActor(new BugEyeActor(
                    bugEyeModel,
                    this,
                    startX,
                    480));
            startX += side*dx;
        }
    }

    /**
     * метод создания green bomb
     *
     * @param side         сторона
     * @param elementModel настроечная модель
     */
    @Override
    protected void createGreenBomb(int side, LevelModel.ElementModel elementModel) {
        // Side 0 gives 30..59 and spawns at x=0. Side 1 gives -60..-31 and spawns at x=800.
        int angle = new Random().nextInt(30) + 30 - side * 90;

        GreenBombModel greenBombModel =
                new GreenBombModel(elementModel );
        greenBombModel.setRotation(angle);
        addActor(new GreenBombActor(
                greenBombModel,
                this, side * 800,
                480));
    }

    /**
     * метод создания bomb
     *
     * @param elementModel настроечная модель
     */
    @Override
    protected void createBomb(LevelModel.ElementModel elementModel) {
        BombModel bombModel = new BombModel(elementModel);
        Random random = new Random();
        int x = random.nextInt(500) + 150;

        //угол смещения
        int angle = random.nextInt(45);
        // Same mirroring as for rocks: from x=400 on, the tilt flips to 316..360.
        if (x >=400) angle = 360 - angle;
        bombModel.setRotation(angle);
        addActor(new BombActor(bombModel,this,x,480));
    }
}
