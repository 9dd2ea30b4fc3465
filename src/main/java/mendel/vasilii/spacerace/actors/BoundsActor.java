/*
 * Draws two vertical boundary lines that scroll downward endlessly. It also adds four static Box2D
 * boxes to the race stage's world, each tagged with a BoundsModel. The scrolling picture comes
 * from two full-height copies of each line that leapfrog each other as they move.
 */
package mendel.vasilii.spacerace.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Actor;

import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.SpaceRaceGame;
import mendel.vasilii.spacerace.models.BoundsModel;
import mendel.vasilii.spacerace.stages.RaceStage;

public class BoundsActor extends Actor {
    private static final float WIDTH = 8.0f;
    private static final float START = 116.0f;

    protected TextureRegion mTextureRegion;
    protected float mStartY_1;
    protected float mStartY_2;
    protected float mDy;
    protected float mDelta = 0.0f;
    protected RaceStage mRaceStage;

    public BoundsActor(RaceStage raceStage, float dy) {
        mRaceStage = raceStage;
        // Scroll distance per tick is twice the given dy.
        mDy = dy * 2;

        mTextureRegion = ResourcesAll.newInstance().getTextureRegion("bound.png");

        // Needs mRaceStage, assigned above, because setBody takes the world from it.
        setBody();

        mStartY_1 = 0;
        mStartY_2 = SpaceRaceGame.HEIGHT;
    }

    @Override
    public void act(float delta) {
        mDelta += delta;

        if (mDelta > 0.05f) {
            mDelta = 0.0f;

            // Each tick over 0.05 s moves both copies down by mDy.
            mStartY_1 -= mDy;
            mStartY_2 -= mDy;

            // A copy that has fully left the bottom is placed directly above the other. With mDy
            // 2, after 241 ticks copy 1 is at -482 and copy 2 at -2, so copy 1 moves to 478 and no
            // gap opens.
            if (mStartY_1 < -SpaceRaceGame.HEIGHT) {
                mStartY_1 = mStartY_2 + SpaceRaceGame.HEIGHT;
            }

            if (mStartY_2 < -SpaceRaceGame.HEIGHT) {
                mStartY_2 = mStartY_1 + SpaceRaceGame.HEIGHT;
            }
        }
    }

    void setBody() {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;

        Body left = mRaceStage.getWorld().createBody(bodyDef);
        left.setTransform(60.0f, 240.0f, 0.0f);
        PolygonShape polygonShape = new PolygonShape();
        // setAsBox takes half sizes, so this box is 4 units wide and 960 tall.
        polygonShape.setAsBox(WIDTH / 4, SpaceRaceGame.HEIGHT);
        left.createFixture(polygonShape, 1.0f).setUserData(new BoundsModel());
        // The fixture keeps its own copy of the shape, so the shape can be freed right away.
        polygonShape.dispose();

        BodyDef bodyDef_2 = new BodyDef();
        bodyDef_2.type = BodyDef.BodyType.StaticBody;

        Body right = mRaceStage.getWorld().createBody(bodyDef_2);
        right.setTransform(340.0f, 120.0f, 0.0f);
        PolygonShape polygonShape_2 = new PolygonShape();
        polygonShape_2.setAsBox(WIDTH / 4, SpaceRaceGame.HEIGHT);
        right.createFixture(polygonShape_2, 1.0f).setUserData(new BoundsModel());
        polygonShape_2.dispose();

        BodyDef bodyDef_3 = new BodyDef();
        bodyDef_3.type = BodyDef.BodyType.StaticBody;

        Body bottom = mRaceStage.getWorld().createBody(bodyDef_3);
        bottom.setTransform(200.0f, 0.0f, 0.0f);
        PolygonShape polygonShape_3 = new PolygonShape();
        // A half width of 400 makes the floor and ceiling boxes 800 units wide.
        polygonShape_3.setAsBox(SpaceRaceGame.WIDTH / 2, WIDTH / 4);
        bottom.createFixture(polygonShape_3, 1.0f).setUserData(new BoundsModel());
        polygonShape_3.dispose();

        BodyDef bodyDef_4 = new BodyDef();
        bodyDef_4.type = BodyDef.BodyType.StaticBody;

        Body top = mRaceStage.getWorld().createBody(bodyDef_4);
        top.setTransform(200.0f, 140.0f, 0.0f);
        PolygonShape polygonShape_4 = new PolygonShape();
        polygonShape_4.setAsBox(SpaceRaceGame.WIDTH / 2, WIDTH / 4);
        top.createFixture(polygonShape_4, 1.0f).setUserData(new BoundsModel());
        polygonShape_4.dispose();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The lines stand at x 116 and at 800 - 116 - 8 = 676, symmetric about the centre.
        batch.draw(mTextureRegion, START, mStartY_1, WIDTH, SpaceRaceGame.HEIGHT);
        batch.draw(mTextureRegion, SpaceRaceGame.WIDTH - START - WIDTH, mStartY_1, WIDTH, SpaceRaceGame.HEIGHT);

        batch.draw(mTextureRegion, START, mStartY_2, WIDTH, SpaceRaceGame.HEIGHT);
        batch.draw(mTextureRegion, SpaceRaceGame.WIDTH - START - WIDTH, mStartY_2, WIDTH, SpaceRaceGame.HEIGHT);
    }
}
