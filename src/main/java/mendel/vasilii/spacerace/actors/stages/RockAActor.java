/*
 * Drives a rock fragment: a dynamic Box2D box launched along the rock's rotation, drawn as a
 * looping sprite animation that is shifted by the body's movement. Physics uses half the stage
 * scale, so body positions are doubled before they are compared with the screen or the sprite. On
 * each tick of more than 0.05 seconds the actor either handles death, notifying the listener and
 * removing itself, or moves the sprite and removes itself once the rock passes the bottom or sides
 * of the screen or its model is flagged destroyed.
 */
package mendel.vasilii.spacerace.actors.stages;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;

import mendel.vasilii.spacerace.Animation;
import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.SpaceRaceGame;
import mendel.vasilii.spacerace.SpriteAnimation;
import mendel.vasilii.spacerace.interfaces.ElementDestroyListener;
import mendel.vasilii.spacerace.models.RockModel;
import mendel.vasilii.spacerace.stages.RaceStage;

/**
 * @noinspection ALL
 */
public class RockAActor extends Actor {

    /**
     * Drawn size in stage units; the collision box uses half extents of WIDTH_F/2 and HEIGHT_F/2
     * in world units, which double back to the same 45 by 48.
     */
    protected static final float WIDTH = 45f;
    protected static final float HEIGHT = 48f;

    protected static final float WIDTH_F = WIDTH / 2;
    protected static final float HEIGHT_F = HEIGHT / 2;

    protected static final int STATE_NULL = 0;
    protected static final int STATE_DESTROY = 1;

    protected static final float BANG_SIZE = 70f;
    protected static final int STEPS_DESTROY = 22;

    protected Body mBody;
    protected Animation mAnimation;

    protected float mDelta;
    protected int mState = STATE_NULL;

    protected RaceStage mRaceStage;

    protected RockModel mRockModel;

    protected SpriteAnimation mSpriteAnimation;
    protected Sprite mSprite;

    /**
     * Last body position in stage units, used to move the sprite by the difference each tick
     * instead of placing it directly.
     */
    protected float mLastX = 0;
    protected float mLastY = 0;


    /**
     * Destruction is reported through this listener, which the constructor sets to the stage.
     */
    protected ElementDestroyListener mDestroyListener;

    /**
     * The sprite is placed in stage coordinates around the given centre and rotated about its
     * middle. The body is made afterwards, and the last position is seeded from it, so the first
     * tick moves the sprite by zero.
     */
    public RockAActor(RockModel rockModel, RaceStage raceStage, float centerX, float centerY) {

        mRaceStage = raceStage;
        mDestroyListener = mRaceStage;

        mRockModel = rockModel;
        mRockModel.setParent(this);

        ResourcesAll resourcesAll = ResourcesAll.newInstance();
        TextureRegion textureRegion = resourcesAll.getTextureRegion("rock_a", ResourcesAll.ATLAS_FRAG);


        mSpriteAnimation = new SpriteAnimation(textureRegion, 1, 16, 0.06f);

        mSprite = mSpriteAnimation.getSprite();
        mSprite.setBounds(centerX - WIDTH_F, centerY - HEIGHT_F, WIDTH, HEIGHT);
        mSprite.setOriginCenter();
        mSprite.setRotation(mRockModel.getRotation());


        setBody(centerX, centerY);
        mLastX = mBody.getPosition().x * 2;
        mLastY = mBody.getPosition().y * 2;
        setZIndex(1);
    }

    /**
     * The body is turned by the model rotation converted to radians. The heading is (sin, -cos) of
     * the rotation in degrees: 0 gives (0, -1), straight down the screen, and 90 gives (1, 0), to
     * the right. The heading is then scaled to the model velocity.
     */
    protected void setBody(float centerX, float centerY) {
        World world = mRaceStage.getWorld();
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        mBody = world.createBody(bodyDef);
        PolygonShape rectShape = new PolygonShape();
        rectShape.setAsBox(WIDTH_F / 2, HEIGHT_F / 2);
        Fixture fixture = mBody.createFixture(rectShape, 1.0f);
        fixture.setUserData(mRockModel);
        mBody.setTransform(centerX / 2, centerY / 2, mRockModel.getRotation() * MathUtils.degreesToRadians);
        Vector2 velocity = new Vector2(MathUtils.sinDeg(mRockModel.getRotation()), -MathUtils.cosDeg(mRockModel.getRotation()));
        velocity.setLength(mRockModel.getVelocity());
        mBody.setLinearVelocity(velocity);
        rectShape.dispose();
    }


    @Override
    public void act(float delta) {
        mSpriteAnimation.update(delta);

        if (mAnimation != null) {
            mAnimation.update(delta);
        }
        mDelta += delta;
        // mDelta is reset before the state is handled, so the state is checked about every 0.05
        // seconds rather than every frame.
        if (mDelta > 0.05f) {
            mDelta = 0;
            switch (mState) {
                case STATE_NULL:
                    if (mRockModel.getHealth() <= 0) {
                        mBody.setActive(false);
                        setBounds(mBody.getPosition().x * 2 - BANG_SIZE / 2, mBody.getPosition().y * 2 - BANG_SIZE / 2, BANG_SIZE, BANG_SIZE);
                        mRaceStage.getWorld().destroyBody(mBody);
                        mState = STATE_DESTROY;
                        // The reported point is the centre of the BANG_SIZE square, which is the
                        // body's last stage position.
                        mDestroyListener.elementDestroy(mRockModel, getX() + BANG_SIZE /2, getY() + BANG_SIZE / 2);
                        remove();
                    } else {
                        float diffX = mBody.getPosition().x * 2 - mLastX;
                        mLastX = mBody.getPosition().x * 2;

                        float diffY = mBody.getPosition().y * 2 - mLastY;
                        mLastY = mBody.getPosition().y * 2;

                        // The sprite follows the body's displacement in stage units; its rotation
                        // stays at the launch angle.
                        mSprite.translate(diffX, diffY);

                        // left the screen or marked as destroyed
                        if (mBody.getPosition().y * 2 < 0 || mBody.getPosition().x * 2 < 0 || mBody.getPosition().x * 2 > SpaceRaceGame.WIDTH || mRockModel.isDestroy()) {
                            // The top edge is not checked, so a rock above the screen is kept;
                            // only y below 0, or x outside 0 to SpaceRaceGame.WIDTH, or the
                            // destroy flag ends it.
                            mBody.setActive(false);
                            mRaceStage.getWorld().destroyBody(mBody);
                            remove();
                        }
                    }
                    break;
                case STATE_DESTROY:
                    if (mAnimation.getCurrentColumn() == STEPS_DESTROY - 1)
                        remove();
                    break;
            }
        }
    }

    /**
     * A living rock draws its sprite; after destruction the current animation frame fills the
     * actor bounds.
     */
    @Override
    public void draw(Batch batch, float alpha) {
        switch (mState) {
            case STATE_NULL:
                mSprite.draw(batch);
                break;
            case STATE_DESTROY:
                batch.draw(mAnimation.getFrame(), getX(), getY(), getWidth(), getHeight());
                break;
        }
    }

    /**
     * Exposes the body, which act() destroys when the rock dies or leaves the screen.
     */
    public Body getBody() {
        return mBody;
    }
}
