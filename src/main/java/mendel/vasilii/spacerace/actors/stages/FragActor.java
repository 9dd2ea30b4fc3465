/*
 * Enemy ship actor backed by two Box2D bodies: a box hull carrying the FragModel and a larger
 * circle shield carrying a FragShieldModel, both given the same velocity. act() runs a timed state
 * machine. A new ship descends in short random diagonal bursts until its hull drops to FRAG_LINE,
 * then drifts sideways in random bursts, and evade() can push it away from a rock. Once the
 * model's health reaches zero, destroy() reports to the stage through FragDestroyListener, adds an
 * explosion EffectActor, deactivates both bodies and removes the actor. draw() places the
 * animation frame at the hull position scaled back to stage units.
 */
package mendel.vasilii.spacerace.actors.stages;

import android.util.Log;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Random;

import mendel.vasilii.spacerace.Animation;
import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.interfaces.ControlInterface;
import mendel.vasilii.spacerace.interfaces.FragDestroyListener;
import mendel.vasilii.spacerace.models.FragModel;
import mendel.vasilii.spacerace.models.FragShieldModel;
import mendel.vasilii.spacerace.stages.RaceStage;

public class FragActor extends Actor implements ControlInterface {

    /**
     * Drawn size in stage units. The halves centre the frame on the body, and halved again they
     * give the box half-extents 12.5 by 15.5 world units, a 25 by 31 box that equals 50 by 62 on
     * stage.
     */
    public static final float WIDTH = 50;
    public static final float HEIGHT = 62;

    public static final float WIDTH_F = WIDTH/2;
    public static final float HEIGHT_F = HEIGHT/2;

    /**
     * Compared with the body's y in Box2D units, so 190 corresponds to a stage height of 380.
     */
    protected static final float FRAG_LINE = 190;

    protected FragModel mFragModel;

    protected Body mBody;
    protected Body mShieldBody;

    /**
     * Extra margin for the shield circle: its radius is 6 + 31/2 = 21.5 world units, wider than
     * the hull box.
     */
    protected int mRadius = 6;

    protected Animation mAnimation;

    protected int mState = STATE_NEW;

    protected static final int STATE_NULL = 0;
    protected static final int STATE_DESTROY = 1;
    protected static final int STATE_MOVE = 2;
    protected static final int STATE_NEW = 3;
    protected static final int STATE_NEW_MOVE = 4;

    /**
     * A burst ends on the tick where mSteps has reached 10, so it lasts 11 ticks of just over 0.05
     * s each.
     */
    protected static final int STEPS_MOVE = 10;
    protected static final int STEPS_DESTROY = 12;

    protected static final float BANG_SIZE = 100;

    protected RaceStage mRaceStage;
    protected FragDestroyListener mFragDestroyListener;

    /**
     * mDelta collects the time since the last tick; mSteps counts the ticks in the current burst.
     */
    protected float mDelta;
    protected int mSteps;

    protected FragShieldModel mFragShieldModel;

    protected ParticleEffect mDestroyEffect;


    /**
     * The stage doubles as destroy listener. The models are set before createBody() because the
     * fixtures take them as user data.
     */
    public FragActor(FragModel fragModel, RaceStage raceStage, float x, float y) {
        mRaceStage = raceStage;
        mFragDestroyListener = raceStage;
        TextureRegion tr = ResourcesAll.newInstance().getTextureRegion("frag1", ResourcesAll.ATLAS_FRAG);
        mAnimation = new Animation(tr, 1, 16, 0.05f);

        mFragModel = fragModel;

        mFragShieldModel = new FragShieldModel();
        mFragShieldModel.setParent(this);

        createBody(x,y);
    }

    private void createBody(float x, float y) {
        World world = mRaceStage.getWorld();

        // Box2D world coordinates are half of the stage coordinates
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        mBody = world.createBody(bodyDef);
        mBody.setTransform(x / 2f, y / 2f, 0);

        PolygonShape polygonShape = new PolygonShape();
        polygonShape.setAsBox(WIDTH_F / 2f, HEIGHT_F / 2f);
        // Each fixture carries its model as user data, which ties a fixture back to the hull or
        // the shield.
        mBody.createFixture(polygonShape, 1).setUserData(mFragModel);
        // Box2D copies the shape into the fixture, so the shape can be disposed right away.
        polygonShape.dispose();

        bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        mShieldBody = world.createBody(bodyDef);
        mShieldBody.setTransform(x/ 2f, y / 2f, 0f);

        CircleShape circleShape = new CircleShape();
        circleShape.setRadius(mRadius+HEIGHT_F / 2f);
        mShieldBody.createFixture(circleShape, 1).setUserData(mFragShieldModel);
        circleShape.dispose();
    }


    public FragModel getFragModel() {
        return mFragModel;
    }

    /**
     * Built from the actor bounds rather than from mBody; the bounds are set only in destroy().
     */
    public Vector2 getCenter(){
        return new Vector2(getX() + getWidth() /
                2f, getY() + getHeight() / 2f);
    }




