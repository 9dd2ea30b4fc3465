/*
 * Represents the player's ship as a scene2d actor backed by three Box2D bodies: a polygon hull
 * plus shield and magnet circles that act() moves onto the hull every frame, each fixture carrying
 * its model as user data. Physics runs at half the stage scale, so positions are halved when
 * bodies are placed and doubled when drawn or when shots spawn. Input arrives through move, fire
 * and rocket; fire and rocket are throttled by per-weapon elapsed-time counters, and timed bonuses
 * from addBonus count down in coarse ticks inside act(). When health reaches zero the bodies are
 * destroyed, the stage is told and the actor leaves the stage.
 */
package mendel.vasilii.spacerace.actors.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;

import mendel.vasilii.spacerace.Animation;
import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.interfaces.ControlInterface;
import mendel.vasilii.spacerace.interfaces.FireInterface;
import mendel.vasilii.spacerace.models.BonusModel;
import mendel.vasilii.spacerace.models.FireModel;
import mendel.vasilii.spacerace.models.PlayerBonusModel;
import mendel.vasilii.spacerace.models.PlayerModel;
import mendel.vasilii.spacerace.models.RocketModel;
import mendel.vasilii.spacerace.stages.RaceStage;

/**
 * @noinspection ALL
 */
public class PlayerActor extends Actor implements FireInterface, ControlInterface {

    /**
     * Drawn size of the ship in stage units; the hull polygon built from WIDTH_F and HEIGHT_F
     * covers the same area once world coordinates are doubled.
     */
    private static final float WIDTH = 62f;
    private static final float HEIGHT = 86f;

    /**
     * Half sizes, 31 and 43, used both to centre the drawn frame on the body and as the base for
     * the hull vertices.
     */
    private static final float WIDTH_F = WIDTH / 2;
    private static final float HEIGHT_F = HEIGHT / 2;

    /**
     * Values of mState: STATE_NULL while flying, STATE_DESTROY once the bodies have been
     * destroyed.
     */
    private static final int STATE_NULL = 0;
    private static final int STATE_DESTROY = 1;

    /**
     * In the destroy branch of act(), the animation column STEPS_DESTROY - 1 is treated as the
     * final frame.
     */
    private static final int STEPS_DESTROY = 12;

    /**
     * Three separate bodies rather than one body with three fixtures; the shield and magnet bodies
     * are not joined to the hull but are repositioned in act() every frame.
     */
    protected Body mBody;
    protected Body mShieldBody;
    protected Body mMagnetBody;

    /**
     * Green bar width in stage units, recomputed by damage() as WIDTH_LIFE times the health
     * fraction.
     */
    private float mLifeWidth;
    private static final float WIDTH_LIFE = 70f;
    private static final float HEIGHT_LIFE = 7f;

    protected static final float BANG_SIZE = 100f;
    /**
     * Base radii in world units, multiplied by the skill values in the constructor before the
     * circle fixtures are created.
     */
    protected static final float SHIELD_RADIUS = 25;
    protected static final float MAGNET_RADIUS = 40;


    /**
     * Each timed bonus pairs a flag with a remaining time in seconds; bonusStep clears the flag
     * once its time reaches zero, and addBonus adds to the time so pickups stack.
     */
    protected boolean mBonusMagnet = false;
    protected boolean mBonusShield = false;
    protected boolean mBonusFire = false;
    protected boolean mBonusPower = false;
    protected boolean mBonusHealth = false;

    protected float mBonusMagnetTime = 0;
    protected float mBonusShieldTime = 0;
    protected float mBonusFireTime = 0;
    protected float mBonusPowerTime = 0;
    protected float mMagnetRadius = MAGNET_RADIUS;
    protected float mShieldRadius = SHIELD_RADIUS;




