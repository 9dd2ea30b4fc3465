/*
 * Plays frames from a sprite-sheet region by moving one Sprite's region across a grid of equal
 * cells. The constructor splits the region into rows and columns, update advances the column with
 * time, and the caller picks the row through setCurrentRow.
 */
package mendel.vasilii.spacerace;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SpriteAnimation {
    private int mRegionX = 0;
    private int mRegionY = 0;
    private int mFrameColumns;
    private int mFrameRows;

    private int mCurrentRow;
    private int mCurrentColumn;

    private float mCurrentFrameTime;
    private float mFrameTime;

    private int mWidth;
    private int mHeight;

    private boolean mRepeat = true;

    private Sprite mSprite;

    public SpriteAnimation(TextureRegion textureRegion, int frameRows, int frameColumns, float frameTime) {
        mRegionX = textureRegion.getRegionX();
        mRegionY = textureRegion.getRegionY();

        // Integer division: a 256x128 region with 4 columns and 2 rows gives 64x64 frames.
        mWidth = textureRegion.getRegionWidth() / frameColumns;
        mHeight = textureRegion.getRegionHeight() / frameRows;

        mSprite = new Sprite(textureRegion);

        mFrameRows = frameRows;
        mFrameColumns = frameColumns;

        mCurrentRow = 0;
        mCurrentColumn = 0;

        mFrameTime = frameTime;
    }

    public void update(float deltaTime) {
        mCurrentFrameTime += deltaTime;
        // The timer restarts at zero, so at most one column advances per call.
        if (mCurrentFrameTime > mFrameTime) {
            mCurrentColumn++;
            mCurrentFrameTime = 0;
        }
        // Past the last column, a repeating animation wraps to 0. Otherwise it steps back and
        // holds the last frame: with 4 columns, index 4 becomes 3 on each call.
        if (mCurrentColumn >= mFrameColumns) {
            if (mRepeat) {
                mCurrentColumn = 0;
            }
            else {
                mCurrentColumn--;
            }
        }
        // Frame coordinates are offsets from the sheet region's own origin, so the sheet may sit
        // anywhere in an atlas.
        mSprite.setRegion(mRegionX + mCurrentColumn * mWidth, mRegionY + mCurrentRow * mHeight, mWidth, mHeight);
    }

    public void setBounds(float x, float y, float width, float height) {
        mSprite.setBounds(x, y, width, height);
    }

    public void setRotation(float degrees) {
        mSprite.setOriginCenter();
        mSprite.setRotation(degrees);
    }

    public int getCurrentRow() {
        return mCurrentRow;
    }

    public void setCurrentRow(int currentRow) {
        mCurrentRow = currentRow;
    }

    public int getCurrentColumn() {
        return mCurrentColumn;
    }

    public void setCurrentColumn(int currentColumn) {
        mCurrentColumn = currentColumn;
    }

    public boolean isRepeat() {
        return mRepeat;
    }

    public void setRepeat(boolean repeat) {
        mRepeat = repeat;
    }

    public Sprite getSprite() {
        return mSprite;
    }
}
