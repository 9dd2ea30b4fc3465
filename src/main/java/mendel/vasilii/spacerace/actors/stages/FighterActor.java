/*
 * Draws an animated enemy fighter that moves with a Box2D dynamic body and fires shots at the
 * model's rate of fire. Positions follow the half-scale rule: divided by 2 for the body, doubled
 * for drawing. While the stage is paused only the animation advances; otherwise each 0.05 s step
 * may fire and then checks health. At zero health it hands its centre to the stage's destroy
 * listener and removes itself; leaving the screen or a destroyed model also removes it.
 */
package mendel.vasilii.spacerace.actors.stages;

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
import mendel.vasilii.spacerace.models.FighterModel;
import mendel.vasilii.spacerace.models.FragFireModel;
import mendel.vasilii.spacerace.stages.RaceStage;

/**
 * Актор для ресовывания истребителя
 */
public class FighterActor extends Actor {
    protected static final float WIDTH = 65;
    protected static final float HEIGHT = 61;

    protected static final float WIDTH_F = WIDTH / 2;
    protected static final float HEIGHT_F = HEIGHT / 2;

    protected static final float BANG_SIZE = 90;

    protected static final int STATE_NULL = 0;
    protected static final int STATE_DESTROY = 1;
    protected static final int STEPS_DESTROY = 22;

    protected RaceStage mRaceStage;
    protected Animation mAnimation;
    protected FighterModel mFighterModel;
    protected Body mBody;

    protected float mDr;
    /**
     * Seconds since the last shot, counted only while the stage is not paused.
     */
    protected float mDeltaFire;
    protected float mDelta;
    protected float mLastX = 0;
    protected float mLastY = 0;

    protected int mSteps;
    protected int mState;

    protected ElementDestroyListener mDestroyListener;

    public FighterActor(FighterModel m, RaceStage raceStage, float x, float y) {
        mRaceStage = raceStage;
        mDestroyListener = mRaceStage;

        mState = STATE_NULL;
        mSteps = 0;

        TextureRegion region = ResourcesAll.newInstance().getTextureRegion("fighter", ResourcesAll.ATLAS_FRAG);
        mAnimation = new Animation(region, 1, 16, 0.05f);

        mFighterModel = m;

        createBody(x, y);

        mLastX = mBody.getPosition().x * 2;
        mLastY = mBody.getPosition().y * 2;
    }

    private void createBody(float x, float y) {
        World world = mRaceStage.getWorld();

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        mBody = world.createBody(bodyDef);

        mBody.setTransform(x / 2, y / 2, 0.0f);
        // The cosine is negated, so rotation 0 gives direction (0, -1), down the screen, while
        // rotation 90 still gives (1, 0).
        Vector2 v = new Vector2(MathUtils.sinDeg(mFighterModel.getRotation()), -MathUtils.cosDeg(mFighterModel.getRotation()));
        v.setLength(mFighterModel.getVelocity());
        mBody.setLinearVelocity(v);

        PolygonShape box = new PolygonShape();
        // Half extents of 16.25 by 15.25 world units give a 32.5 by 30.5 box, which is 65 by 61
        // pixels once doubled.
        box.setAsBox(WIDTH_F / 2, HEIGHT_F / 2);
        mBody.createFixture(box, 1.0f).setUserData(mFighterModel);
        box.dispose();
    }


    @Override
    public void act(float delta) {
        mAnimation.update(delta);

        // Returning here stops both timers, so a pause neither fires nor counts toward the next
        // shot.
        if (mRaceStage.isPause()) return;

        mDelta += delta;
        mDeltaFire += delta;

        if (mDelta > 0.05f) {
            mDelta = 0;

            switch (mState) {
                case STATE_NULL:
                    // The shot timer is checked only in 0.05 s steps, so a shot comes at the first
                    // step at or after the rate, not exactly on it; firing runs before the health
                    // check, so a fighter can shoot in the step it dies.
                    if (mDeltaFire >= mFighterModel.getRateOfFire()) {
                        fire();
                        mDeltaFire = 0;
                    }
                    if (mFighterModel.getHealth() <= 0) {
                        mBody.setActive(false);
                        // The 90-pixel square is centred on the body's pixel position, which the
                        // listener receives below.
                        setBounds(mBody.getPosition().x * 2 - BANG_SIZE / 2, mBody.getPosition().y * 2 - BANG_SIZE / 2, BANG_SIZE, BANG_SIZE);
                        mRaceStage.getWorld().destroyBody(mBody);
                        mState = STATE_DESTROY;
                        mDestroyListener.elementDestroy(mFighterModel, getX() + BANG_SIZE / 2, getY() + BANG_SIZE / 2);
                        remove();
                    } else if (mBody.getPosition().y * 2 < 0 || mBody.getPosition().x * 2 < 0 || mBody.getPosition().x * 2 > SpaceRaceGame.WIDTH || mFighterModel.isDestroy()) {
                        mBody.setActive(false);
                        mRaceStage.getWorld().destroyBody(mBody);
                        remove();
                    }
                    break;
                case STATE_DESTROY:
                    if (mAnimation.getCurrentColumn() == 21) remove();
                    break;
            }
        }
    }

    private void fire() {
        // No shots are added once the race is over.
        if (mRaceStage.isOver()) return;
        FragFireModel ffm = new FragFireModel();
        ffm.setVelocity(mFighterModel.getFireVelocity());
        ffm.setRotation(0);
        ffm.setPower(mFighterModel.getFirePower());

        // The shot starts half the fighter's size from its pixel centre; with body angle 0 it is
        // straight below, so a centre of (200, 400) gives (200, 369.5).
        float x = mBody.getPosition().x * 2 + MathUtils.sinDeg(mBody.getAngle()) * WIDTH / 2;
        float y = mBody.getPosition().y * 2 - MathUtils.cosDeg(mBody.getAngle()) * HEIGHT / 2;
        mRaceStage.addFragFire(x, y, ffm);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        switch (mState) {
            case STATE_NULL:
                // The frame is centred on the body's position doubled to pixels.
                batch.draw(mAnimation.getFrame(), mBody.getPosition().x * 2 - WIDTH_F, mBody.getPosition().y * 2 - HEIGHT_F, WIDTH, HEIGHT);
                break;
            case STATE_DESTROY:
                batch.draw(mAnimation.getFrame(), getX(), getY(), getWidth(), getHeight());
                break;
        }
    }
}
