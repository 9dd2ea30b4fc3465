/*
 * Draws a player rocket that flies on a Box2D dynamic body and ends in a small burst. The body
 * uses half-scale positions, and the rotated sprite is shifted by the body's pixel travel every
 * 0.05 s. Going off any screen edge removes it at once. When its model is marked destroyed it
 * starts the burst at the rocket's front, plays it to the end, and only then destroys the body and
 * removes itself; draw shows the sprite until the burst exists and the burst after that.
 */
package mendel.vasilii.spacerace.actors.stages;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;

import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.SpaceRaceGame;
import mendel.vasilii.spacerace.SpriteAnimation;
import mendel.vasilii.spacerace.models.FireModel;
import mendel.vasilii.spacerace.stages.RaceStage;

/**
 * Актор для ресовывания ракеты
 */
public class FireActor extends Actor {
    protected static final float WIDTH = 15;
    protected static final float HEIGHT = 30;

    protected static final float WIDTH_F = WIDTH / 2;
    protected static final float HEIGHT_F = HEIGHT / 2;

    protected RaceStage mRaceStage;
    protected SpriteAnimation mAnimation;
    protected FireModel mFireModel;
    protected Body mBody;
    protected Sprite mSprite;

    protected float mDelta;
    protected float mLastX = 0;
    protected float mLastY = 0;

    protected Rectangle mBounds;

    /**
     * Null until the model is destroyed; once set, draw switches from the sprite to this burst.
     */
    protected ParticleEffect mDestroyEffect;

    protected boolean mIsDestroy = false;

    public FireActor(FireModel m, RaceStage raceStage, float x, float y) {
        mRaceStage = raceStage;
        mFireModel = m;
        mFireModel.setParent(this);

        TextureRegion region = ResourcesAll.newInstance().getTextureRegion("player", ResourcesAll.ATLAS_FIRE);
        // Sixteen frames in one row at 0.02 s each.
        mAnimation = new SpriteAnimation(region, 1, 16, 0.02f);
        mSprite = mAnimation.getSprite();
        mSprite.setBounds(x - WIDTH_F, y - HEIGHT_F, WIDTH, HEIGHT);
        mSprite.setOriginCenter();
        mSprite.setRotation(mFireModel.getRotation());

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

        PolygonShape box = new PolygonShape();
        // Half extents of 3.75 by 7.5 world units, a 15 by 30 pixel box once doubled.
        box.setAsBox(WIDTH_F / 2, HEIGHT_F / 2);
        mBody.createFixture(box, 1.0f).setUserData(mFireModel);

        // Adding 180 and negating the cosine cancel out, so rotation 0 gives direction (0, 1), up
        // the screen, and rotation 90 gives (-1, 0).
        float r = mFireModel.getRotation() + 180;
        mBody.setTransform(x / 2, y / 2, r * MathUtils.degreesToRadians);
        Vector2 v = new Vector2(MathUtils.sinDeg(r), -MathUtils.cosDeg(r));
        v.setLength(mFireModel.getVelocity());
        mBody.setLinearVelocity(v);

        box.dispose();
    }


    @Override
    public void act(float delta) {
        mDelta += delta;

        // Animation and sprite movement stop as soon as the model is destroyed.
        if (mFireModel.isDestroy() == false) {
            mAnimation.update(delta);

            if (mDelta > 0.05f) {
                // All four screen edges are checked here.
                if (mBody.getPosition().y * 2 > SpaceRaceGame.HEIGHT || mBody.getPosition().y * 2 < 0 || mBody.getPosition().x * 2 < 0 || mBody.getPosition().x * 2 > SpaceRaceGame.WIDTH) {
                    mBody.setActive(false);
                    mRaceStage.getWorld().destroyBody(mBody);
                    remove();
                    // The body is gone, so it is not read again.
                    return;
                }
                // The step timer resets only after the bounds check passes.
                mDelta = 0;
                // Pixel travel since the last step keeps the sprite on the body.
                float x = mBody.getPosition().x * 2 - mLastX;
                mLastX = mBody.getPosition().x * 2;
                float y = mBody.getPosition().y * 2 - mLastY;
                mLastY = mBody.getPosition().y * 2;
                mSprite.translate(x, y);
            }
        } else {
            // The first call after destruction loads and starts the burst once; later calls play
            // it, and the call after it completes frees the burst, the body and the actor.
            if (mDestroyEffect == null) {
                mDestroyEffect = ResourcesAll.newInstance().getEffect("bang_mini.pe", ResourcesAll.ATLAS_FIRE);
                Vector2 v = getBangPosition();
                mDestroyEffect.setPosition(v.x, v.y);
                mDestroyEffect.start();
            } else if (mDestroyEffect.isComplete()) {
                mDestroyEffect.dispose();
                mBody.setActive(false);
                mRaceStage.getWorld().destroyBody(mBody);
                remove();
            } else {
                mDestroyEffect.update(delta);
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (mDestroyEffect == null) {
            mSprite.draw(batch);
        } else {
            mDestroyEffect.draw(batch);
        }
    }

    public Vector2 getBangPosition() {
        // The x offset follows the flight direction, but the y offset uses the absolute sine, so
        // it is never below the centre: flying straight up (angle pi/2) gives (x, y + 15), and
        // flying straight down also gives (x, y + 15).
        float angle = mBody.getLinearVelocity().angleRad();
        return new Vector2((float) (mBody.getPosition().x * 2 + Math.cos(angle) * WIDTH_F), (float) (mBody.getPosition().y * 2 + Math.abs(Math.sin(angle) * HEIGHT_F)));
    }
}
