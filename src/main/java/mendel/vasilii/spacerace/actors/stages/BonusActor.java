/*
 * Shows a pickup as a spinning bonus icon over a blue circle, carried by a Box2D body in
 * half-scale physics space. The model is linked both ways, as parent and as fixture user data, and
 * its velocity vector is applied directly rather than built from a rotation. On each frame the
 * icon is re-centred on the body. On each 0.05 s tick the icon turns 10 degrees, and the actor is
 * removed once the body leaves through the top or bottom or the model is flagged destroyed.
 */
package mendel.vasilii.spacerace.actors.stages;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;

import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.SpaceRaceGame;
import mendel.vasilii.spacerace.models.BonusModel;
import mendel.vasilii.spacerace.stages.RaceStage;

public class BonusActor extends Actor {
    protected static final float WIDTH = 40;
    protected static final float HEIGHT = 40;
    /**
     * Shrinks the icon to 32 square inside the 40-unit circle, leaving a 4-unit margin on each
     * side.
     */
    protected static final float D_SZ = 8;
    protected static final float WIDTH_F = WIDTH / 2;
    protected static final float HEIGHT_F = HEIGHT / 2;
    protected RaceStage mRaceStage;
    protected float mDelta;
    protected Rectangle mBounds;

    protected Body mBody;
    protected BonusModel mBonusModel;
    protected Sprite mSprite;
    protected TextureRegion mTextureCircle;

    public BonusActor(BonusModel bonusModel, RaceStage raceStage, float x, float y) {
        mRaceStage = raceStage;

        ResourcesAll res = ResourcesAll.newInstance();
        mTextureCircle = res.getTextureRegion("blue_circle", ResourcesAll.ATLAS_OTHER);

        mBonusModel = bonusModel;
        mBonusModel.setParent(this);
        // Magnet, shield and fire pick a column in the six-column bonuses.png. Any other type
        // leaves mSprite null.
        switch (mBonusModel.getTypeBonus()) {
            case BonusModel.BONUS_MAGNET:
            case BonusModel.BONUS_SHIELD:
            case BonusModel.BONUS_FIRE:
                // The bonus type value is used directly as the column index.
                mSprite = new Sprite(res.getRegionW("bonuses.png", mBonusModel.getTypeBonus(), 6));
                mSprite.setSize(WIDTH - D_SZ, WIDTH - D_SZ);
                // Setting the origin at the centre makes rotate spin the icon in place.
                mSprite.setOriginCenter();
                mSprite.setCenter(x, y);
                break;
            default:
                mSprite = null;
        }

        setBody(x, y);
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
        // Half-extents of 10 give a 20-unit box, which is 40 screen units, matching the circle.
        shape.setAsBox(WIDTH_F / 2, HEIGHT_F / 2);

        // Create a fixture from our shape
        Fixture fixture = mBody.createFixture(shape, 1f);
        fixture.setUserData(mBonusModel);

        mBody.setTransform(x / 2, y / 2, 0);
        mBody.setLinearVelocity(mBonusModel.getVelocity());
        shape.dispose();
    }

    @Override
    public void act(float delta) {
        mDelta += delta;
        // The icon follows the body on every frame, while rotation and the exit test run only on
        // ticks.
        mSprite.setCenter(mBody.getPosition().x * 2, mBody.getPosition().y * 2);
        if (mDelta > 0.05f) {
            mSprite.rotate(10);
            // Both the top and bottom edges remove the pickup. Sideways motion is not tested.
            if (mBody.getPosition().y * 2 > SpaceRaceGame.HEIGHT || mBody.getPosition().y * 2 < 0 || mBonusModel.isDestroy()) {
                mBody.setActive(false);
                mRaceStage.getWorld().destroyBody(mBody);
                remove();
            }
            mDelta = 0;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The circle is centred on the body, and the rotating icon is drawn over it.
        batch.draw(mTextureCircle, mBody.getPosition().x * 2 - WIDTH_F, mBody.getPosition().y * 2 - HEIGHT_F, WIDTH, HEIGHT);
        mSprite.draw(batch);
    }

    public Vector2 getCenter() {
        // Physics units: multiply by 2 for screen coordinates.
        return mBody.getPosition();
    }
}