    protected Animation mAnimation;
    /**
     * mLife is the full green bar, mLifeBase the gray background and mLifeCur a crop of mLife made
     * by damage(); mLifeCur stays null until damage() runs, and draw() reads it only while
     * mLifeShowTime is positive, which only damage() sets.
     */
    private TextureRegion mLife;
    private TextureRegion mLifeBase;
    private TextureRegion mLifeCur;

    /**
     * Seconds the health bar stays visible; damage() sets it to 1 and act() lowers it every frame.
     */
    private float mLifeShowTime = 0;


    protected PlayerModel mPlayerModel;
    protected PlayerBonusModel mPlayerShieldModel;
    protected PlayerBonusModel mPlayerMagnetModel;

    /**
     * Seconds gathered since the last coarse tick, last shot and last rocket; fire and rocket
     * compare the latter two against the model's rates.
     */
    protected float mDelta;
    protected float mDeltaRocket;
    protected float mDeltaFire;
    protected int mState = STATE_NULL;

    protected RaceStage mRaceStage;

    protected Vector2 mVelocity;

    protected ResourcesAll mResourcesAll;

    protected TextureRegion mShieldTexture;


    /**
     * The models get this actor as parent before the bodies exist, and the radii are scaled by the
     * skills first because createBody reads them; a magnet skill value of 1.5 gives a 60 unit
     * magnet circle.
     */
    public PlayerActor(PlayerModel playerModel, RaceStage raceStage, float centerX , float centerY) {
        mRaceStage = raceStage;

        mPlayerModel = playerModel;
        mPlayerShieldModel = new PlayerBonusModel(BonusModel.BONUS_SHIELD);
        mPlayerMagnetModel = new PlayerBonusModel(BonusModel.BONUS_MAGNET);
        mPlayerModel.setParent(this);
        mPlayerShieldModel.setParent(this);
        mPlayerMagnetModel.setParent(this);

        mVelocity = new Vector2(0, 0);

        mResourcesAll = ResourcesAll.newInstance();
        Texture texture = mResourcesAll.getTexture("player_all.png");

        mLifeBase = mResourcesAll.getTextureRegion("life_gray", ResourcesAll.ATLAS_OTHER);
        mLife = mResourcesAll.getTextureRegion("life_green", ResourcesAll.ATLAS_OTHER);

        mAnimation = new Animation(new TextureRegion(texture),4, 15, 0.08f);
        mShieldTexture = mResourcesAll.getTextureRegion("player_shield.png");

        mMagnetRadius = mMagnetRadius * mPlayerModel.getSkillsModel().getMagnetRadiusValue();
        mShieldRadius = mShieldRadius * mPlayerModel.getSkillsModel().getShieldRadiusValue();
        createBody(centerX, centerY);
        setZIndex(1);
    }

