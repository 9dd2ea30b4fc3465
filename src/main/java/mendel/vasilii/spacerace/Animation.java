/*
 * Cuts one texture region into a grid of equal frames and steps through the columns of a chosen
 * row over time. update advances the column from elapsed time, and getFrame returns the frame at
 * the current row and column, so callers pick a row and then read frames each tick.
 */
package mendel.vasilii.spacerace;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Vector;

public class Animation {

    private Vector<Vector<TextureRegion>> mFrames;
    private int mFrameColumns, mFrameRows;
    private int mCurrentRow, mCurrentColumn;
    private float mCurrentFrameTime, mFrameTime;
    private boolean mRepeat = true;

    public Animation(TextureRegion textureRegion, int rows, int columns, float frameTime) {
        mFrames = new Vector<>();
        // Integer division drops leftover pixels: a 250-wide region with 4 columns gives 62-pixel
        // frames and ignores the last 2 pixels.
        int width = textureRegion.getRegionWidth() / columns;
        int height = textureRegion.getRegionHeight() / rows;
        // Frames are stored row by row, so frame (i, j) sits at x = j * width, y = i * height;
        // with 64x64 frames, row 1, column 2 starts at (128, 64).
        for(int i = 0; i < rows; i++) {
            Vector<TextureRegion> region = new Vector<>();
            for(int j = 0; j < columns; j++)
                region.add(new TextureRegion(textureRegion, j * width, i * height,
                        width, height));
            mFrames.add(region);
        }
        mFrameRows = rows;
        mFrameColumns = columns;
        mCurrentRow = 0;
        mCurrentColumn = 0;
        mFrameTime = frameTime;
    }

    public void update(float timeDelta) {
        mCurrentFrameTime += timeDelta;
        // At most one column advances per call and the timer resets to 0 rather than carrying over
        // the excess, so a large delta still moves a single frame.
        if(mCurrentFrameTime > mFrameTime) {
            mCurrentColumn++;
            mCurrentFrameTime = 0;
        }
        // When not repeating, stepping back one column keeps the animation on its last frame
        // instead of wrapping to the first.
        if(mCurrentColumn >= mFrameColumns)
            if(mRepeat)
                mCurrentColumn = 0;
            else
                mCurrentColumn--;
    }

    public int getCurrentRow() { return mCurrentRow; }

    public void setCurrentRow(int row) { mCurrentRow = row; }

    public int getCurrentColumn() { return mCurrentColumn; }

    public void setCurrentColumn(int col) {
        mCurrentColumn = col;
    }

    public TextureRegion getFrame() {
        return mFrames.get(mCurrentRow).get(mCurrentColumn);
    }

    public boolean isRepeat() {
        return mRepeat;
    }

    public void setRepeat(boolean repeat) {
        mRepeat = repeat;
    }
}
