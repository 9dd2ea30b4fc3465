/*
 * Spawns each kind of second-world level element at fixed or random positions and sets its
 * heading, and decides winning and losing for the race. Each create method builds a model from the
 * level's element description, sets its rotation, and adds a matching actor, mostly on the line y
 * 480. Torpedo, blades and fighter read mPlayerActor to aim at or react to the player, so
 * createPlayer must have run before any of them. Most placements draw from a fresh Random per
 * call, so consecutive spawns are independent.
 */
package mendel.vasilii.spacerace.stages;

import android.util.Log;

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

public class World2RaceStage extends RaceStage {
    public World2RaceStage(SpaceRaceGame raceGame) {
        super(raceGame);
    }

    public World2RaceStage(Viewport viewport, SpaceRaceGame raceGame) {
        super(viewport, raceGame);
    }

    public World2RaceStage(Viewport viewport, Batch batch, SpaceRaceGame raceGame) {
        super(viewport, batch, raceGame);
    }

    @Override
    protected boolean isWinner() {
        // Once the race is over, a win is never reported again, even if the destroyed count still
        // meets the target.
        if (mIsOver) return false;
        // With a target of 10, the tenth destroyed frag wins and the ninth does not.
        return mStageModel.getFragDestroyed() >= mLevelModel.getTargetDestroySize();
    }

    @Override
    protected boolean isLoser() {
        // The comparison is strict, so a range exactly equal to the maximum does not lose.
        return mStageModel.getRange() > mLevelModel.getTargetMaxRange();
    }

    @Override
    protected void createPlayer() {
        PlayerModel playerModel = mRaceGame.getPlayerModel();
        mPlayerActor = new PlayerActor(playerModel, this, 400, 60);
        addActor(mPlayerActor);
    }

    @Override
    protected void createFrag(LevelModel.ElementModel elementModel) {
        FragModel fragModel = new FragModel(elementModel);
        Random random = new Random();
        // Gives x from 160 to 639, at a fixed height of 542.
        int x = random.nextInt(480) + 160;
        addActor(new FragActor(fragModel, this, x, 542));
    }

    @Override
    protected void createTower(int side, LevelModel.ElementModel elementModel) {
        TowerModel model = new TowerModel(side, elementModel);
        // Only sides 0 and 1 place a tower, at the left or right edge. Any other side adds no actor.
        if (side == 0) {
            TowerActor towerActor = new TowerActor(model, this, 90, 480);
            addActor(towerActor);
            towerActor.setZIndex(1);
        } else if (side == 1) {
            TowerActor towerActor = new TowerActor(model, this, 710, 480);
            addActor(towerActor);
            towerActor.setZIndex(1);
        }
    }

    @Override
    protected void createRockA(LevelModel.ElementModel elementModel) {
        RockModel rockModel = new RockModel(elementModel);
        Random random = new Random();
        // x falls in 150 to 649 and r in 0 to 44.
        int x = random.nextInt(500) + 150;
        int r = random.nextInt(45);
        // Below x 400 the rotation is r itself. At 400 or beyond it is 360 minus r, so x 500 with
        // r 10 gives 350.
        rockModel.setRotation(x < 400 ? r : 360 - r);
        addActor(new RockAActor(rockModel, this, x, 480));
    }

    @Override
    protected void createTorpedo(LevelModel.ElementModel elementModel) {
        TorpedoModel torpedoModel = new TorpedoModel(elementModel);
        Random random = new Random();
        float x = random.nextInt(500) + 150;
        // Aim slightly ahead of the player's current position
        float playerX = mPlayerActor.getCenter().x * 2 + mPlayerActor.getVelocity().x / 10;
        float playerY = mPlayerActor.getCenter().y * 2 + mPlayerActor.getVelocity().y / 10;
        // Points from the spawn point at height 480 to the target. setLength keeps the direction
        // and sets the speed, and angle() gives the rotation in degrees.
        Vector2 vel = new Vector2(playerX - x, playerY - 480);
        vel.setLength(torpedoModel.getVelocity());
        torpedoModel.setRotation(vel.angle());
        addActor(new TorpedoActor(torpedoModel, this, x, 480));
    }

    @Override
    protected void createFighter(LevelModel.ElementModel elementModel) {
        FighterModel fighterModel = new FighterModel(elementModel);
        Log.d("MyTag", "center=" + mPlayerActor.getCenter().x);
        // A player center x above 200 spawns at x 650 with rotation -45, otherwise at x 150 with
        // rotation 45.
        int s = mPlayerActor.getCenter().x > 200 ? 1 : 0;
        int x = 150 + s * 500;
        fighterModel.setRotation(45 - 90 * s);
        addActor(new FighterActor(fighterModel, this, x, 480));
    }

    @Override
    protected void createBlades(int side, LevelModel.ElementModel elementModel) {
        Random random = new Random();
        float playerX = mPlayerActor.getCenter().x * 2;
        // Adds a vertical jitter from +15 down to -14 to the aim point.
        float playerY = mPlayerActor.getCenter().y * 2 + 15 - random.nextInt(30);
        // Side 0 spawns at x 0, side 1 at x 800.
        int x = side * 800;
        // Spawn height falls in 50 to 349.
        int y = random.nextInt(300) + 50;
        BladesModel model = new BladesModel(elementModel);
        Vector2 vector = new Vector2(playerX - x, playerY - y);
        vector.setLength(model.getVelocity());
        // The rotation is the direction toward the target plus 90 degrees.
        model.setRotation(vector.angle() + 90f);
        addActor(new BladesActor(model, this, x, y));
    }

    @Override
    protected void createBugEye(int count, LevelModel.ElementModel elementModel) {
        Random random = new Random();
        float x = random.nextInt(500) + 150;
        // Only a start below 240 runs the row leftward. From 200 with count 3 that gives x 200,
        // 158 and 116, while any other start steps right by 42.
        int side = x < 240 ? -1 : 1;
        for (int i = 0; i<count; i++) {
            BugEyeModel model = new BugEyeModel(elementModel);
            model.setRotation(180);
            addActor(new BugEyeActor(model, this, x, 490));
            x += side * 42;
        }
    }

    @Override
    protected void createGreenBomb(int side, LevelModel.ElementModel elementModel) {
        Random random = new Random();
        // Side 0 gives 30..59 degrees at x 0. Side 1 gives -60..-31 at x 800.
        int rot = 30 + random.nextInt(30) - side * 90;
        GreenBombModel model = new GreenBombModel(elementModel);
        model.setRotation(rot);
        addActor(new GreenBombActor(model, this, 800*side, 480));
    }

    @Override
    protected void createBomb(LevelModel.ElementModel elementModel) {
        BombModel model = new BombModel(elementModel);
        Random random = new Random();
        // Same placement and tilt rule as createRockA: x in 150 to 649, rotation r or 360 minus r
        // around x 400.
        int x = random.nextInt(500) + 150;
        int r = random.nextInt(45);
        model.setRotation(x < 400 ? r : 360 - r);
        addActor(new BombActor(model, this, x, 480));
    }
}