    /**
     * centerX and centerY are stage coordinates, halved to world units for all three bodies. Each
     * shape is disposed right after createFixture because the fixture keeps its own copy.
     */
    private void createBody(float centerX,  float centerY) {
        World world = mRaceStage.getWorld();
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        mBody = world.createBody(bodyDef);

        mBody.setTransform(centerX / 2, centerY / 2, 0);
        PolygonShape polygonShape = new PolygonShape();
        // Eight vertices form an octagon whose tips sit at ±15.5 world units across and ±21.5 up
        // and down, which doubles to the full 62 by 86 drawn size; the lower flanks are widened by
        // one unit.
        Vector2[] vertices = new Vector2[8];
        vertices[0] = new Vector2(-WIDTH_F / 2, 0);
        vertices[1] = new Vector2(-WIDTH_F / 4, HEIGHT_F / 4);
        vertices[2] = new Vector2(0f, HEIGHT_F / 2);
        vertices[3] = new Vector2(WIDTH_F / 4, HEIGHT_F / 4);
        vertices[4] = new Vector2(WIDTH_F / 2, 0f);
        vertices[5] = new Vector2(WIDTH_F / 4 + 1, -HEIGHT_F / 4);
        vertices[6] = new Vector2(0, -HEIGHT_F / 2);
        vertices[7] = new Vector2(-WIDTH_F / 4 - 1, -HEIGHT_F / 4);

        polygonShape.set(vertices);
        Fixture fixture = mBody.createFixture(polygonShape,  1.0f);
        fixture.setUserData(mPlayerModel);
        polygonShape.dispose();

        BodyDef bodyDefShield = new BodyDef();
        bodyDefShield.type = BodyDef.BodyType.DynamicBody;
        mShieldBody = world.createBody(bodyDefShield);

        mShieldBody.setTransform(centerX / 2, centerY / 2, 0);
        CircleShape circleShape = new CircleShape();
        circleShape.setRadius(mShieldRadius);
        Fixture fixtureShield = mShieldBody.createFixture(circleShape,  1.0f);
        fixtureShield.setUserData(mPlayerShieldModel);
        circleShape.dispose();


        BodyDef bodyDefMagnet = new BodyDef();
        bodyDefMagnet.type = BodyDef.BodyType.DynamicBody;
        mMagnetBody = world.createBody(bodyDefMagnet);

        mMagnetBody.setTransform(centerX / 2, centerY / 2, 0);
        CircleShape circleMagnet = new CircleShape();
        circleMagnet.setRadius(mMagnetRadius);
        Fixture fixtureMagnet = mMagnetBody.createFixture(circleMagnet,  1.0f);
        fixtureMagnet.setUserData(mPlayerMagnetModel);
        circleMagnet.dispose();
    }

    /**
     * Runs every frame: the animation and the three counters always advance, while the bonus
     * countdown and the death check run only in ticks once more than 0.05 seconds have gathered,
     * and mDelta is reset after each tick.
     */
    @Override
    public void act(float delta) {
        mAnimation.update(delta);
        mDelta += delta;
        mDeltaRocket += delta;
        mDeltaFire += delta;

        // Keeps the shield and magnet circles centred on the hull because they are independent
        // bodies; their rotation is forced to zero.
        mShieldBody.setTransform(mBody.getPosition(), 0);
        mMagnetBody.setTransform(mBody.getPosition(), 0);

        if (mLifeShowTime > 0) {
            mLifeShowTime -= delta;
        }




        // At 60 frames per second about 0.0167 s is added per frame, so a tick fires on the fourth
        // frame with mDelta near 0.067, and that whole amount is passed to bonusStep.
        if (mDelta > 0.05f) {
            bonusStep(mDelta);
            switch (mState) {
                case STATE_NULL:
                    if (mPlayerModel.getHealth() <= 0) {
                        // The hull is deactivated and all three bodies destroyed; the bounds
                        // become a BANG_SIZE square centred on the hull's last stage position, and
                        // the stage receives that centre through elementDestroy.
                        mBody.setActive(false);
                        float x = mBody.getPosition().x * 2;
                        float y = mBody.getPosition().y * 2;
                        setBounds(x - BANG_SIZE / 2, y - BANG_SIZE / 2, BANG_SIZE, BANG_SIZE);
                        mRaceStage.getWorld().destroyBody(mBody);
                        mRaceStage.getWorld().destroyBody(mShieldBody);
                        mRaceStage.getWorld().destroyBody(mMagnetBody);
                        mState = STATE_DESTROY;
                        mResourcesAll.playSound("explosion.mp3");
                        mRaceStage.elementDestroy(mPlayerModel, x, y);
                        remove();
                    }
                    break;
                case STATE_DESTROY:
                    if (mAnimation.getCurrentColumn() == STEPS_DESTROY - 1)
                        remove();
                    break;
            }

            mDelta = 0;
        }
    }

