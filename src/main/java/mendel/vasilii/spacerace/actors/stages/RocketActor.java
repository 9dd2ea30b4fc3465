/*
 * Displays a rocket backed by a Box2D dynamic body that the race stage's world moves, doubling the
 * body position to get screen coordinates. While the model is intact, act checks about every 0.05
 * seconds whether the rocket has passed the top of the screen, and if so destroys the body and
 * removes the actor. Once the model reports destruction, the actor plays a one-shot particle
 * effect at the rocket's leading point. It tears down the body only when that effect completes.
 */
package mendel.vasilii.spacerace.actors.stages;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;

import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.SpaceRaceGame;
import mendel.vasilii.spacerace.models.RocketModel;
import mendel.vasilii.spacerace.stages.RaceStage;

public class RocketActor extends Actor {

    protected static final float WIDTH = 16;
    protected static final float HEIGHT = 35;
    /**
     * Half the drawn size in screen units centres the texture on the body; halved again, it gives
     * the Box2D half-extents.
     */
    protected static final float WIDTH_F = WIDTH / 2;
    protected static final float HEIGHT_F = HEIGHT / 2;

    protected Body mBody;
    protected float mDelta;
    protected TextureRegion mTextureRegion;
    protected RaceStage mRaceStage;
    protected RocketModel mRocketModel;
    protected ParticleEffect mDestroyEffect;
    protected ParticleEffect mGasEffects;

    public RocketActor(RocketModel rocketModel, RaceStage raceStage, float x, float y){
        this.mRaceStage = raceStage;

        mTextureRegion = ResourcesAll.newInstance().getTextureRegion("rocket1", ResourcesAll.ATLAS_FIRE);

        this.mRocketModel = rocketModel;
        // The model is also stored as the fixture's user data in setBody.
        this.mRocketModel.setParent(this);

        setBody(x, y);
        setZIndex(1);
    }

    protected void setBody(float x, float y){
        World world = mRaceStage.getWorld();

        BodyDef bd = new BodyDef();
        bd.type = BodyDef.BodyType.DynamicBody;
        mBody = world.createBody(bd);


        PolygonShape shape = new PolygonShape();
        // Half-extents of 4 by 8.75 physics units make an 8 by 17.5 box, which at the 2x scale
        // matches the 16 by 35 drawn rectangle.
        shape.setAsBox(WIDTH_F / 2, HEIGHT_F / 2);
        mBody.createFixture(shape, 1.0f).setUserData(mRocketModel);

        // physics coordinates are half of the screen coordinates
        mBody.setTransform(x / 2 , y / 2, 0);
        mBody.setLinearVelocity(0, mRocketModel.getVelocity());
        shape.dispose();
    }

    @Override
    public void act(float delta) {
        mDelta += delta;

        if(!mRocketModel.isDestroy()) {
            if (mDelta > 0.05f) {
                if (mBody.getPosition().y*2 > SpaceRaceGame.HEIGHT || mRocketModel.isDestroy()) {
                    mBody.setActive(false);
                    mRaceStage.getWorld().destroyBody(mBody);
                    remove();
                }
                mDelta = 0;
            }
        }else{
            // The effect is created on the first destroyed frame only. While it plays, the body
            // stays in the world and is destroyed only after isComplete.
            if(mDestroyEffect == null){
                mDestroyEffect = ResourcesAll.newInstance().getEffect("bang_mini.pe", ResourcesAll.ATLAS_FIRE);

                Vector2 bangPos = getBangPosition();
                mDestroyEffect.setPosition(bangPos.x, bangPos.y);
                mDestroyEffect.start();
            }else{
                if(mDestroyEffect.isComplete()) {
                    mDestroyEffect.dispose();

                    mBody.setActive(false);
                    mRaceStage.getWorld().destroyBody(mBody);
                    remove();
                }else{
                    mDestroyEffect.update(delta);
                }
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if(mDestroyEffect == null) {
            batch.draw(mTextureRegion, mBody.getPosition().x * 2 - WIDTH_F, mBody.getPosition().y * 2 - HEIGHT_F, WIDTH, HEIGHT);
        }else{
            mDestroyEffect.draw(batch);
        }
    }

    public Vector2 getBangPosition(){
        // With velocity straight up the angle is pi/2, so the point is 17.5 above the centre. With
        // zero velocity the angle is 0, giving a point 8 to the right of the centre. The abs keeps
        // the point at or above the centre.
        float angle = mBody.getLinearVelocity().angleRad();
        return new Vector2((float)(mBody.getPosition().x*2 + Math.cos(angle) * WIDTH_F), (float)(mBody.getPosition().y*2 + Math.abs(Math.sin(angle)) * HEIGHT_F));
    }
}
