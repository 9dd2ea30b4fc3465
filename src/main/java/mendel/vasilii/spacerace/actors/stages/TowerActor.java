/*
 * Runs a tower that slides down the screen on a Box2D dynamic body, swings sideways to leave once
 * it reaches a fixed height, turns in random 30-degree steps, and fires shots through the race
 * stage. Each unpaused act call adds the frame time to two timers. One fires a FragFireModel via
 * addFragFire each time the model's rate of fire elapses. The other drives a roughly 0.05-second
 * tick that moves the sprite by the body's displacement and steps a small state machine, applying
 * a chosen turn at 3 degrees per tick for 10 ticks. The tower is destroyed only at the end of a
 * turn, once it lies wholly past the left or right screen edge.
 */
package mendel.vasilii.spacerace.actors.stages;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Random;

import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.SpaceRaceGame;
import mendel.vasilii.spacerace.models.FragFireModel;
import mendel.vasilii.spacerace.models.TowerModel;
import mendel.vasilii.spacerace.stages.RaceStage;

public class TowerActor extends Actor {

    protected static final float WIDTH = 70;
    protected static final float HEIGHT = 55;
    protected static final float WIDTH_F = WIDTH / 2;
    protected static final float HEIGHT_F = HEIGHT / 2;

    protected static final int STATE_NULL = 0;
    protected static final int STATE_MOVE = 1;
    protected static final int STATE_OUT = 2;

    protected static final int STEPS_MOVE = 10;

    /**
     * Screen y at or below which the tower stops falling and moves sideways, left or right by
     * orientation. isGoOut makes this switch happen once.
     */
    protected static final float TOWER_LINE = 180;

    protected Body mBody;
    protected float mDelta;
    protected float mDeltaFire;
    protected RaceStage mRaceStage;

    protected Sprite mSprite;

    protected float mLastX = 0;
    protected float mLastY = 0;

    protected TowerModel mTowerModel;

    protected int mState;
    protected int mSteps;

    protected float mDr;

    protected boolean isGoOut = false;

    public TowerActor(TowerModel towerModel, RaceStage raceStage, float x, float y){
        this.mRaceStage = raceStage;

        mState = STATE_NULL;
        mSteps = 0;

        mSprite = ResourcesAll.newInstance().getSprite("tower", ResourcesAll.ATLAS_FRAG);
        mSprite.setBounds(x - WIDTH_F, y - HEIGHT_F, WIDTH, HEIGHT);
        mSprite.setOriginCenter();

        mTowerModel = towerModel;

        createBody(x, y);

        mLastX = mBody.getPosition().x * 2;
        mLastY = mBody.getPosition().y * 2;

        // Left towers start facing 90 degrees and right towers 270. The sprite rotation and the
        // body angle are kept equal, so shots leave in the drawn direction.
        if(mTowerModel.getOrient() == TowerModel.LEFT){
            mSprite.rotate(90);
            mBody.setTransform(mBody.getPosition(), 90 * MathUtils.degreesToRadians);
        }else{
            mSprite.rotate(270);
            mBody.setTransform(mBody.getPosition(), 270 * MathUtils.degreesToRadians);
        }
    }

    private void createBody(float x, float y){
        World world = mRaceStage.getWorld();

        BodyDef bd = new BodyDef();
        bd.type = BodyDef.BodyType.DynamicBody;
        mBody = world.createBody(bd);

        mBody.setTransform(x/2, y/2, 0);
        // A negative y velocity makes the tower fall down the screen until it reaches TOWER_LINE.
        mBody.setLinearVelocity(0, -mTowerModel.getVelocity());

        PolygonShape shape = new PolygonShape();
        shape.setAsBox(WIDTH_F / 2, HEIGHT_F / 2);
        mBody.createFixture(shape, 1.0f).setUserData(mTowerModel);

        shape.dispose();
    }

    @Override
    public void act(float delta) {
        // Returning before the timers advance freezes firing and turning while paused.
        if(mRaceStage.isPause()){
            return;
        }

        mDelta += delta;

        mDeltaFire += delta;

        // once the tower reaches its line it turns sideways and leaves the screen
        if(!isGoOut && mBody.getPosition().y*2 <= TOWER_LINE){
            if(mTowerModel.getOrient() == TowerModel.LEFT){
                mBody.setLinearVelocity(-mTowerModel.getVelocity(), 0);

            }else if(mTowerModel.getOrient() == TowerModel.RIGHT){
                mBody.setLinearVelocity(mTowerModel.getVelocity(), 0);
            }

            isGoOut = true;
        }

        // mDeltaFire is reset to zero after each shot, so at most one shot is fired per frame,
        // however long the frame.
        if(mDeltaFire >= mTowerModel.getRateOfFire()){
            fire();
            mDeltaFire = 0;
        }

        if(mDelta > 0.05f) {
            mDelta = 0;

            float dx = mBody.getPosition().x*2 - mLastX;
            mLastX = mBody.getPosition().x*2;

            float dy = mBody.getPosition().y*2 - mLastY;
            mLastY = mBody.getPosition().y*2;

            mSprite.translate(dx, dy);

            switch (mState){
                // STATE_NULL only picks a direction, which switches to STATE_MOVE, so the tower is
                // always inside a turn. A turn with mDr of 0 acts as a 10-tick pause.
                case STATE_NULL :
                    setDirection();
                    break;

                case STATE_MOVE :
                    // After 10 ticks of 3 degrees, a turn totals 30 degrees. For example, a left
                    // tower at 90 turning positive ends at 120.
                    if(mSteps == STEPS_MOVE){
                        mState = STATE_NULL;
                        mSteps = 0;

                        // Removal needs the whole 70-wide sprite off screen: a centre x below -35
                        // or above WIDTH + 35.
                        if(mBody.getPosition().x*2 + WIDTH_F < 0 || mBody.getPosition().x*2 - WIDTH_F > SpaceRaceGame.WIDTH) {
                            mBody.setActive(false);
                            mRaceStage.getWorld().destroyBody(mBody);
                            remove();
                            return;
                        }

                        setDirection();
                        return;
                    }

                    mSprite.rotate(mDr);
                    // The body angle is copied from the sprite so that fire uses the same
                    // direction that is drawn.
                    mBody.setTransform(mBody.getPosition(),mSprite.getRotation() * MathUtils.degreesToRadians);

                    mSteps++;

                    break;
            }
        }
    }

