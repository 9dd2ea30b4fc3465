/*
 * Draws an animated coin that moves with a Box2D dynamic body and, while the player's magnet bonus
 * is on, is steered toward the player. The body is placed at half the pixel coordinates and drawn
 * at double its position. Every 0.05 s act applies the magnet and removes the coin once it passes
 * the top of the screen or its model is marked destroyed.
 */
package mendel.vasilii.spacerace.actors.stages;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;

import mendel.vasilii.spacerace.Animation;
import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.SpaceRaceGame;
import mendel.vasilii.spacerace.models.CoinModel;
import mendel.vasilii.spacerace.stages.RaceStage;

/**
 * Актор для ресовывания монетки
 */
public class CoinActor extends Actor {
    protected static final float WIDTH = 30;
    protected static final float HEIGHT = 30;

    protected static final float WIDTH_F = WIDTH / 2;
    protected static final float HEIGHT_F = HEIGHT / 2;

    protected RaceStage mRaceStage;
    protected Animation mAnimation;
    protected CoinModel mCoinModel;
    protected Body mBody;

    protected float mDelta;

    protected Rectangle mBounds;

    protected PlayerActor mPlayerActor;

    public CoinActor(CoinModel m, RaceStage raceStage, float x, float y) {
        mRaceStage = raceStage;

        // Ten frames in one row, 0.04 s each.
        mAnimation = ResourcesAll.newInstance().getAnimation("coins.png", 1, 10, 0.04f);

        mCoinModel = m;
        mCoinModel.setParent(this);

        setBody(x, y);
        setZIndex(1);
    }

    protected void setBody(float x, float y) {
        World world = mRaceStage.getWorld();

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        mBody = world.createBody(bodyDef);

        PolygonShape box = new PolygonShape();
        // Half extents of 7.5 world units give a 15 by 15 box, which is 30 by 30 pixels once
        // doubled.
        box.setAsBox(WIDTH_F / 2, HEIGHT_F / 2);
        mBody.createFixture(box, 1.0f).setUserData(mCoinModel);

        mBody.setTransform(x / 2, y / 2, 0.0f);
        // The model supplies the starting velocity directly as a vector.
        mBody.setLinearVelocity(mCoinModel.getVelocity());
        box.dispose();
    }


    @Override
    public void act(float delta) {
        mAnimation.update(delta);

        mDelta += delta;
        if (mDelta > 0.05f) {
            // Stays null until setPlayerActor is called, and while null no steering happens.
            if (mPlayerActor != null) {
                if (mPlayerActor.isBonusMagnet()) {
                    // The pull toward the player is scaled to 40, added to the current velocity
                    // and the sum scaled to 40 again, so speed stays 40 while direction bends;
                    // velocity (0, -20) with the player to the right gives (40, -20), rescaled to
                    // about (35.8, -17.9).
                    Vector2 v = new Vector2();
                    v.x = mPlayerActor.getCenter().x - mBody.getPosition().x;
                    v.y = mPlayerActor.getCenter().y - mBody.getPosition().y;
                    v.setLength(40);
                    v.set(mBody.getLinearVelocity().x + v.x, mBody.getLinearVelocity().y + v.y);
                    v.setLength(40);
                    mBody.setLinearVelocity(v);
                }
            }
            // Only crossing the top edge removes the coin by position.
            if (mBody.getPosition().y * 2 > SpaceRaceGame.HEIGHT || mCoinModel.isDestroy()) {
                mBody.setActive(false);
                mRaceStage.getWorld().destroyBody(mBody);
                remove();
            }
            mDelta = 0;
        }
    }

    /**
     * Returns the body position in world units, not pixels.
     */
    public Vector2 getCenter() {
        return mBody.getPosition();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(mAnimation.getFrame(), mBody.getPosition().x * 2 - WIDTH_F, mBody.getPosition().y * 2 - HEIGHT_F, WIDTH, HEIGHT);
    }

    public void setPlayerActor(PlayerActor playerActor) {
        mPlayerActor = playerActor;
    }
}
