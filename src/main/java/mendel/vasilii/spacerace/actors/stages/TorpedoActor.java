/*
 * Animates a torpedo flying straight along the angle held in its model, using a Box2D dynamic body
 * moved by the stage's world and a sprite that follows it. About every 0.05 seconds act shifts the
 * sprite by the body's screen-space displacement since the previous check. It removes the actor
 * once the body leaves past the bottom, left or right edge of the screen, or once the model is
 * flagged destroyed. When the model's health drops to zero, act destroys the body, tells the stage
 * through its ElementDestroyListener where the blast is centred, and removes the actor.
 */
package mendel.vasilii.spacerace.actors.stages;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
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
import mendel.vasilii.spacerace.SpriteAnimation;
import mendel.vasilii.spacerace.interfaces.ElementDestroyListener;
import mendel.vasilii.spacerace.models.TorpedoModel;
import mendel.vasilii.spacerace.stages.RaceStage;

public class TorpedoActor extends Actor {

    protected static final float WIDTH = 40;
    protected static final float HEIGHT = 53;
    protected static final float WIDTH_F = WIDTH / 2;
    protected static final float HEIGHT_F = HEIGHT / 2;
    /**
     * Side of the square the actor's bounds become when it blows up, centred on the last body
     * position.
     */
    protected static final float BANG_SIZE = 70;

    protected static final int STATE_NULL = 0;
    protected static final int STATE_DESTROY = 1;

    /**
     * Frame count of the blast; in STATE_DESTROY the actor leaves the stage when the animation's
     * current column reaches the last one, 21.
     */
    protected static final int STEPS_DESTROY = 22;

    protected Body mBody;
    protected float mDelta;
    protected RaceStage mRaceStage;
    protected ElementDestroyListener mDestroyListener;

    protected Sprite mSprite;
    protected SpriteAnimation mSpriteAnimation;

    /**
     * Last screen position of the body, seeded from the body after it is created, so the first
     * displacement is measured from the spawn point.
     */
    protected float mLastX = 0;
    protected float mLastY = 0;

    protected int mState = STATE_NULL;

    protected Animation mAnimation;
    protected TorpedoModel mTorpedoModel;

    public TorpedoActor(TorpedoModel torpedoModel, RaceStage raceStage, float x, float y){
        this.mRaceStage = raceStage;
        this.mDestroyListener = raceStage;
        this.mTorpedoModel = torpedoModel;
        this.mTorpedoModel.setParent(this);

        TextureRegion textureRegion = ResourcesAll.newInstance().getTextureRegion("torpedoes", ResourcesAll.ATLAS_FRAG);
        mSpriteAnimation = new SpriteAnimation(textureRegion, 1, 16, 0.06f);

        mSprite = mSpriteAnimation.getSprite();
        mSprite.setBounds(x - WIDTH_F, y - HEIGHT_F, WIDTH, HEIGHT);
        mSprite.setOriginCenter();
        // The sprite and the body are turned 90 degrees less than the model's flight angle, so a
        // model rotation of 90 (straight up) leaves them unrotated.
        mSprite.setRotation(mTorpedoModel.getRotation() - 90);

        setBody(x, y);

        mLastX = mBody.getPosition().x*2;
        mLastY = mBody.getPosition().y*2;

        setZIndex(1);
    }

    protected void setBody(float x, float y){
        World world = mRaceStage.getWorld();

        BodyDef bd = new BodyDef();
        bd.type = BodyDef.BodyType.DynamicBody;
        mBody = world.createBody(bd);

        PolygonShape shape = new PolygonShape();
        // Half-extents of 10 by 13.25 physics units, doubled into screen units, match the 40 by 53
        // sprite.
        shape.setAsBox(10, 13.25f);
        mBody.createFixture(shape, 1.0f).setUserData(mTorpedoModel);

        // The box turns with the sprite, in radians.
        mBody.setTransform(x / 2 , y / 2, (mTorpedoModel.getRotation() - 90) * MathUtils.degreesToRadians);

        // Velocity points along the model's rotation in degrees, with the model's speed as its
        // length; rotation 90 with speed 100 gives about (0, 100).
        Vector2 velocity = new Vector2(MathUtils.cosDeg(mTorpedoModel.getRotation()), MathUtils.sinDeg(mTorpedoModel.getRotation()));
        velocity.setLength(mTorpedoModel.getVelocity());

        mBody.setLinearVelocity(velocity);
        shape.dispose();
    }


    @Override
    public void act(float delta) {
        mSpriteAnimation.update(delta);

        if(mAnimation != null){
            mAnimation.update(delta);
        }

        mDelta += delta;

        if(mDelta > 0.05f) {
            // Resetting rather than subtracting means leftover time past 0.05 is dropped, so
            // checks run at most once per frame.
            mDelta = 0;

            switch (mState){
                case STATE_NULL :

                    if(mTorpedoModel.getHealth() <= 0){
                        mBody.setActive(false);
                        // Bounds become a 70 by 70 square around the body's screen position. For a
                        // body at (50, 100) in physics units, the square starts at (65, 165), and
                        // the listener gets its centre, (100, 200).
                        setBounds(mBody.getPosition().x*2 - BANG_SIZE/2, mBody.getPosition().y*2 - BANG_SIZE/2, BANG_SIZE, BANG_SIZE);
                        mRaceStage.getWorld().destroyBody(mBody);
                        mState = STATE_DESTROY;
                        mDestroyListener.elementDestroy(mTorpedoModel, getX() + BANG_SIZE/2, getY() + BANG_SIZE/2);
                        remove();
                        return;
                    }

                    // move the sprite by the body's displacement since the last step
                    float dx = mBody.getPosition().x*2 - mLastX;
                    mLastX = mBody.getPosition().x*2;

                    float dy = mBody.getPosition().y*2 - mLastY;
                    mLastY = mBody.getPosition().y*2;

                    // The sprite only moves on these ticks, so it can trail the body by up to one
                    // tick of motion.
                    mSprite.translate(dx, dy);

                    if (mBody.getPosition().y*2 < 0 || mBody.getPosition().x*2 < 0 || mBody.getPosition().x*2 > SpaceRaceGame.WIDTH || mTorpedoModel.isDestroy()) {
                        mBody.setActive(false);
                        mRaceStage.getWorld().destroyBody(mBody);
                        remove();
                    }

                    break;

                case STATE_DESTROY :
                    if(mAnimation.getCurrentColumn() == STEPS_DESTROY - 1){
                        remove();
                    }

                    break;
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        switch (mState){
            case STATE_NULL :
                mSprite.draw(batch);
                break;

            case STATE_DESTROY :
                // The blast frame is drawn into the bounds that were set when health ran out.
                batch.draw(mAnimation.getFrame(),getX(), getY(), getWidth(), getHeight());
                break;
        }
    }

    public Body getBody(){
        return mBody;
    }
}