    private void setDirection(){
        if(mRaceStage.getWorldType() == 0) {
            setDirectionWorld1();
        }else if(mRaceStage.getWorldType() == 1){
            setDirectionWorld2();
        }
    }

    private void setDirectionWorld1(){
        Random random = new Random();
        // direction is -1, 0 or 1. A turn is allowed only while the angle is inside its limit, so
        // a left tower stays between 30 and 120 degrees and a right tower between 240 and 330. A
        // direction of 0 means no turn.
        int direction = random.nextInt(3) - 1;

        float angle = mSprite.getRotation();
        boolean isLeft = mTowerModel.getOrient() == TowerModel.LEFT;

        if(isLeft){
            if(direction > 0 && angle < 120){
                mDr = 3;
            }else if(direction < 0  && angle > 30){
                mDr = -3;
            }else{
                mDr = 0;
            }
        }else if(mTowerModel.getOrient() == TowerModel.RIGHT){
            if(direction > 0 && angle < 330){
                mDr = 3;
            }else if(direction < 0 && angle > 240){
                mDr = -3;
            }else{
                mDr = 0;
            }
        }

        mState = STATE_MOVE;
    }

    // picks a random turn limited by the player's position relative to the tower
    private void setDirectionWorld2(){
        Random random = new Random();
        int direction = random.nextInt(2);

        float playerY = mRaceStage.getPlayerActor().getCenter().y;
        float towerY = mBody.getPosition().y;

        // isTop is true when the player's centre y is smaller than the body's y coordinate.
        boolean isTop = playerY < towerY;

        float angle = mSprite.getRotation();

        boolean isLeft = false;
        boolean isRight = false;

        // For a left tower with isTop false, a positive turn is allowed below 120, and otherwise a
        // negative turn above 90. With isTop true, a negative turn is allowed above 30, and
        // otherwise a positive one below 90.
        if(mTowerModel.getOrient() == TowerModel.LEFT){

            if(angle < 120 && !isTop){
                isRight = true;
            }else if(angle > 90 && !isTop){
                isLeft = true;
            }

            if(angle > 30 && isTop){
                isLeft = true;
            }else if(angle < 90 && isTop){
                isRight = true;
            }

        }else if(mTowerModel.getOrient() == TowerModel.RIGHT){

            if(angle < 330 && isTop){
                isRight = true;
            }else if(angle > 270 && isTop){
                isLeft = true;
            }

            if(angle > 240 && !isTop){
                isLeft = true;
            }
        }

        // direction 0 asks for +3 degrees per tick and 1 asks for -3. A request the flags do not
        // allow becomes a 10-tick pause.
        if(direction == 0 && isRight){
            mDr = 3;
        }else if(direction == 1 && isLeft){
            mDr = -3;
        }else{
            mDr = 0;
        }

        mState = STATE_MOVE;
    }

    private void fire(){
        if(mRaceStage.isOver()){
            return;
        }

        FragFireModel fragFireModel = new FragFireModel();
        fragFireModel.setVelocity(mTowerModel.getFireVelocity());
        // The shot takes the body's angle in degrees, for example 90 for a left tower that has not
        // turned.
        fragFireModel.setRotation(mBody.getAngle() * MathUtils.radiansToDegrees);
        fragFireModel.setPower(mTowerModel.getFirePower());

        // The spawn point is offset from the body centre by the sin and cos of the body angle,
        // scaled by 35 and 27.5. At 90 degrees it lies 35 right of the centre at the same height;
        // at 270 it lies 35 to the left.
        float x =  mBody.getPosition().x*2 + MathUtils.sin(mBody.getAngle()) * WIDTH / 2;
        float y = mBody.getPosition().y*2 - MathUtils.cos(mBody.getAngle()) * HEIGHT / 2;

        mRaceStage.addFragFire(x, y, fragFireModel);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        mSprite.draw(batch);
    }
}
