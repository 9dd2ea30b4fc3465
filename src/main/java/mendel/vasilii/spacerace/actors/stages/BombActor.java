/*
 * Moves a bomb as a Box2D body, in the same half-scale physics space as the other hazards, and on
 * a timer sprays fragment shots outward from its centre through the race stage. act keeps the
 * animation running during pause but freezes both timers. On each 0.05 s tick it fires once the
 * model's rate of fire has elapsed. It then removes itself, either reporting its centre to the
 * listener on zero health or silently when it leaves the screen or the model is flagged destroyed.
 * The stage's world type picks the spread: four shots 90 degrees apart or six shots 60 degrees
 * apart.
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

import java.util.Random;

import mendel.vasilii.spacerace.Animation;
import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.SpaceRaceGame;
import mendel.vasilii.spacerace.interfaces.ElementDestroyListener;
import mendel.vasilii.spacerace.models.BombModel;
import mendel.vasilii.spacerace.models.FragFireModel;
import mendel.vasilii.spacerace.stages.RaceStage;

public class BombActor extends Actor {
    protected static final float WIDTH = 60;
    protected static final float HEIGHT = 60;
    protected static final float WIDTH_F = WIDTH / 2;
    protected static final float HEIGHT_F = HEIGHT / 2;
    protected static final float BANG_SIZE = 90;
    protected static final int STEPS_DESTROY = 22;
    protected static final int STATE_NULL = 0;
    protected static final int STATE_DESTROY = 1;
    protected RaceStage mRaceStage;
    protected ElementDestroyListener mDestroyListener;
    /**
     * mDelta paces the 0.05 s ticks, and mDeltaFire is the time since the last volley.
     */
    protected float mDelta, mDeltaFire, mDr;

    protected int mState, mSteps;
    protected Body mBody;
    protected Animation mAnimation;
    protected BombModel mBombModel;
    protected float mLastX = 0, mLastY = 0;

    public BombActor(BombModel bombModel, RaceStage raceStage, float x, float y) {
        mRaceStage = raceStage;
        mDestroyListener = mRaceStage;

        mState = STATE_NULL;
        mSteps = 0;
        TextureRegion frames = ResourcesAll.newInstance().getTextureRegion("bomb", ResourcesAll.ATLAS_FRAG);
        mAnimation = new Animation(frames, 1, 16, 0.05f);

        mBombModel = bombModel;
        createBody(x, y);

        mLastX = mBody.getPosition().x * 2;
        mLastY = mBody.getPosition().y * 2;
    }

    private void createBody(float x, float y) {
        World world = mRaceStage.getWorld();

        // First we create a body definition
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        mBody = world.createBody(bodyDef);

        mBody.setTransform(x / 2, y / 2, 0);

        // Same convention as the other hazards: rotation 0 travels straight down, and the vector
        // is scaled to the model's speed.
        Vector2 v = new Vector2(MathUtils.sinDeg(mBombModel.getRotation()), -MathUtils.cosDeg(mBombModel.getRotation()));
        v.setLength(mBombModel.getVelocity());
        mBody.setLinearVelocity(v);

        // Now define the dimensions of the physics shape
        PolygonShape shape = new PolygonShape();
        // Half-extents of 15 give a 30-unit box, which is 60 screen units, matching WIDTH and
        // HEIGHT.
        shape.setAsBox(WIDTH / 4, HEIGHT / 4);

        // Create a fixture from our shape
        Fixture fixture = mBody.createFixture(shape, 1f);
        fixture.setUserData(mBombModel);

        shape.dispose();
    }

    @Override
    public void act(float delta) {
        mAnimation.update(delta);

        // The animation advances before the pause check, so it keeps playing, but while paused
        // neither timer grows.
        if (mRaceStage.isPause()) return;
        mDelta += delta;
        // mDeltaFire grows on every frame, so the fire interval is real time, checked only on tick
        // boundaries.
        mDeltaFire += delta;
        if (mDelta > 0.05f) {
            mDelta = 0;

            switch (mState) {
                case STATE_NULL:
                    // Firing comes before the health check, so a bomb whose health has reached
                    // zero can still fire on that tick.
                    if (mDeltaFire >= mBombModel.getRateOfFire()) {
                        fire();
                        mDeltaFire = 0;
                    }

                    if (mBombModel.getHealth() <= 0) {
                        mBody.setActive(false);
                        // Bounds are taken from the body before it is destroyed, and the reported
                        // centre equals the body's screen position.
                        setBounds(mBody.getPosition().x * 2 - BANG_SIZE / 2, mBody.getPosition().y * 2 - BANG_SIZE / 2, BANG_SIZE, BANG_SIZE);
                        mRaceStage.getWorld().destroyBody(mBody);
                        mState = STATE_DESTROY;
                        mDestroyListener.elementDestroy(mBombModel, getX() + BANG_SIZE / 2, getY() + BANG_SIZE / 2);
                        remove();
                    } else if (mBody.getPosition().y * 2 < 0 || mBody.getPosition().x * 2 < 0 || mBody.getPosition().x * 2 > SpaceRaceGame.WIDTH || mBombModel.isDestroy()) {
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

    private void fire() {
        if (mRaceStage.isOver()) return;
        // No shots once the race is over. World types other than 0 and 1 fire nothing.
        if (mRaceStage.getWorldType() == 0) fireWorld1();
        else if (mRaceStage.getWorldType() == 1) fireWorld2();
    }

    private void fireWorld1() {
        // A random offset of 0 to 44 degrees turns the whole pattern for each volley.
        int deg = new Random().nextInt(45);
        for (int i = 0; i < 4; i++) {
            // Each shot starts 45 units (BANG_SIZE / 2) from the centre, along the same (sin,
            // -cos) direction it travels, so it moves outward. For example, deg 10 and i 1 give an
            // angle of 100, offsets of about +44.3 and +7.8, and rotation 100.
            float x = mBody.getPosition().x * 2 + MathUtils.sinDeg(i * 90 + deg) * BANG_SIZE / 2;
            float y = mBody.getPosition().y * 2 - MathUtils.cosDeg(i * 90 + deg) * BANG_SIZE / 2;
            FragFireModel fragFireModel = new FragFireModel();
            fragFireModel.setVelocity(mBombModel.getFireVelocity());
            fragFireModel.setRotation(i * 90 + deg);
            fragFireModel.setPower(mBombModel.getFirePower());
            mRaceStage.addFragFire(x, y, fragFireModel);
        }
    }

    private void fireWorld2() {
        int deg = new Random().nextInt(45);
        for (int i = 0; i < 6; i++) {
            // Same placement with six shots 60 degrees apart. For example, deg 0 and i 3 give an
            // angle of 180, a start 45 units above the centre, and a path straight up.
            float x = mBody.getPosition().x * 2 + MathUtils.sinDeg(i * 60 + deg) * BANG_SIZE / 2;
            float y = mBody.getPosition().y * 2 - MathUtils.cosDeg(i * 60 + deg) * BANG_SIZE / 2;
            FragFireModel fragFireModel = new FragFireModel();
            fragFireModel.setVelocity(mBombModel.getFireVelocity());
            fragFireModel.setRotation(i * 60 + deg);
            fragFireModel.setPower(mBombModel.getFirePower());
            mRaceStage.addFragFire(x, y, fragFireModel);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        switch (mState) {
            case STATE_NULL:
                batch.draw(mAnimation.getFrame(), mBody.getPosition().x * 2 - WIDTH_F, mBody.getPosition().y * 2 - HEIGHT_F, WIDTH, HEIGHT);
                break;
            case STATE_DESTROY:
                batch.draw(mAnimation.getFrame(), getX(), getY(), getWidth(), getHeight());
                break;
        }
    }
}