    /**
     * Refreshes the health bar from the model and shows it for one second. With max health 100 and
     * health 25 the fraction is 0.25, the green bar is 17.5 units wide and the crop keeps the
     * leftmost quarter of the green region's pixels; a negative health is clamped to an empty bar.
     */
    public void damage() {
        float health = mPlayerModel.getMaxHealth();
        float currentHealth  = mPlayerModel.getHealth();
        int width = mLife.getRegionWidth();

        float result = currentHealth / health;
        result = result < 0 ? 0 : result;
        mLifeWidth = WIDTH_LIFE * result;

        mLifeCur = new TextureRegion(mLife, 0, 0, (int) (result * width), mLife.getRegionHeight());
        mLifeShowTime = 1;
    }

    /**
     * Lowers each active timed bonus by delta; nothing counts down while the race is paused or
     * over, so the remaining time is kept. A timer that reaches zero or below is set to zero and
     * its flag cleared. The health flag is not handled here.
     */
    protected void bonusStep(float delta) {
        if (mRaceStage.isPause() || mRaceStage.isOver())
            return;
        if (mBonusMagnet) {
            mBonusMagnetTime -= delta;
            if (mBonusMagnetTime <= 0) {
                mBonusMagnetTime = 0;
                mBonusMagnet = false;
            }
        }

        if (mBonusShield) {
            mBonusShieldTime -= delta;
            if (mBonusShieldTime <= 0) {
                mBonusShieldTime = 0;
                mBonusShield = false;
            }
        }

        if (mBonusFire) {
            mBonusFireTime -= delta;
            if (mBonusFireTime <= 0) {
                mBonusFireTime = 0;
                mBonusFire = false;
            }
        }

        if (mBonusPower) {
            mBonusPowerTime -= delta;
            if (mBonusPowerTime <= 0) {
                mBonusPowerTime = 0;
                mBonusPower = false;
            }
        }
    }

    /**
     * Spawns shots at the ship's nose: the body centre doubled to stage units plus HEIGHT_F, the
     * top edge of the drawn ship. Power doubles under the power bonus. With the fire bonus it
     * fires a ±15 degree pair, plus a straight shot when the fireThree skill equals 1; otherwise
     * it fires a single straight shot.
     */
    private void newFire() {
        float centerX = mBody.getPosition().x * 2;
        float centerY = mBody.getPosition().y * 2 + HEIGHT_F;
        mResourcesAll.playSound("fire.mp3");

        float powerBase = 1;
        if (mBonusPower) {
            powerBase = 2;
        }


        if (mBonusFire && mPlayerModel.getSkillsModel().getFireThree() == 1) {
            FireModel fireModelBase = new FireModel();
            fireModelBase.setPower(mPlayerModel.getFirePower() * powerBase);
            fireModelBase.setVelocity(mPlayerModel.getFireVelocity());
            fireModelBase.setRotation(0);

            FireModel fireModelRight = new FireModel();
            fireModelRight.setPower(mPlayerModel.getFirePower() * powerBase);
            fireModelRight.setVelocity(mPlayerModel.getFireVelocity());
            fireModelRight.setRotation(15);

            FireModel fireModelLeft = new FireModel();
            fireModelLeft.setPower(mPlayerModel.getFirePower() * powerBase);
            fireModelLeft.setVelocity(mPlayerModel.getFireVelocity());
            fireModelLeft.setRotation(-15);

            mRaceStage.addPlayerFire(centerX, centerY, fireModelBase);
            mRaceStage.addPlayerFire(centerX, centerY, fireModelRight);
            mRaceStage.addPlayerFire(centerX, centerY, fireModelLeft);
        }
        else if (mBonusFire) {
            FireModel fireModelRight = new FireModel();
            fireModelRight.setPower(mPlayerModel.getFirePower() *powerBase);
            fireModelRight.setVelocity(mPlayerModel.getFireVelocity());
            fireModelRight.setRotation(15);

            FireModel fireModelLeft = new FireModel();
            fireModelLeft.setPower(mPlayerModel.getFirePower() * powerBase);
            fireModelLeft.setVelocity(mPlayerModel.getFireVelocity());
            fireModelLeft.setRotation(-15);

            mRaceStage.addPlayerFire(centerX, centerY, fireModelRight);
            mRaceStage.addPlayerFire(centerX, centerY, fireModelLeft);
        }
        else {
            FireModel fireModel = new FireModel();
            fireModel.setPower(mPlayerModel.getFirePower() * powerBase);
            fireModel.setVelocity(mPlayerModel.getFireVelocity());
            fireModel.setRotation(0);
            mRaceStage.addPlayerFire(centerX, centerY, fireModel);
        }
    }

