/*
 * Draws a clickable button from a texture region, with an optional icon, left icon and text, and
 * turns touches into one ClickInterface call. The owning stage must feed touch events to it as an
 * InputProcessor. touchDown claims a pointer and shows the pressed look. touchUp on that same
 * pointer plays a click sound, restores the normal look and calls click only if the finger is
 * still inside. Hit tests map screen pixels to the game's virtual size and check them against a
 * rectangle fixed in the constructor, while drawing follows the actor's current bounds.
 */
package mendel.vasilii.spacerace.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.SpaceRaceGame;
import mendel.vasilii.spacerace.interfaces.ClickInterface;

public class ButtonActor extends Actor implements InputProcessor {

    /**
     * Style codes for the last constructor; each one selects which shared font draws the label.
     */
    public static final int MENU = 0;
    public static final int DIALOG = 1;
    public static final int DIALOG_MINI = 2;

    /**
     * STATE_NULL draws the region at full bounds, and STATE_TAP draws the pressed, slightly
     * shrunken look.
     */
    private static final int STATE_NULL = 0;
    private static final int STATE_TAP = 1;
    protected boolean mIsHide;
    protected BitmapFont mFont;
    protected String mText;
    protected TextureRegion mTextureRegion;
    protected TextureRegion mIcon;
    protected int mState;
    /**
     * Index of the pointer that pressed the button, or -1 when none is held; touchUp only reacts
     * to this pointer.
     */
    protected int mPointer;
    protected ResourcesAll mResourcesAll;
    protected ClickInterface mClickInterface;
    /**
     * Hit-test rectangle in virtual coordinates, copied from the constructor arguments; later
     * setBounds or setPosition calls move the drawing but not this rectangle.
     */
    protected Rectangle mBounds;
    protected TextureRegion mLeftIcon;

    public ButtonActor(float x, float y, float width, float height, TextureRegion textureRegion) {
        mIsHide = false;
        mState = STATE_NULL;
        mResourcesAll = ResourcesAll.newInstance();
        mTextureRegion = textureRegion;
        mFont = mResourcesAll.getFontMenu();
        mBounds = new Rectangle(x, y, width, height);
        setBounds(x, y, width, height);
        mPointer = -1;
    }

    public ButtonActor(float x, float y, float width, float height, String textureRegion) {
        mIsHide = false;
        mState = STATE_NULL;
        mResourcesAll = ResourcesAll.newInstance();
        // Looks the region up by name in the ATLAS_OTHER atlas, unlike setIcon and setLeftIcon,
        // which use the single-argument lookup.
        mTextureRegion = mResourcesAll.getTextureRegion(textureRegion, ResourcesAll.ATLAS_OTHER);
        mFont = mResourcesAll.getFontMenu();
        mBounds = new Rectangle(x, y, width, height);
        setBounds(x, y, width, height);
        mPointer = -1;
    }

    public ButtonActor(float x, float y, float width, float height, String textureRegion, int style) {
        mIsHide = false;
        mState = STATE_NULL;
        mResourcesAll = ResourcesAll.newInstance();
        mTextureRegion = mResourcesAll.getTextureRegion(textureRegion, ResourcesAll.ATLAS_OTHER);
        switch (style) {
            case MENU:
                mFont = mResourcesAll.getFontMenu();
                break;
            case DIALOG:
                mFont = mResourcesAll.getFontMenuInfo();
                break;
            case DIALOG_MINI:
                mFont = mResourcesAll.getFontGameInfo();
                break;
        }
        mBounds = new Rectangle(x, y, width, height);
        setBounds(x, y, width, height);
        mPointer = -1;
    }

    public void setLeftIcon(String leftIcon) {
        mLeftIcon = mResourcesAll.getTextureRegion(leftIcon);
    }

    public ClickInterface getClickInterface() {
        return mClickInterface;
    }

    public void setClickInterface(ClickInterface clickInterface) {
        mClickInterface = clickInterface;
    }

    public void setIcon(String icon) {
        mIcon = mResourcesAll.getTextureRegion(icon);
    }

    public boolean isHide() {
        return mIsHide;
    }

    public void setHide(boolean hide) {
        mIsHide = hide;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setTextureRegion(TextureRegion region) {
        mTextureRegion = region;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (mIsHide) {
            return;
        }
        switch (mState) {
            case STATE_NULL:
                batch.draw(mTextureRegion, getX(), getY(), getWidth(), getHeight());
                break;
            case STATE_TAP:
                // The pressed look is inset 2 units on every side, so a 200x70 button is drawn
                // 196x66 at (x+2, y+2).
                batch.draw(mTextureRegion, getX() + 2, getY() + 2, getWidth() - 4, getHeight() - 4);
                break;
        }

        float width = getWidth();
        float x = getX();
        int align = Align.center;
        // A left icon takes a square of side height-16, inset 8 units, and the text moves right of
        // it and switches to left alignment. For a 200x70 button the icon is 54x54, and the text
        // starts at x+68 with width 130.
        if (mLeftIcon != null) {
            batch.draw(mLeftIcon, getX() + 8, getY() + 8, getHeight() - 16, getHeight() - 16);
            width -= getHeight();
            x += getHeight() - 2;
            align = Align.left;
        }

        // The plain icon sits in the same spot as the left icon but leaves the text centred across
        // the full width.
        if (mIcon != null) {
            batch.draw(mIcon, getX() + 8, getY() + 8, getHeight() - 16, getHeight() - 16);
        }
        if (mText != null) {
            // The font's y is the top of the text, so the middle plus half the cap height centres
            // the capitals vertically on the button.
            mFont.draw(batch, mText, x, getY() + getHeight() / 2 + (mFont.getCapHeight() / 2), width, align, false);
        }
    }

    // Converts screen coordinates to the 800x480 virtual viewport before the hit test
    public boolean in(float x, float y) {
        // The y axis is flipped because screen y grows downward. On a 1600x960 screen, a touch at
        // (400, 240) becomes x = 400*800/1600 = 200 and y = 480 - 240*480/960 = 360.
        x = x * SpaceRaceGame.WIDTH / Gdx.graphics.getWidth();
        y = SpaceRaceGame.HEIGHT - y * SpaceRaceGame.HEIGHT / Gdx.graphics.getHeight();
        return mBounds.contains(x, y);
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Without a listener, or while hidden, the touch is left for other processors.
        if (mClickInterface == null || mIsHide) {
            return false;
        }
        if (in(x, y)) {
            mState = STATE_TAP;
            mPointer = pointer;
            return true;
        }
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        // This runs for the tracked pointer even when the finger has left the button. The sound
        // plays, the press resets and the event is consumed either way, but click fires only on a
        // release inside.
        if (mPointer == pointer) {
            mResourcesAll.playSound("click.wav");
            mPointer = -1;
            mState = STATE_NULL;
            if (in(x, y) && mClickInterface != null) {
                mClickInterface.click();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
