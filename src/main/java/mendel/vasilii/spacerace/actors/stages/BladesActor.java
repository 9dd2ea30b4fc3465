/*
 * Moves a spinning blades hazard through the race as a Box2D body, and removes it when it is
 * destroyed or leaves the screen. Physics positions are half of screen coordinates, so every read
 * multiplies by 2 and every write divides by 2. The model is linked both ways, as the actor's
 * parent and as the fixture user data, so collision code that reaches a fixture can find it. On
 * each 0.05 s tick, act checks the model and body, and on zero health it reports the element's
 * centre to the race stage before removing itself.
 */
package mendel.vasilii.spacerace.actors.stages;

import com.badlogic.gdx.graphics.g2d.Batch;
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
import mendel.vasilii.spacerace.interfaces.ElementDestroyListener;
import mendel.vasilii.spacerace.models.BladesModel;
import mendel.vasilii.spacerace.stages.RaceStage;

public class BladesActor extends Actor {
    protected static final float WIDTH = 50;
    protected static final float HEIGHT = 50;
    protected static final float WIDTH_F = WIDTH / 2;
    protected static final float HEIGHT_F = HEIGHT / 2;
    protected static final float BANG_SIZE = 70;
    protected static final int STEPS_DESTROY = 22;
    protected static final int STATE_NULL = 0;
    protected static final int STATE_DESTROY = 1;
    protected RaceStage mRaceStage;
    protected ElementDestroyListener mDestroyListener;
    protected float mDelta;
    protected int mState = 0;

    protected Body mBody;
    protected Animation mAnimation;
    protected BladesModel mBladesModel;
    /**
     * Starting screen position: the body position scaled back up by 2.
     */
    protected float mLastX = 0, mLastY = 0;

    public BladesActor(BladesModel bladesModel, RaceStage raceStage, float x, float y) {
        mRaceStage = raceStage;
        mDestroyListener = mRaceStage;

        mBladesModel = bladesModel;
        mBladesModel.setParent(this);
        TextureRegion frames = ResourcesAll.newInstance().getTextureRegion("blades", ResourcesAll.ATLAS_FRAG);
        mAnimation = new Animation(frames, 1, 16, 0.06f);

        setBody(x, y);

        mLastX = mBody.getPosition().x * 2;
        mLastY = mBody.getPosition().y * 2;

        setZIndex(1);
    }

    protected void setBody(float x, float y) {
        World world = mRaceStage.getWorld();

        // First we create a body definition
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        mBody = world.createBody(bodyDef);

        // Now define the dimensions of the physics shape
        PolygonShape shape = new PolygonShape();
        // Half-extents of 12.5 give a 25-unit box, which becomes 50 screen units after the ×2
        // scale, matching WIDTH and HEIGHT.
        shape.setAsBox(WIDTH / 4, HEIGHT / 4);

        // Create a fixture from our shape
        Fixture fixture = mBody.createFixture(shape, 1f);
        fixture.setUserData(mBladesModel);

        mBody.setTransform(x / 2, y / 2, 0);

        // Direction comes from the rotation in degrees: 0 gives (0, -1), straight down the screen,
        // and 90 gives (1, 0), to the right. Its length is then set to the model's speed.
        Vector2 v = new Vector2(MathUtils.sinDeg(mBladesModel.getRotation()), -MathUtils.cosDeg(mBladesModel.getRotation()));
        v.setLength(mBladesModel.getVelocity());
        mBody.setLinearVelocity(v);
        // The shape can be disposed here because Box2D copies it into the fixture.
        shape.dispose();
    }

    @Override
    public void act(float delta) {
        mAnimation.update(delta);

        mDelta += delta;
        if (mDelta > 0.05f) {
            mDelta = 0;

            switch (mState) {
                case STATE_NULL:
                    if (mBladesModel.getHealth() <= 0) {
                        // Position is read into the actor bounds before destroyBody, since the
                        // body cannot be used after it is destroyed. The listener gets the centre,
                        // where getX() + 35 equals the body's screen x.
                        mBody.setActive(false);
                        setBounds(mBody.getPosition().x * 2 - BANG_SIZE / 2, mBody.getPosition().y * 2 - BANG_SIZE / 2, BANG_SIZE, BANG_SIZE);
                        mRaceStage.getWorld().destroyBody(mBody);
                        mState = STATE_DESTROY;
                        mDestroyListener.elementDestroy(mBladesModel, getX() + BANG_SIZE / 2, getY() + BANG_SIZE / 2);
                        remove();
                    } else if (mBody.getPosition().y * 2 < 0 || mBody.getPosition().x * 2 < 0 || mBody.getPosition().x * 2 > SpaceRaceGame.WIDTH || mBladesModel.isDestroy()) {
                        mBody.setActive(false);
                        mRaceStage.getWorld().destroyBody(mBody);
                        remove();
                    }
                    break;
                case STATE_DESTROY:
                    if (mAnimation.getCurrentColumn() == STEPS_DESTROY - 1) remove();
                    break;
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        switch (mState) {
            case STATE_NULL:
                // Subtracting the half sizes centres the 50-unit frame on the body.
                batch.draw(mAnimation.getFrame(), mBody.getPosition().x * 2 - WIDTH_F, mBody.getPosition().y * 2 - HEIGHT_F, WIDTH, HEIGHT);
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
