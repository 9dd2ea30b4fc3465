/*
 * Homing bomb: a Box2D box launched along the model's rotation and drawn with a looping animation
 * at the body position. act() works in ticks of more than 0.05 s. Every MAX_STEPS ticks
 * editDirection() may bend the velocity toward the player. The body is destroyed and the actor
 * removed when it passes the bottom or sides of the screen, or when the model is flagged
 * destroyed. If health drops to zero, the body is destroyed, the stage is told the blast centre
 * through ElementDestroyListener, and the actor is removed.
 */
package mendel.vasilii.spacerace.actors.stages;

import android.util.Log;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;

import mendel.vasilii.spacerace.Animation;
import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.SpaceRaceGame;
import mendel.vasilii.spacerace.interfaces.ElementDestroyListener;
import mendel.vasilii.spacerace.models.GreenBombModel;
import mendel.vasilii.spacerace.stages.RaceStage;

public class GreenBombActor extends Actor {


    /**
     * 52 units square on stage. The box half-extents of 13 world units give a 26 by 26 box, which
     * equals 52 on stage.
     */
    protected static final float HEIGHT = 52;
    protected static final float WIDTH = 52;

    protected static final float HEIGHT_F = HEIGHT / 2f;
    protected static final float WIDTH_F = WIDTH / 2f;

    protected static final float BANG_SIZE = 80;

    protected Body mBody;

    protected float mLastX = 0;
    protected float mLastY = 0;

    protected GreenBombModel mGreenBombModel;
    protected float mDelta;

    protected Animation mAnimation;

    protected int mState = STATE_NULL;
    protected static final int STATE_NULL = 0;
    protected static final int STATE_DESTROY = 1;

    protected int mSteps;
    protected static final int STEPS_DESTROY = 22;
    /**
     * Ticks between steering updates, about 0.75 s.
     */
    protected static final int MAX_STEPS = 15;

    protected RaceStage mRaceStage;

    protected ElementDestroyListener mDestroyListener;

    public GreenBombActor(GreenBombModel model, RaceStage raceStage, float x, float y){

        mRaceStage = raceStage;
        mDestroyListener = raceStage;

        mGreenBombModel = model;
        mGreenBombModel.setParent(this);

        TextureRegion tr = ResourcesAll.newInstance().getTextureRegion("green_bomb", ResourcesAll.ATLAS_FRAG);
        mAnimation = new Animation(tr, 1, 16, 0.06f);

        setBody(x, y);

        mLastX = mBody.getPosition().x * 2;
        mLastY = mBody.getPosition().y * 2;

        setZIndex(1);
    }

    protected void setBody(float x, float y) {
        World world = mRaceStage.getWorld();


        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        mBody = world.createBody(bodyDef);

        PolygonShape polygonShape = new PolygonShape();
        polygonShape.setAsBox(HEIGHT_F / 2, WIDTH_F / 2);
        mBody.createFixture(polygonShape, 1).setUserData(mGreenBombModel);

        mBody.setTransform(x / 2f, y/2f, 0);
        // Same direction rule as the frag shot: rotation 0 launches straight down at the model
        // velocity.
        Vector2 line = new Vector2(MathUtils.sinDeg(mGreenBombModel.getRotation()),
                -MathUtils.cosDeg(mGreenBombModel.getRotation()));
        line.setLength(mGreenBombModel.getVelocity());

        Log.d("MyTag", "blades velocity = "+line);

        mBody.setLinearVelocity(line);

        polygonShape.dispose();

    }

    @Override
    public void act(float delta) {

        mAnimation.update(delta);
        mDelta += delta;


        // Every state check below is throttled to one tick per 0.05 s.
        if(mDelta > 0.05f) {
            mDelta = 0;
            switch (mState) {
                case STATE_NULL:
                    if(mGreenBombModel.getHealth() <= 0){
                        mBody.setActive(false);
                        // Position is read before destroyBody(). The reported point is the bounds
                        // corner plus half of BANG_SIZE, which is the body's stage centre: body
                        // (40, 60) gives bounds x 40, y 80, and it reports (80, 120).
                        setBounds(mBody.getPosition().x * 2 -
                                        BANG_SIZE / 2f,
                                mBody.getPosition().y * 2 -
                                        BANG_SIZE / 2f, BANG_SIZE, BANG_SIZE);
                        mRaceStage.getWorld().destroyBody(mBody);
                        mState = STATE_DESTROY;
                        mDestroyListener.elementDestroy(mGreenBombModel, getX() + BANG_SIZE/2f,
                                getY() + BANG_SIZE / 2f);
                        remove();
                    } else {
                        // periodically steer towards the player
                        if(mSteps == MAX_STEPS){
                            editDirection();
                            mSteps = 0;
                        }
                        mSteps++;

                        // Leaving the screen or the destroyed flag removes the bomb without
                        // calling the listener.
                        if(mBody.getPosition().y * 2 < 0 || mBody.getPosition().x * 2 < 0
                                || mBody.getPosition().x * 2 > SpaceRaceGame.WIDTH || mGreenBombModel.isDestroy()) {
                            mBody.setActive(false);
                            mRaceStage.getWorld().destroyBody(mBody);
                            remove();
                        }
                    }
                    break;
                case STATE_DESTROY:
                    if(mAnimation.getCurrentColumn() == 21){
                        remove();
                    }
                    break;
            }
        }
    }

    /**
     * Steering runs only when the stage's world type is 1. The speed-length vector toward the
     * player's centre is added to the current velocity, and since the two have equal length the
     * result points between them. For example, velocity (0, -5) plus (3, 4) is (3, -1), rescaled
     * to about (4.74, -1.58). Any upward component is flipped, so the steered velocity never
     * points up.
     */
    protected void editDirection(){

        if(mRaceStage.getWorldType() != 1) return;

        PlayerActor player = mRaceStage.getPlayerActor();
        Vector2 v = new Vector2();
        v.x = player.getCenter().x - mBody.getPosition().x;
        v.y = player.getCenter().y - mBody.getPosition().y;
        v.setLength(mGreenBombModel.getVelocity());

        float dx = mBody.getLinearVelocity().x + v.x;
        float dy = mBody.getLinearVelocity().y + v.y;
        if(dy > 0) dy *= -1f;

        v.set(dx,dy);
        v.setLength(mGreenBombModel.getVelocity());


        mBody.setLinearVelocity(v);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if(mState == STATE_NULL) {
            batch.draw(mAnimation.getFrame(),
                    mBody.getPosition().x * 2 - WIDTH_F,
                    mBody.getPosition().y * 2 - HEIGHT_F,
                    WIDTH, HEIGHT);
        } else if(mState == STATE_DESTROY){
            batch.draw(mAnimation.getFrame(), getX(), getY(), getWidth(), getHeight());
        }
    }

    public Body getBody(){
        return mBody;
    }
}