    /**
     * Activates a bonus and adds to its remaining time, so a second pickup before expiry extends
     * it. Shield, fire and magnet time is the skill multiplier times BonusModel.BONUS_TIME; power
     * always adds 20 seconds; health only sets a flag that nothing in this class clears. An
     * unknown type changes nothing.
     */
    public void addBonus(int bonusType) {
        switch (bonusType) {
            // shield
            case BonusModel.BONUS_SHIELD:
                mBonusShield = true;
                float bonusShieldTime = mPlayerModel.getSkillsModel().getShieldTimeValue() * BonusModel.BONUS_TIME;
                mBonusShieldTime += bonusShieldTime;
                break;

            // fire
            case BonusModel.BONUS_FIRE:
                mBonusFire = true;
                float bonusFireTime = mPlayerModel.getSkillsModel().getFireTimeValue() * BonusModel.BONUS_TIME;
                mBonusFireTime += bonusFireTime;
                break;

            // health
            case BonusModel.BONUS_HEALTH:
                mBonusHealth = true;
                break;

            // power
            case BonusModel.BONUS_POWER:
                mBonusPower = true;
                mBonusPowerTime += 20;
                break;

            // magnet
            case BonusModel.BONUS_MAGNET:
                mBonusMagnet = true;
                float bonusMagnetTime = mPlayerModel.getSkillsModel().getMagnetTimeValue() * BonusModel.BONUS_TIME;
                mBonusMagnetTime += bonusMagnetTime;
                break;
        }

        // Prints the shield flag to standard output after every call, whatever the type.
        System.out.println("BonusShied = " + mBonusShield);
    }

    /**
     * Spawns one rocket at the same nose point as the shots, with power doubled under the power
     * bonus.
     */
    private void newRocket() {
        mResourcesAll.playSound("rocket.mp3");
        float centerX = mBody.getPosition().x * 2;
        float centerY = mBody.getPosition().y * 2 + HEIGHT_F;
        float powerBase = 1;
        if (mBonusPower) {
            powerBase = 2;
        }
        RocketModel rocketModel = new RocketModel();
        rocketModel.setPower(mPlayerModel.getRocketPower() * powerBase);
        rocketModel.setVelocity(mPlayerModel.getRocketVelocity());
        mRaceStage.addPlayerRocket(centerX, centerY, rocketModel);
    }

    /**
     * Treats the device's Y and Z accelerometer readings as a direction and passes it to move(),
     * which rescales it to the ship's speed.
     */
    private void accelerometerMove() {
        float y = Gdx.input.getAccelerometerY();
        float z = Gdx.input.getAccelerometerZ();
        Vector2 force = new Vector2(y, z);
        move(force);
    }

