/*
 * Shows a full-screen warning: a black backdrop, a title, wrapped text and a looping demo in which
 * a bomb flies toward a shielded ship and explodes on contact. In STATE_NULL, act moves the bomb
 * and switches to STATE_BANG when the bomb's lower-left corner enters mBounds. Once the particle
 * effect completes, the bomb goes back to its start and the demo repeats. As an input processor it
 * handles only the BACK key, which removes this actor and asks the race stage for the pre-start
 * dialog; every other event returns false and is left to other processors.
 */
package mendel.vasilii.spacerace.actors;

import android.util.Log;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import mendel.vasilii.spacerace.Animation;
import mendel.vasilii.spacerace.R;
import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.SpaceRaceGame;
import mendel.vasilii.spacerace.stages.RaceStage;

public class WarningActor extends Actor implements InputProcessor {

	private static final int STEPS_DESTROY = 12;
	protected static final float BANG_RADIUS = 60;
	private static final int STATE_NULL = 0;
	private static final int STATE_BANG = 1;

	protected static final float SHIELD_RADIUS = 50;
	protected static final float B_WIDTH = 52;
	protected static final float B_HEIGHT = 52;
	private static final float P_HEIGHT = 86;
	private static final float P_WIDTH = 62;
	protected int mState = STATE_NULL;// 0 - просто летят бомбы 1 - взрыв

	protected Animation mPlayerAnimation;
	protected TextureRegion mShieldTexture;

	protected Animation mBombAnimation;
	protected TextureRegion mBlackTexture;
	protected ParticleEffect mBangEffect;
	protected float mDelta;
	protected RaceStage mRaceStage;

	protected Vector2 mBomb;
	protected Vector2 mPlayer;
	protected Vector2 mVelocity;
	protected BitmapFont mFontTitle;
	protected BitmapFont mFontInfo;
	protected String mText;
	protected String mTitle;
	
	/**
	 * Contact area 62 wide and 86 tall, whose top-right corner is at (400, 240).
	 */
	protected Rectangle mBounds;
	
	public WarningActor(RaceStage stage) {
		mRaceStage = stage;

		ResourcesAll all = ResourcesAll.newInstance();

		mPlayerAnimation = all.getAnimation("player_all.png", 4, 15, 0.08f);

		mShieldTexture = all.getTextureRegion("player_shield.png");

		mBombAnimation = new Animation(all.getTextureRegion("green_bomb", ResourcesAll.ATLAS_FRAG), 1, 16, 0.06f);

		mBlackTexture = all.getTextureRegion("black.png");

		mBangEffect = all.getEffect("bang.pe", ResourcesAll.ATLAS_FIRE);

		mFontTitle = all.getFontMenu();
		mFontInfo = all.getFontMenuInfo();
		
		mText = ResourcesAll.getString(R.string.green_warning);
		mTitle = ResourcesAll.getString(R.string.warning);

		// The ship stays at the screen center. The bang effect is placed and started there once,
		// and later loops only reset it.
		mPlayer = new Vector2(SpaceRaceGame.WIDTH / 2f, SpaceRaceGame.HEIGHT / 2f);
		mBangEffect.setPosition(mPlayer.x, mPlayer.y);
		mBangEffect.start();

		mBomb = new Vector2(SpaceRaceGame.WIDTH - 200f, 428f);

		mBounds = new Rectangle(400 - 62, 240 - 86, 62, 86);
		// The velocity points from the bomb's start to the ship and is scaled to 40 units per
		// second, so the bomb moves along a straight line at constant speed.
		mVelocity = new Vector2(mPlayer.x - mBomb.x, mPlayer.y - mBomb.y);
		mVelocity.setLength(40);
		Log.d("MyTag", "vel=" + mVelocity.toString());
	}

	@Override
	public void act(float delta) {
		switch (mState) {

		case STATE_NULL:
			mPlayerAnimation.update(delta);
			mBombAnimation.update(delta);

			float dx = mVelocity.x * delta;
			float dy = mVelocity.y * delta;

			mBomb.x += dx;
			mBomb.y += dy;

			// Tests the bomb's lower-left corner, not its center. With the bomb at (426, 266), the
			// corner is (400, 240), which is the rectangle's top-right point, and contains counts
			// that point as inside.
			if (in(mBomb.x - B_WIDTH / 2, mBomb.y - B_HEIGHT / 2)) {
				mState = STATE_BANG;
				mBangEffect.reset();
			}
			break;

		case STATE_BANG:
			// During the bang, the ship and bomb animations stay paused and are not drawn; only
			// the effect is drawn.
			mBangEffect.update(delta);
			if (mBangEffect.isComplete()) {
				mBomb.set(SpaceRaceGame.WIDTH - 200f, 428f);
				mState = STATE_NULL;
			}
			break;
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		batch.draw(mBlackTexture, 0, 0, SpaceRaceGame.WIDTH, SpaceRaceGame.HEIGHT);
		mFontTitle.draw(batch, mTitle, 0, 400, SpaceRaceGame.WIDTH, Align.center, false);
		mFontInfo.draw(batch, mText, 150, 150, 500, Align.center, true);

		switch (mState) {
		case STATE_NULL:
			batch.draw(mPlayerAnimation.getFrame(), mPlayer.x - P_WIDTH / 2, mPlayer.y - P_HEIGHT / 2, P_WIDTH, P_HEIGHT);
			// The shield is drawn as a 100 by 100 square centered on the ship, on top of the ship
			// frame.
			batch.draw(mShieldTexture, mPlayer.x - 50, mPlayer.y - 50, 100, 100);
			batch.draw(mBombAnimation.getFrame(), mBomb.x - B_WIDTH / 2, mBomb.y - B_HEIGHT / 2, B_WIDTH, B_HEIGHT);
			break;
		case STATE_BANG:
			mBangEffect.draw(batch);
			break;

		}
	}

	private boolean in(float x, float y) {
		return mBounds.contains(x, y);
	}

	@Override
	public boolean keyDown(int keycode) {

		return false;
	}

	@Override
	public boolean keyUp(int keycode) {

		// remove detaches this actor before the dialog is requested, and returning true consumes
		// the key.
		if (keycode == Input.Keys.BACK) {
			remove();
			mRaceStage.showPreStartDialog();
			return true;
		}
		return false;
	}

	@Override
	public boolean keyTyped(char character) {

		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {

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
