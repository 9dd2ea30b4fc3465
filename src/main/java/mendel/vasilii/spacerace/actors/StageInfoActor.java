/*
 * Draws the race heads-up display: remaining range and destroyed-frag progress at the top right,
 * an animated coin with the money count at the top left, and icons for active bonuses below that.
 * act advances the coin animation. For each timed bonus that is active, it also turns the
 * remaining time into a factor capped at 1 and crops the shared red circle to match. draw reads
 * those factors and cropped regions, so the values shown are the ones from the latest act, and the
 * red overlay grows as a bonus runs down.
 */
package mendel.vasilii.spacerace.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import mendel.vasilii.spacerace.Animation;
import mendel.vasilii.spacerace.R;
import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.actors.stages.PlayerActor;
import mendel.vasilii.spacerace.models.LevelModel;
import mendel.vasilii.spacerace.models.StageModel;

public class StageInfoActor extends Actor{

	protected PlayerActor mPlayerActor;
	protected StageModel mStageModel;
	protected LevelModel mLevelModel;
	protected BitmapFont mFont;
	protected TextureRegion mFragTexture;
	protected Animation mCoinAnimation;
	protected TextureRegion mBlueCircle;
	protected TextureRegion mMainRedCircle;
	protected TextureRegion mRedCircleShield;
	protected TextureRegion mRedCircleMagnet;
	protected TextureRegion mMagnetTexture;
	protected TextureRegion mShieldTexture;
	protected TextureRegion mPowerTexture;
	protected TextureRegion mFireTexture;
	protected TextureRegion mHealthTexture;
	protected TextureRegion mRedCircleFire;
	protected TextureRegion mRedCirclePower;
	
	//коэфициенты <=1 для отображения каждого бонуса
	protected float mKShield = 1;
	protected float mKMagnet = 1;
	protected float mKFire = 1;
	protected float mKPower = 1;
	