    /**
     * While flying, the current frame is drawn centred on the hull, with the health bar above it
     * while mLifeShowTime is positive; after destruction the frame fills the actor bounds set in
     * act().
     */
    public void draw(Batch batch, float alpha) {
        switch (mState) {
            case STATE_NULL:
                batch.draw(mAnimation.getFrame(), mBody.getPosition().x * 2 -  WIDTH_F, mBody.getPosition().y * 2 - HEIGHT_F,  WIDTH, HEIGHT);
                if (mLifeShowTime > 0) {
                    float y = mBody.getPosition().y * 2 + HEIGHT_F + HEIGHT_LIFE;
                    // The gray base is drawn one unit higher and 5 units tall across the full
                    // slot, and the green crop is laid over it at width mLifeWidth.
                    batch.draw(mLifeBase, mBody.getPosition().x * 2 -  WIDTH_LIFE / 2, y + 1,  WIDTH_LIFE, 5f);
                    batch.draw(mLifeCur, mBody.getPosition().x * 2 -  WIDTH_LIFE / 2, y,  mLifeWidth, HEIGHT_LIFE);

                }
                break;
            case STATE_DESTROY:
                batch.draw(mAnimation.getFrame(), getX(), getY(), getWidth(), getHeight());
                break;
        }

        // The shield image is a square of side 4 times the radius, centred on the shield body: a
        // world radius r is 2r in stage units, so the diameter is 4r, and a radius of 25 gives 100
        // units.
        if (mBonusShield) {
            batch.draw(mShieldTexture, mShieldBody.getPosition().x * 2 - mShieldRadius * 2,
                    mShieldBody.getPosition().y * 2 - mShieldRadius * 2,  mShieldRadius * 4,  mShieldRadius * 4);
        }
    }

    /**
     * Fires only when more than getRateOfFire() seconds have passed since the last shot, then
     * resets the counter; a call that comes too early is dropped, not queued.
     */
    @Override
    public void fire() {
        if (mRaceStage.isOver())
            return;
        if (mDeltaFire > mPlayerModel.getRateOfFire()) {
            newFire();
            mDeltaFire = 0;
        }
    }

    /**
     * Uses the same throttle as fire(), with the rocket counter and the rocket rate.
     */
    @Override
    public void rocket() {
        if (mRaceStage.isOver())
            return;
        if (mDeltaRocket > mPlayerModel.getRateOfRocket()) {
            newRocket();
            mDeltaRocket = 0;
        }
    }

    @Override
    public void move(Vector2 direction) {
        // Once the ship is destroyed its body is gone, so there is nothing left to move.
        if (mState == STATE_DESTROY) {
            return;
        }
        // After the race ends the ship is stopped; setLength(0) turns the passed vector into zero
        // and reuses it as the velocity.
        if (mRaceStage.isOver()) {
            mBody.setLinearVelocity(direction.setLength(0));
            return;
        }
        // setLength changes the caller's vector in place; a zero vector stays zero, so it selects
        // row 0 below.
        direction = direction.setLength(mPlayerModel.getPlayerVelocity());

        // animation rows: 2 - right, 1 - left, 0 - center
        if (direction.x > 0) {
            mAnimation.setCurrentRow(2);
        }
        else if (direction.x < 0) {
            mAnimation.setCurrentRow(1);
        }
        else if (direction.x == 0) {
            mAnimation.setCurrentRow(0);
        }
        mBody.setLinearVelocity(direction);
    }

    public Vector2 getVelocity() {
        return mBody.getLinearVelocity();
    }

    public boolean isBonusShield() {
        return mBonusShield;
    }

    public boolean isBonusMagnet() {
        return mBonusMagnet;
    }

    public float getBonusMagnetTime() {
        return mBonusMagnetTime;
    }

    public float getBonusShieldTime() {
        return mBonusShieldTime;
    }

    public float getBonusPowerTime() {
        return mBonusPowerTime;
    }

    public boolean isBonusPower() {
        return mBonusPower;
    }

    public void setBonusPowerTime(float bonusPowerTime) {
        mBonusPowerTime = bonusPowerTime;
    }

    public boolean isBonusFire() {
        return mBonusFire;
    }

    public float getBonusFireTime() {
        return mBonusFireTime;
    }



    public boolean isBonusHealth() {
        return mBonusHealth;
    }

    /**
     * Returns the hull position in world units, which is half the stage coordinates used for
     * drawing.
     */
    public Vector2 getCenter() {
        return mBody.getPosition();
    }
}
