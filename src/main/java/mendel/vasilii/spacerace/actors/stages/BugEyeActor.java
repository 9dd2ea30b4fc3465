/*
 * Draws and moves one bug enemy whose motion comes from a Box2D dynamic body in the stage's world,
 * which runs at half the pixel scale: positions are divided by 2 when written to the body and
 * doubled when read back. The constructor links the model to this actor, builds an animated sprite
 * centred on the spawn point and creates the body with a velocity along the model's rotation.
 * Every 0.05 s act shifts the sprite by how far the body moved. When health runs out it reports
 * the kill to the stage and removes itself; leaving the screen or a destroyed model also removes
 * it.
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
import mendel.vasilii.spacerace.models.BugEyeModel;
import mendel.vasilii.spacerace.stages.RaceStage;

/**
 * Актор для ресовывания жука
 */
public class BugEyeActor extends Actor {
    /**
     * Sprite size in pixels; the half sizes below centre the sprite on the spawn point, and
     * halving them again gives the Box2D half extents because the world is at half scale.
     */
    public static final float WIDTH = 40;
    protected static final float HEIGHT = 46;

    protected static final float WIDTH_F = WIDTH / 2;
    protected static final float HEIGHT_F = HEIGHT / 2;

    /**
     * Side in pixels of the square the actor takes when it dies; the centre of that square is what
     * the destroy listener receives.
     */
    protected static final float BANG_SIZE = 70;

    protected static final int STATE_NULL = 0;
    protected static final int STATE_DESTROY = 1;
    protected static final int STEPS_DESTROY = 22;

    protected RaceStage mRaceStage;
    protected Animation mAnimation;
    protected BugEyeModel mBugEyeModel;
    protected Body mBody;
    protected SpriteAnimation mSpriteAnimation;
    protected Sprite mSprite;

    /**
     * Seconds gathered since the last logic step in act.
     */
    protected float mDelta;
    /**
     * Body position in pixels at the last step, used to turn body motion into sprite translation.
     */
    protected float mLastX = 0;
    protected float mLastY = 0;

    protected int mState = STATE_NULL;
    protected ElementDestroyListener mDestroyListener;

    public BugEyeActor(BugEyeModel m, RaceStage raceStage, float x, float y) {
        mRaceStage = raceStage;
        // The stage itself is the listener, so RaceStage has to implement ElementDestroyListener.
        mDestroyListener = raceStage;

        mBugEyeModel = m;
        mBugEyeModel.setParent(this);

        TextureRegion region = ResourcesAll.newInstance().getTextureRegion("bug_eye", ResourcesAll.ATLAS_FRAG);
        mSpriteAnimation = new SpriteAnimation(region, 1, 16, 0.06f);
        mSprite = mSpriteAnimation.getSprite();
        mSprite.setBounds(x - WIDTH_F, y - HEIGHT_F, WIDTH, HEIGHT);
        mSprite.setOriginCenter();
        mSprite.setRotation(mBugEyeModel.getRotation() - 180);

        setBody(x, y);

        // Equals the spawn x, since the body was placed at x / 2, so the first step moves the
        // sprite only by the body's real travel.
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
        // Half extents of 10 by 11.5 world units make a 20 by 23 box, which is 40 by 46 pixels
        // once doubled, the same as the sprite.
        box.setAsBox(WIDTH_F / 2, HEIGHT_F / 2);
        // The model is stored as fixture user data so contact handling can reach it from the
        // fixture.
        mBody.createFixture(box, 1.0f).setUserData(mBugEyeModel);

        mBody.setTransform(x / 2, y / 2, mBugEyeModel.getRotation() * MathUtils.degreesToRadians);
        // Rotation 0 gives direction (0, 1), straight up the screen; rotation 90 gives (1, 0), to
        // the right.
        Vector2 v = new Vector2(MathUtils.sinDeg(mBugEyeModel.getRotation()), MathUtils.cosDeg(mBugEyeModel.getRotation()));
        v.setLength(mBugEyeModel.getVelocity());
        mBody.setLinearVelocity(v);

        box.dispose();
    }


    @Override
    public void act(float delta) {
        mSpriteAnimation.update(delta);
        if (mAnimation != null) mAnimation.update(delta);

        mDelta += delta;
        // Logic runs at most once per 0.05 s of gathered time, and the sprite only moves on these
        // steps, staying put between them.
        if (mDelta > 0.05f) {
            mDelta = 0;
            switch (mState) {
                case STATE_NULL:
                    if (mBugEyeModel.getHealth() <= 0) {
                        mBody.setActive(false);
                        // A body at world (50, 100) sits at pixel (100, 200), so the bounds become
                        // (65, 165) with size 70.
                        setBounds(mBody.getPosition().x * 2 - BANG_SIZE / 2, mBody.getPosition().y * 2 - BANG_SIZE / 2, BANG_SIZE, BANG_SIZE);
                        mRaceStage.getWorld().destroyBody(mBody);
                        mState = STATE_DESTROY;
                        // Adding half of BANG_SIZE to getX() and getY() undoes the offset set
                        // above, so the listener gets the body's pixel position.
                        mDestroyListener.elementDestroy(mBugEyeModel, getX() + BANG_SIZE / 2, getY() + BANG_SIZE / 2);
                        remove();
                    } else {
                        // Pixel distance the body moved since the last step, applied to the sprite
                        // so the drawn image follows the physics body.
                        float x = mBody.getPosition().x * 2 - mLastX;
                        mLastX = mBody.getPosition().x * 2;
                        float y = mBody.getPosition().y * 2 - mLastY;
                        mLastY = mBody.getPosition().y * 2;
                        mSprite.translate(x, y);
                        // Only the bottom, left and right edges are checked, plus the model's own
                        // destroy flag.
                        if (mBody.getPosition().y * 2 < 0 || mBody.getPosition().x * 2 < 0 || mBody.getPosition().x * 2 > SpaceRaceGame.WIDTH || mBugEyeModel.isDestroy()) {
                            mBody.setActive(false);
                            mRaceStage.getWorld().destroyBody(mBody);
                            remove();
                        }
                    }
                    break;
                case STATE_DESTROY:
                    if (mAnimation.getCurrentColumn() == 21) remove();
                    break;
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        switch (mState) {
            case STATE_NULL:
                mSprite.draw(batch);
                break;
            case STATE_DESTROY:
                batch.draw(mAnimation.getFrame(), getX(), getY(), getWidth(), getHeight());
                break;
        }
    }

    public Body getBody() {
        return mBody;
    }
}
