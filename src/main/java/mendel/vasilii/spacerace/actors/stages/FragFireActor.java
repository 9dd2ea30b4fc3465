/*
 * Shot fired by a frag: a Box2D box launched along the model's rotation, with an animated sprite
 * that follows it in stage units (body coordinates doubled). Each act() tick of more than 0.05 s
 * copies the body's movement onto the sprite, and the shot is removed along with its body once it
 * leaves the SpaceRaceGame screen area. When the model reports isDestroy(), the sprite gives way
 * to a small explosion effect placed by getBangPosition(). The body is destroyed and the actor
 * removed only after that effect completes.
 */
package mendel.vasilii.spacerace.actors.stages;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;

import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.SpaceRaceGame;
import mendel.vasilii.spacerace.SpriteAnimation;
import mendel.vasilii.spacerace.models.FragFireModel;
import mendel.vasilii.spacerace.stages.RaceStage;

public class FragFireActor extends Actor{

    protected RaceStage mRaceStage;

    /**
     * Sprite size on stage. The box half-extents WIDTH_F/2 and HEIGHT_F/2 are 3.75 by 7.5 world
     * units, a 7.5 by 15 box that equals 15 by 30 on stage.
     */
    protected static final float WIDTH = 15;
    protected static final float HEIGHT = 30;

    protected static final float WIDTH_F = WIDTH/2f;
    protected static final float HEIGHT_F = HEIGHT/2f;

    protected Body mBody;

    protected FragFireModel mFireModel;

    /**
     * Stage-space body position at the last sprite sync.
     */
    protected float mLastX = 0;
    protected float mLastY = 0;

    protected SpriteAnimation mAnimation;

    protected Sprite mSprite;

    protected float mDelta;

    protected ParticleEffect mDestroyEffect;



    public FragFireActor(final FragFireModel fireModel, RaceStage raceStage, float x, float y) {


        mRaceStage = raceStage;

        mFireModel = fireModel;
        mFireModel.setParent(this);

        TextureRegion tr = ResourcesAll.newInstance().getTextureRegion("frag", ResourcesAll.ATLAS_FIRE);
        mAnimation = new SpriteAnimation(tr, 1, 16, 0.02f);

        mSprite = mAnimation.getSprite();
        // The sprite is centred on the stage point and rotated about its centre to match the body
        // angle.
        mSprite.setBounds(x - WIDTH_F, y - HEIGHT_F, WIDTH, HEIGHT);
        mSprite.setOriginCenter();
        mSprite.setRotation(mFireModel.getRotation());


        setBody(x, y);

        // Seeding with the start position means the first sync moves the sprite only by the
        // distance the body actually travelled.
        mLastX = mBody.getPosition().x * 2;
        mLastY = mBody.getPosition().y * 2;

        setZIndex(1);
    }





    protected void setBody(float x, float y) {
        World world = mRaceStage.getWorld();

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        mBody = world.createBody(bodyDef);

        PolygonShape polygonShape = new PolygonShape();
        polygonShape.setAsBox(WIDTH_F / 2, HEIGHT_F / 2);
        mBody.createFixture(polygonShape, 1).setUserData(mFireModel);

        mBody.setTransform(x/2, y/2, mFireModel.getRotation() * MathUtils.degreesToRadians);
        // With rotation 0 the direction is (0, -1), straight down, and with 90 it is (1, 0); the
        // unit vector is then scaled to the model velocity.
        Vector2 line = new Vector2(MathUtils.sinDeg(mFireModel.getRotation()),
                -MathUtils.cosDeg(mFireModel.getRotation()));
        line.setLength(mFireModel.getVelocity());
        mBody.setLinearVelocity(line);

        polygonShape.dispose();

    }




    @Override
    public void act(float delta) {

        mDelta += delta;

        if(!mFireModel.isDestroy()){
            mAnimation.update(delta);
            // Sprite sync and the bounds check run about 20 times a second, so the sprite can
            // trail the body by up to one tick.
            if(mDelta > 0.05f){
                if(mBody.getPosition().y * 2 > SpaceRaceGame.HEIGHT || mBody.getPosition().y * 2 < 0
                        || mBody.getPosition().x * 2 < 0 || mBody.getPosition().x*2 >SpaceRaceGame.WIDTH) {
                    mBody.setActive(false);
                    mRaceStage.getWorld().destroyBody(mBody);
                    remove();
                    // The body is gone, so it is not read again.
                    return;
                }

                mDelta = 0;

                // For example, if the body moves from (50, 100) to (50, 95) in stage units, the
                // sprite shifts by (0, -10).
                float dx = (mBody.getPosition().x * 2 - mLastX);
                mLastX = mBody.getPosition().x * 2;
                float dy = (mBody.getPosition().y * 2 - mLastY);
                mLastY = mBody.getPosition().y * 2;


                mSprite.translate(dx, dy);
            }

        } else {

            // On the first destroyed frame the effect is created and started; later frames advance
            // it until it completes.
            if(mDestroyEffect == null) {

                mDestroyEffect = ResourcesAll.newInstance().getEffect("bang_mini.pe", ResourcesAll.ATLAS_FIRE);

                Vector2 bangPos = getBangPosition();

                mDestroyEffect.setPosition(bangPos.x, bangPos.y);
                mDestroyEffect.start();
            } else {
                if (mDestroyEffect.isComplete()) {
                    mDestroyEffect.dispose();
                    mBody.setActive(false);
                    mRaceStage.getWorld().destroyBody(mBody);
                    remove();
                } else {
                    mDestroyEffect.update(delta);
                }
            }
        }
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Once the effect exists, the sprite is no longer drawn.
        if(mDestroyEffect == null)
            mSprite.draw(batch);
        else {
            mDestroyEffect.draw(batch);
        }
    }

    /**
     * The burst point lies on an ellipse with semi-axes WIDTH_F and HEIGHT_F around the body's
     * stage position.
     */
    public Vector2 getBangPosition(){
        // angle() is in degrees, Math.cos/sin expect radians
        double r = Math.toRadians(mBody.getLinearVelocity().angle());

        // Offset from the body centre along the velocity: a shot moving straight down (270
        // degrees) bursts at (x, y - 15).
        return new Vector2((float) ((mBody.getPosition().x * 2) + (Math.cos(r) * WIDTH_F)),
                (float)((mBody.getPosition().y * 2) + (Math.sin(r) * HEIGHT_F)));


    }
}