    @Override
    public void act(float delta) {

        if(mState == STATE_DESTROY){

            Log.d("MyTag", "state destroy");

            if(mDestroyEffect.isComplete()){
                mDestroyEffect.dispose();
                remove();
            }

            mDestroyEffect.update(delta);

            return;
        }




        mAnimation.update(delta);
        mDelta += delta;

        if(mState != STATE_DESTROY) {
            // Both bodies get the same velocity, but they are separate physics bodies, so the
            // shield is snapped back onto the hull every frame.
            mShieldBody.setTransform(mBody.getPosition(), 0f);
        }

        if(mState == STATE_NEW || mState == STATE_NEW_MOVE) {
            if(mFragModel.getHealth() <= 0){
                destroy();
            }
            // Reaching the line ends the descent. The return skips the switch, so the last
            // diagonal velocity persists until STATE_NULL picks a sideways burst on a later tick.
            if(mBody.getPosition().y <= FRAG_LINE){
                mState = STATE_NULL;
                mSteps = 0;
                return;
            }
        }

        if((mState == STATE_NULL || mState == STATE_MOVE) && mFragModel.getHealth() <= 0) {
            destroy();
        }

        switch (mState){
            case STATE_NULL:
                // nextInt(3) - 1 yields -1, 0 or 1. With 0, setLength leaves the zero vector
                // unchanged, so the ship stops for that burst.
                if(mDelta > 0.05f){
                    Random rnd = new Random();
                    int num = rnd.nextInt(3)-1;

                    move(new Vector2(num, 0));

                    mSteps = 0;
                    mState = STATE_MOVE;
                    mDelta = 0;
                }
                break;
            case STATE_MOVE:
                if (mDelta > 0.05f){
                    mDelta = 0;
                    if(mSteps == STEPS_MOVE){
                        mState = STATE_NULL;
                    }
                    mSteps++;
                }
                break;
            case STATE_NEW:
                // Directions (-1,-1), (0,-1) or (1,-1) are scaled to the model velocity, so
                // diagonal bursts are as fast as straight ones.
                if(mDelta > 0.01f){
                    mDelta = 0;

                    Random rnd = new Random();
                    int num = rnd.nextInt(3)-1;

                    move(new Vector2(num, -1));

                    mSteps = 0;
                    mState = STATE_NEW_MOVE;
                }
                break;
            case STATE_NEW_MOVE:
                if (mDelta > 0.05f){
                    mDelta = 0;
                    if(mSteps == STEPS_MOVE){
                        mState = STATE_NEW;
                    }
                    mSteps++;
                }
                break;
            case STATE_DESTROY:
                if(mAnimation.getCurrentColumn() == STEPS_DESTROY - 1){
                    remove();
                }
                break;
        }
    }

    protected void destroy(){

        // A BANG_SIZE square centred on the body in stage units: body (100, 200) gives bounds
        // (150, 350, 100, 100).
        setBounds(mBody.getPosition().x * 2 -
                        BANG_SIZE / 2f,
                mBody.getPosition().y * 2 -
                        BANG_SIZE / 2f, BANG_SIZE, BANG_SIZE);

        mFragDestroyListener.fragDestroy(this);

        ParticleEffect effect = ResourcesAll.newInstance()
                .getEffect("bang.pe", ResourcesAll.ATLAS_FIRE);
        // getStage() is read here, so this must run before remove() detaches the actor.
        getStage().addActor(new EffectActor(effect, mBody.getPosition()
                        .x * 2, mBody.getPosition()
                        .y * 2
                ));

        // The bodies are only deactivated, which removes them from collisions without destroying
        // them.
        mBody.setActive(false);
        mShieldBody.setActive(false);

        remove();

    }



    @Override
    public void draw(Batch batch, float parentAlpha) {
        switch (mState){
            case STATE_NEW:
            case STATE_NEW_MOVE:
            case STATE_NULL:
            case STATE_MOVE:
                batch.draw(mAnimation.getFrame(), mBody.getPosition().x * 2 - WIDTH_F,
                        mBody.getPosition().y * 2 - HEIGHT_F, WIDTH,
                        HEIGHT);
                break;
            case STATE_DESTROY:

                Log.d("MyTag", "draw destroy");

                mDestroyEffect.draw(batch);
                break;
        }
    }

    /**
     * The ship flees horizontally only if it is on the side toward which the rock's x velocity
     * points, or the rock has no x velocity.
     */
    public void evade(final RockAActor rock){

        Body rockBody = rock.getBody();

        float dx = mBody.getPosition().x - rockBody.getPosition().x;

        Vector2 rockVelocity = rockBody.getLinearVelocity();
        if(dx > 0){
            if(rockVelocity.x >= 0)move(new Vector2(1, 0));
        } else {
            if(rockVelocity.x <= 0)move(new Vector2(-1, 0));
        }

        // Resetting the counter mid-burst keeps the evasive velocity for most of a fresh burst
        // before the next random pick.
        if(mState == STATE_MOVE){
            mSteps = 1;
        }
    }

    @Override
    public void move(Vector2 direction){
        // setLength changes the passed vector itself, and that same vector is applied to both
        // bodies.
        direction.setLength(mFragModel.getVelocity());
        mBody.setLinearVelocity(direction);
        mShieldBody.setLinearVelocity(direction);
    }



}