	public StageInfoActor(StageModel stageModel, LevelModel levelModel, PlayerActor playerActor) {
		super();
		mStageModel = stageModel;
		mPlayerActor = playerActor;
		mLevelModel = levelModel;
		ResourcesAll all = ResourcesAll.newInstance();
		mFont = all.getFontGameInfo();
		TextureRegion r = all.getTextureRegion("frag1", ResourcesAll.ATLAS_FRAG);
		// Keeps only the left sixteenth of the frag1 region's width, at its full height.
		mFragTexture = new TextureRegion(r, 0, 0, r.getRegionWidth() / 16, r.getRegionHeight());
		mCoinAnimation = new Animation(all.getTextureRegion("coins.png"), 1, 10, 0.1f);
		mBlueCircle = all.getTextureRegion("blue_circle", ResourcesAll.ATLAS_OTHER);
		mMainRedCircle = all.getTextureRegion("red_circle", ResourcesAll.ATLAS_OTHER);
		
		mMagnetTexture = all.getRegionW("bonuses.png", 0, 6);
		mShieldTexture = all.getRegionW("bonuses.png", 1, 6);
		mFireTexture = all.getRegionW("bonuses.png", 2, 6);
		mHealthTexture = all.getRegionW("skills.png", 0, 4);
		mPowerTexture = all.getRegionW("skills.png", 2, 4);
		
		// The shield, magnet and fire overlays start as the whole red circle until act crops them.
		// Because every factor starts at 1, their drawn height is still zero.
		mRedCircleShield = mMainRedCircle;
		mRedCircleMagnet = mMainRedCircle;
		mRedCircleFire = mMainRedCircle;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		mCoinAnimation.update(delta);
		if (mPlayerActor.isBonusShield()) {
			float h = mMainRedCircle.getRegionHeight();
			// The factor is the remaining time divided by 7.5, capped at 1. Example: a region
			// height of 100 with 3 left gives factor 0.4 and hO 60, so the crop starts at row 40
			// and keeps the lower 60 rows. At 7.5 or more, hO is 0 and the crop is empty. The
			// other three bonuses repeat this with their own fields.
			mKShield = mPlayerActor.getBonusShieldTime() / 7.5f;
			if (mKShield > 1) {
				mKShield = 1;
			}
			float hO = h * (1 - mKShield);
			mRedCircleShield = new TextureRegion(mMainRedCircle, 0, (int)(h - hO), mMainRedCircle.getRegionWidth(), (int)hO);
		}
		if (mPlayerActor.isBonusMagnet()) {
			float h = mMainRedCircle.getRegionHeight();
			mKMagnet = mPlayerActor.getBonusMagnetTime() / 7.5f;
			if (mKMagnet > 1) {
				mKMagnet = 1;
			}
			float hO = h * (1 - mKMagnet);
			mRedCircleMagnet = new TextureRegion(mMainRedCircle, 0, (int)(h - hO), mMainRedCircle.getRegionWidth(), (int)hO);
		}
		if (mPlayerActor.isBonusFire()) {
			float h = mMainRedCircle.getRegionHeight();
			mKFire = mPlayerActor.getBonusFireTime() / 7.5f;
			if (mKFire > 1) {
				mKFire = 1;
			}
			float hO = h * (1 - mKFire);
			mRedCircleFire = new TextureRegion(mMainRedCircle, 0, (int)(h - hO), mMainRedCircle.getRegionWidth(), (int)hO);
		}
		if (mPlayerActor.isBonusPower()) {
			float h = mMainRedCircle.getRegionHeight();
			mKPower = mPlayerActor.getBonusPowerTime() / 7.5f;
			if (mKPower > 1) {
				mKPower = 1;
			}
			float hO = h * (1 - mKPower);
			mRedCirclePower = new TextureRegion(mMainRedCircle, 0, (int)(h - hO), mMainRedCircle.getRegionWidth(), (int)hO);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The cast to long drops the fraction, so a target of 1000 minus a range of 250.7 shows
		// 749.
		long range = (long) (mLevelModel.getTargetMaxRange() - mStageModel.getRange());
		mFont.draw(batch, ResourcesAll.getString(R.string.range) + "\n" + range, 660, 450, 130, Align.right, false);
		String frag = "" + mStageModel.getFragDestroyed() + "/" + mLevelModel.getTargetDestroySize();
		batch.draw(mFragTexture, 770, 380, 20, 20);
		mFont.draw(batch, frag, 670, 395, 90, Align.bottom, false);
				
		//money
		batch.draw(mCoinAnimation.getFrame(), 10, 433, 20, 20);
		String money = "" + mStageModel.getMoney();
		
		// Icons pack to the left because each shown timed bonus moves x by 30; for example, with
		// the shield off, an active magnet takes x 10. Each overlay uses the factor from act. Its
		// height of 25 × (1 − k) matches the share kept by the crop, so the red fill rises from
		// the bottom as the time runs out.
		int x = 10;
		if (mPlayerActor.isBonusShield()) {
			batch.draw(mBlueCircle, x, 400, 25, 25);
			batch.draw(mShieldTexture, x + 2, 402, 21, 21);
			batch.draw(mRedCircleShield, x, 400, 25, 25 * (1 - mKShield));
			x += 30;
		}
		if (mPlayerActor.isBonusMagnet()) {
			batch.draw(mBlueCircle, x, 400, 25, 25);
			batch.draw(mMagnetTexture, x + 2, 402, 21, 21);
			batch.draw(mRedCircleMagnet, x, 400, 25, 25 * (1 - mKMagnet));
			x += 30;
		}
		if (mPlayerActor.isBonusFire()) {
			batch.draw(mBlueCircle, x, 400, 25, 25);
			batch.draw(mFireTexture, x + 2, 402, 21, 21);
			batch.draw(mRedCircleFire, x, 400, 25, 25 * (1 - mKFire));
		}
		
		// The second row, at y 370, starts again from x 10. Health has no timer overlay, while
		// power uses the same cropped red circle as the top row.
		x = 10;
		if (mPlayerActor.isBonusHealth()) {
			batch.draw(mBlueCircle, x, 370, 25, 25);
			batch.draw(mHealthTexture, x + 2, 372, 21, 21);
			x += 30;
		}
		if (mPlayerActor.isBonusPower()) {
			batch.draw(mBlueCircle, x, 370, 25, 25);
			batch.draw(mPowerTexture, x + 2, 372, 21, 21);
			batch.draw(mRedCirclePower, x, 370, 25, 25 * (1 - mKPower));
		}
		
		mFont.draw(batch, money, 40, 450, 130, Align.left, false);
	}
}
