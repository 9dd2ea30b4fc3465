/*
 * Draws the skills screen header and footer: an animated coin with the player's money at the top,
 * and an experience bar with a "gained/needed exp" caption for the current level at the bottom.
 * The bar and caption are computed once in the constructor. Only the money text is refreshed
 * periodically in `act`.
 */
package mendel.vasilii.spacerace.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import mendel.vasilii.spacerace.Animation;
import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.SpaceRaceGame;
import mendel.vasilii.spacerace.models.PlayerModel;

public class SkillMenuInfoActor extends Actor
{
	private static final float HEIGHT = 40f;
	private static final float WIDTH = 700f;

	protected String mTopText;

	protected TextureRegion mExp;

	protected TextureRegion mExpBase;

	protected TextureRegion mExpCur;

	protected BitmapFont mFont;

	protected String mExpText;

	protected Animation mCoinAnimation;

	protected float mWidth;

	protected PlayerModel mPlayerModel;

	protected float mDelta = 0;

	public SkillMenuInfoActor(PlayerModel playerModel)
	{
		mPlayerModel = playerModel;

		ResourcesAll resourcesAll = ResourcesAll.newInstance();

		mExp = resourcesAll.getTextureRegion("exp_green", ResourcesAll.ATLAS_OTHER);
		mExpBase = resourcesAll.getTextureRegion("exp_white", ResourcesAll.ATLAS_OTHER);

		long current = mPlayerModel.getExperience();
		long next = PlayerModel.getLevelExperience(mPlayerModel.getLevel() + 1);
		// Progress is measured within the current level. Example: old 100, next 300 and current
		// 150 give a fraction of 0.25 and the caption "50/200 exp".
		long old = PlayerModel.getLevelExperience(mPlayerModel.getLevel());

		mWidth = (current - old) / (float)(next - old);

		// part of the texture that matches the progress ratio
		float width = mWidth * mExp.getRegionWidth();

		// Must come after the crop width is taken, because `mWidth` holds the fraction until this
		// line. With fraction 0.25 the bar becomes 175 of 700 units.
		mWidth *= WIDTH;

		mExpText = (int)(current - old) + "/" + (int)(next - old) + " exp";

		mExpCur = new TextureRegion(mExp, 0, 0, (int)width, mExp.getRegionHeight());

		mFont = resourcesAll.getFontMenuInfo();

		mTopText = "" + mPlayerModel.getMoney();

		mCoinAnimation = new Animation(resourcesAll.getTextureRegion("coins.png"), 1, 10, 0.1f);
	}

	@Override
	public void act(float delta)
	{
		mDelta += delta;

		mCoinAnimation.update(delta);

		// Money text is rebuilt at most about every 0.05 s, so spending on this screen shows up
		// almost at once.
		if(mDelta > 0.05f)
		{
			mTopText = "" + mPlayerModel.getMoney();

			mDelta = 0;
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		batch.draw(mExpBase, 50f, 30f, WIDTH, HEIGHT);

		// Drawn over the white base at the same origin, so the green part shows progress from the
		// left.
		batch.draw(mExpCur, 50f, 30f, mWidth, HEIGHT);

		batch.draw(mCoinAnimation.getFrame(), 20f, 425f, 30f, 30f);

		mFont.draw(batch, mTopText, 60f, SpaceRaceGame.HEIGHT - 30f);

		mFont.draw(batch, mExpText, 0, 60f, SpaceRaceGame.WIDTH, Align.center, false);
	}
}
