/*
 * Draws one selectable world card on the world-selection stage and turns a tap on it into a
 * request to open that world's levels. The constructor places the card by its index, reads the
 * completed-star count from the database, and sets an info text while the second world is locked.
 * touchDown and touchUp receive screen pixels as an input processor and test them through in().
 * They track the pointer that started the press, and draw reads the pressed flag to shrink the
 * card while it is held.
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

import mendel.vasilii.spacerace.R;
import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.SpaceRaceGame;
import mendel.vasilii.spacerace.database.SpaceRaceDatabase;
import mendel.vasilii.spacerace.stages.WorldsStage;

public class WorldActor extends Actor implements InputProcessor {

    private static final float DX = 60;
    private static final float WIDTH = 300;
    private static final float HEIGHT = 400;
    private static final float STAR_SZ = 40;
    public final static int WORLD1 = 0;
    public final static int WORLD2 = 1;
    public final static int WORLD3 = 2;
    public final static int WORLD4 = 3;

    protected WorldsStage mWorldsStage;  // stage outer
    protected int mType = -1; // type of world

    protected TextureRegion mTexture; // texture of button
    protected Rectangle mBounds;

    protected TextureRegion mStarTexture; // texture of star
    protected BitmapFont mFont; // main font
    protected BitmapFont mMiniFont; // mini font
    protected String mTitle; // name of world
    protected String mStars = ""; // completed stars
    protected String mText; // info text

    protected boolean mIsPressed = false; // true when button pressed
    protected int mPointer = -1; // pointer ID

    public WorldActor(WorldsStage worldsStage, int type){
        mWorldsStage = worldsStage;
        mType = type;
        ResourcesAll res = ResourcesAll.newInstance();
        mTexture = res.getRegionW("worlds.png", mType, 4);
        // Cards sit side by side with x = (type+1)*DX + 10 + type*WIDTH, so type 0 starts at 70,
        // type 1 at 430 and type 2 at 790, leaving a 60-unit gap between cards; mBounds copies
        // this box for in().
        mBounds = new Rectangle((mType+1f)*DX + 10f + mType*WIDTH, 40, WIDTH, HEIGHT);
        setBounds((mType+1f)*DX + 10f + mType*WIDTH, 40, WIDTH, HEIGHT);
        mStarTexture = res.getTextureRegion("star.png");
        mFont = res.getFontMenu();
        mMiniFont = res.getFontMenuInfo();
        mTitle = ResourcesAll.getString(R.string.world) + " " + (mType+1);

        SpaceRaceDatabase db = SpaceRaceDatabase.getInstance(mWorldsStage.getRaceGame().getContext());
        int completed = db.getStarsSize(mType);
        int allLevels = 0;
        switch (mType) {
            // Only the first two worlds have a level total, so any other type shows completed/0.
            case WORLD1: allLevels = 360; break;
            case WORLD2: allLevels = 360; break;
            default: allLevels = 0;
        }
        mStars = completed+"/"+allLevels;
        // A non-null mText marks the world locked: draw shows the text and touchUp refuses to open
        // it. World 2 stays locked until getLastLevel(0) reaches 15.
        if(db.getLastLevel(0) < 15 && mType == WORLD2){
            // disable this world
            mText = ResourcesAll.getString(R.string.need_completed_level);
        }
    }

    public boolean in(float x, float y) {
        // Scales screen pixels to the fixed game size and flips y, since touch y grows downward
        // while stage y grows upward; on a screen twice the game width, x = 200 maps to 100.
        float nx = x * SpaceRaceGame.WIDTH / Gdx.graphics.getWidth();
        float ny = SpaceRaceGame.HEIGHT - y * SpaceRaceGame.HEIGHT / Gdx.graphics.getHeight();
        return mBounds.contains(nx, ny);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if(mIsPressed){
            // While held, the card is inset 6 units on the left and right and 8 on the top and
            // bottom, keeping its centre fixed.
            batch.draw(mTexture, getX()+6, getY()+8, WIDTH-12, HEIGHT-16);
        } else {
            batch.draw(mTexture, getX(), getY(), WIDTH, HEIGHT);
        }
        batch.draw(mStarTexture, getX()+STAR_SZ, getY()+STAR_SZ, STAR_SZ, STAR_SZ);
        mFont.draw(batch, mStars, getX(), getY()+70, WIDTH, Align.center, false);
        if(mText != null) {
            mMiniFont.draw(batch, mText, getX() + 10, getY() + 250, WIDTH - 20, Align.center, true);
        }
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Remembers which pointer began the press so that only that finger's release counts.
        if(in(x, y)) {
            mIsPressed = true;
            mPointer = pointer;
            return true;
        }
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        // Any release of the pressing pointer clears the pressed state and is consumed, but the
        // world opens only if the finger is still over the card.
        if(mPointer == pointer){
            mPointer = -1;
            mIsPressed = false;
            // locked worlds have an info text and can't be opened
            if(in(x,y)) {
                if (mText == null) {
                    mWorldsStage.openLevels(mType); // call parent
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        // These handlers return false, so key, drag, move and scroll events stay unhandled here.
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
