/*
 * Scrolls a full-width background image downward without end. It draws two stacked copies and
 * shifts them back by one image height each time the first has scrolled fully off.
 */
package mendel.vasilii.spacerace.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.SpaceRaceGame;

public class DynamicBackgroundActor extends Actor {

    protected TextureRegion mRegion;
    protected float mVelocity;
    protected float mDelta;
    protected float mWidth;
    protected float mHeight;

    public DynamicBackgroundActor(String texture, float velocity) {
        mDelta = 0f;
        mVelocity = velocity;

        ResourcesAll resourcesAll = ResourcesAll.newInstance();
        mRegion = resourcesAll.getTextureRegion(texture);

        mWidth = SpaceRaceGame.WIDTH;
        // The height keeps the region's aspect ratio at the game width, so a 512x1024 region
        // becomes 800x1600.
        mHeight = (float) mRegion.getRegionHeight() / (float) mRegion.getRegionWidth() * mWidth;
        setZIndex(0);
    }

    // Scrolls down and wraps around once a full image height has passed
    @Override
    public void act(float delta) {
        float y = getY();
        // Speed is velocity/2 + 40 units per second, so velocity 100 scrolls 90 units per second
        // and velocity 0 still scrolls 40.
        y -= delta * (mVelocity / 2 + 40);
        setY(y);
        // Shifting by exactly one height puts the second copy where the first was, so the jump is
        // not visible.
        if (y <= -mHeight) {
            setY(y + mHeight);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(mRegion, 0, getY(), mWidth, mHeight);
        batch.draw(mRegion, 0, getY() + mHeight, mWidth, mHeight);
    }
}
