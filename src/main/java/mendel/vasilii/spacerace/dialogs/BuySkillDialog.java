/*
 * Shows a modal purchase dialog for one skill tile on the skills screen. The constructor reads the
 * player's current level for the tile's skill type and precomputes the next level, its price, and
 * the title and description text. initialize() must then be called to build the Cancel and Buy
 * buttons and hand them to the stage for drawing and input. A purchase writes the new level into
 * the skills model and the tile, deducts the price, saves the player and checks achievements.
 * Every way of closing goes through removeDialog(), which detaches the buttons and the dialog from
 * the stage.
 */
package mendel.vasilii.spacerace.dialogs;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import mendel.vasilii.spacerace.R;
import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.SpaceRaceGame;
import mendel.vasilii.spacerace.actors.ButtonActor;
import mendel.vasilii.spacerace.actors.OneSkillActor;
import mendel.vasilii.spacerace.gameutils.AchievementsHelper;
import mendel.vasilii.spacerace.interfaces.ClickInterface;
import mendel.vasilii.spacerace.models.PlayerModel;
import mendel.vasilii.spacerace.models.SkillsModel;
import mendel.vasilii.spacerace.stages.SkillsStage;

/**
 * Serves both as a drawn actor and as an input processor. Its touch handlers claim every touch,
 * and the back key closes it on release.
 */
public class BuySkillDialog extends Actor implements InputProcessor
{
	/**
	 * Dialog box size and lower-left corner in screen units. The box spans x 175 to 625 and y 65
	 * to 415, and all text and button positions are offsets from these values.
	 */
	private static final float HEIGHT = 350;
	private static final float WIDTH = 450;	
	private static final float Y = 65;
	private static final float X = 175;
	
	/**
	 * Both buttons share this size and sit at y = Y + 55 = 120. Cancel starts at x 215; Buy starts
	 * at 175 + 450 - 130 - 40 = 455, so each button is inset 40 from its side of the box.
	 */
	private static final float BUTTON_WIDTH = 130;
	private static final float BUTTON_HEIGHT = 50;
	
	protected TextureRegion mBackground;
	protected TextureRegion mBlack;
	protected BitmapFont mTitleFont;
	protected BitmapFont mTextFont;
	protected String mText;
	protected String mTitle;
	
	protected ButtonActor mButtonCancel;
	protected ButtonActor mButtonBuy;
	protected PlayerModel mPlayerModel;
	
	/**
	 * Stays -1 until setSkillText() copies the tile's type into it.
	 */
	protected int mSkillType = -1;
	/**
	 * Level that Buy will set, from 1 to mMaxSkillLevel. It is 0 when the skill is already maxed
	 * or the type is unknown.
	 */
	protected int mSkillLevel = 0;
	protected int mMaxSkillLevel = 5;
	/**
	 * Price of the next level. It stays 0 when no next level exists, and that makes initialize()
	 * show a red Buy button with no handler.
	 */
	protected long mCost = 0;
	protected OneSkillActor mSkillActor;
	
	protected SkillsStage mSkillsStage;
	
	/**
	 * Gets the player model from the stage before setSkillText() runs, because the price and text
	 * depend on the saved skill levels. The buttons are not created here; the caller must call
	 * initialize() afterwards.
	 */
	public BuySkillDialog(SkillsStage stage, OneSkillActor skillActor)
	{
		super();
		
		mSkillsStage = stage;
		mSkillActor = skillActor;
		mPlayerModel = mSkillsStage.getPlayerModel();
		
		ResourcesAll res = ResourcesAll.newInstance();
		mBackground = res.getTextureRegion("dialog.png");
		mTitleFont = res.getFontMenuInfo();
		mTextFont = res.getFontGameInfo();
		mBlack = res.getTextureRegion("black.png");
		
		setSkillText();
		
	}	

	@Override
	public void draw (Batch batch, float alpha)
	{
		// Draws a full-screen black layer under the box so the skills screen behind it is covered
		// while the dialog is open.
		batch.draw(mBlack, 0, 0, SpaceRaceGame.WIDTH, SpaceRaceGame.HEIGHT);
		batch.draw(mBackground, X, Y, WIDTH, HEIGHT);
		if (mTitle != null)
			mTitleFont.draw(batch, mTitle, X, Y + HEIGHT - 60, WIDTH, Align.center, false);
		if (mText != null)
			mTextFont.draw(batch, mText, X + 40, Y + HEIGHT - 100, WIDTH - 80, Align.top | Align.left, true);
	}
	
	/**
	 * Must run after the constructor, because the Buy button's colour and handler depend on mCost
	 * and the player's money at this moment. It must also run before removeDialog(), which
	 * dereferences both buttons.
	 */
	public void initialize()
	{
		
		mButtonCancel = new ButtonActor(X + 40, Y + 55, BUTTON_WIDTH, BUTTON_HEIGHT,  "green_button", ButtonActor.DIALOG);
		mButtonCancel.setText(ResourcesAll.getString(R.string.cancel));
		mButtonCancel.setClickInterface(new ClickInterface()
		{			
			@Override
			public void click()
			{
				removeDialog();	
			}
		});
		// Each button is passed to the stage's input list with position 0 and also added as an
		// actor, so it is both clickable and drawn. removeDialog() undoes both steps.
		mSkillsStage.addInput(0, mButtonCancel);
		mSkillsStage.addActor(mButtonCancel);
		
		// A red Buy button with no click interface is shown when the player cannot afford the
		// price, or when mCost is 0 because the skill is maxed or unknown. For example, 4,000
		// money against a 5,000 price gives the red button.
		if (mPlayerModel.getMoney() < mCost || mCost <= 0)
		{
			mButtonBuy = new ButtonActor(X + WIDTH - BUTTON_WIDTH - 40, Y + 55, BUTTON_WIDTH, BUTTON_HEIGHT,  "red_button", ButtonActor.DIALOG);
		}
		else
		{
			mButtonBuy = new ButtonActor(X + WIDTH - BUTTON_WIDTH - 40, Y + 55, BUTTON_WIDTH, BUTTON_HEIGHT,  "green_button", ButtonActor.DIALOG);
			mButtonBuy.setClickInterface(new ClickInterface()
			{			
				@Override
				public void click()
				{
					// Guard against a level above the cap: the dialog closes without changing the
					// skill or charging money.
					if (mSkillLevel > mMaxSkillLevel)
					{
						removeDialog();
						return;
					}
					SkillsModel skillsModel = mPlayerModel.getSkillsModel();
					
					// These types must match the mapping in setSkillText(). An unlisted
					// type changes no skill, but the actor level, money and save below still run.
					switch(mSkillType)
					{
						case OneSkillActor.HEALTH: skillsModel.setHealthSkill(mSkillLevel); break;
						case OneSkillActor.VELOCITY_SHIP: skillsModel.setPlayerVelocitySkill(mSkillLevel); break;
						case OneSkillActor.FIRE_POWER: skillsModel.setFirePowerSkill(mSkillLevel); break;
						case OneSkillActor.ROCKET_POWER: skillsModel.setRocketPowerSkill(mSkillLevel); break;
						case OneSkillActor.RATE_OF_FIRE: skillsModel.setRateOfFireSkill(mSkillLevel); break;
						case OneSkillActor.RATE_OF_ROCKET: skillsModel.setRateOfRocketSkill(mSkillLevel); break;
						case OneSkillActor.VELOCITY_FIRE: skillsModel.setFireVelocitySkill(mSkillLevel); break;
						case OneSkillActor.VELOCITY_ROCKET: skillsModel.setRocketVelocitySkill(mSkillLevel); break;
						case OneSkillActor.MAGNET_RADIUS: skillsModel.setMagnetRadius(mSkillLevel); break;
						case OneSkillActor.MAGNET_TIME: skillsModel.setMagnetTime(mSkillLevel); break;
						case OneSkillActor.SHIELD_RADIUS: skillsModel.setShieldRadius(mSkillLevel); break;
						case OneSkillActor.SHIELD_TIME: skillsModel.setShieldTime(mSkillLevel); break;
						case OneSkillActor.FIRE_THREE: skillsModel.setFireThree(mSkillLevel); break;
						case OneSkillActor.FIRE_TIME: skillsModel.setFireTime(mSkillLevel); break;
					}
					
					// The tile is updated directly so the skills screen shows the new level
					// without being rebuilt.
					mSkillActor.setLevel(mSkillLevel);
					
					// Money is deducted before the save, so the stored player holds both the new
					// skill level and the reduced balance.
					mPlayerModel.addMoney(-mCost);
					mSkillsStage.getRaceGame().savePlayer();
					
					// The achievement check receives the skills model's total after the new level
					// has been set, so this purchase counts.
					AchievementsHelper.checkSkillsAchievements(skillsModel.totalSkills());
					removeDialog();	
				}
			});
			
		}
		// The label is set in both branches, so red and green Buy buttons read the same.
		mButtonBuy.setText(ResourcesAll.getString(R.string.buy));
		mSkillsStage.addInput(0, mButtonBuy);
		mSkillsStage.addActor(mButtonBuy);
		
		
	}
	
	/**
	 * Each case sets the cap, loads the localized title and text, reads the current level and, if
	 * it is below the cap, moves to the next level. The case then prices that level from a fixed
	 * table and appends the level number, the effect percentage and the cost. For example, health
	 * at level 2 becomes level 3 at a cost of 20000, with text ending " 15%. " plus the cost label
	 * and "$20000". A maxed skill keeps the plain title and text, and both its level and cost stay
	 * 0.
	 */
	protected void setSkillText()
	{
		SkillsModel skillsModel = mSkillsStage.getPlayerModel().getSkillsModel();
		mSkillType = mSkillActor.getType();
		switch(mSkillType)
		{
			case OneSkillActor.HEALTH: 
			{
				mMaxSkillLevel = 5;
				mTitle = ResourcesAll.getString(R.string.skill_ship_health_title);
				mText = ResourcesAll.getString(R.string.skill_ship_health_text);
				int level = skillsModel.getHealthSkill();
				
				// When the level equals the cap, the else branch resets it to 0. That makes
				// mSkillLevel 0 and leaves mCost at its initial 0, which disables buying.
				if (level < mMaxSkillLevel)
				{
					level++;
					if (level == 1)
						mCost = 1000;
					else if (level == 2)
						mCost = 5000;
					else if (level == 3)
						mCost = 20000;
					else if (level == 4)
						mCost = 200000;
					else if (level == 5)
						mCost = 2000000;
					
					mTitle += " " + level;
					// The first seven skill types show 5 percent per level, so level 5 reads 25%.
					mText += " " + (5 * level) + "%. " + ResourcesAll.getString(R.string.cost_skill) + " $" +  mCost; 
				}
				else
				{
					level = 0;
				}
				
				mSkillLevel = level;
				break; 
			}
			case OneSkillActor.VELOCITY_SHIP: 
			{
				
				mMaxSkillLevel = 5;
				mTitle = ResourcesAll.getString(R.string.skill_ship_velocity_title);
				mText = ResourcesAll.getString(R.string.skill_ship_velocity_text);
				int level = skillsModel.getPlayerVelocitySkill();
				
				if (level < mMaxSkillLevel)
				{
					level++;
					if (level == 1)
						mCost = 1000;
					else if (level == 2)
						mCost = 5000;
					else if (level == 3)
						mCost = 20000;
					else if (level == 4)
						mCost = 200000;
					else if (level == 5)
						mCost = 2000000;
					
					mTitle += " " + level;
					mText += " " + (5 * level) + "%. " + ResourcesAll.getString(R.string.cost_skill) + " $" +  mCost; 
				}
				else
				{
					level = 0;
				}
				
				mSkillLevel = level;
				break; 
			}
			case OneSkillActor.FIRE_POWER: 
			{
				
				mMaxSkillLevel = 5;
				mTitle = ResourcesAll.getString(R.string.skill_fire_power_title);
				mText = ResourcesAll.getString(R.string.skill_fire_power_text);
				int level = skillsModel.getFirePowerSkill();
				
				if (level < mMaxSkillLevel)
				{
					level++;
					if (level == 1)
						mCost = 2000;
					else if (level == 2)
						mCost = 10000;
					else if (level == 3)
						mCost = 40000;
					else if (level == 4)
						mCost = 400000;
					else if (level == 5)
						mCost = 4000000;
					
					mTitle += " " + level;
					mText += " " + (5 * level) + "%. " + ResourcesAll.getString(R.string.cost_skill) + " $" +  mCost; 
				}
				else
				{
					level = 0;
				}
				
				mSkillLevel = level;
				break; 
			}
			case OneSkillActor.ROCKET_POWER: 
			{
				mMaxSkillLevel = 5;
				mTitle = ResourcesAll.getString(R.string.skill_rocket_power_title);
				mText = ResourcesAll.getString(R.string.skill_rocket_power_text);
				int level = skillsModel.getRocketPowerSkill();
				
				if (level < mMaxSkillLevel)
				{
					level++;
					if (level == 1)
						mCost = 2500;
					else if (level == 2)
						mCost = 12000;
					else if (level == 3)
						mCost = 45000;
					else if (level == 4)
						mCost = 450000;
					else if (level == 5)
						mCost = 4500000;
					
					mTitle += " " + level;
					mText += " " + (5 * level) + "%. " + ResourcesAll.getString(R.string.cost_skill) + " $" +  mCost; 
				}
				else
				{
					level = 0;
				}
				mSkillLevel = level;
				break; 
			}
			case OneSkillActor.RATE_OF_FIRE: 
			{
				mMaxSkillLevel = 5;
				mTitle = ResourcesAll.getString(R.string.skill_rate_of_fire_title);
				mText = ResourcesAll.getString(R.string.skill_rate_of_fire_text);
				int level = skillsModel.getRateOfFireSkill();
				
				if (level < mMaxSkillLevel)
				{
					level++;
					if (level == 1)
						mCost = 5000;
					else if (level == 2)
						mCost = 20000;
					else if (level == 3)
						mCost = 80000;
					else if (level == 4)
						mCost = 800000;
					else if (level == 5)
						mCost = 8000000;
					
					mTitle += " " + level;
					mText += " " + (5 * level) + "%. " + ResourcesAll.getString(R.string.cost_skill) + " $" +  mCost; 
				}
				else
				{
					level = 0;
				}
				mSkillLevel = level;
				break; 
			}
			case OneSkillActor.RATE_OF_ROCKET: 
			{
				mMaxSkillLevel = 5;
				mTitle = ResourcesAll.getString(R.string.skill_rate_of_rocket_title);
				mText = ResourcesAll.getString(R.string.skill_rate_of_rocket_text);
				int level = skillsModel.getRateOfRocketSkill();
				
				if (level < mMaxSkillLevel)
				{
					level++;
					if (level == 1)
						mCost = 7000;
					else if (level == 2)
						mCost = 35000;
					else if (level == 3)
						mCost = 100000;
					else if (level == 4)
						mCost = 1000000;
					else if (level == 5)
						mCost = 10000000;
					
					mTitle += " " + level;
					mText += " " + (5 * level) + "%. " + ResourcesAll.getString(R.string.cost_skill) + " $" +  mCost; 
				}
				else
				{
					level = 0;
				}
				
				mSkillLevel = level;
				break; 
			}
			case OneSkillActor.VELOCITY_FIRE: 
			{
				mMaxSkillLevel = 5;
				mTitle = ResourcesAll.getString(R.string.skill_fire_velocity_title);
				mText = ResourcesAll.getString(R.string.skill_fire_velocity_text);
				int level = skillsModel.getFireVelocitySkill();
				
				if (level < mMaxSkillLevel)
				{
					level++;
					if (level == 1)
						mCost = 3000;
					else if (level == 2)
						mCost = 15000;
					else if (level == 3)
						mCost = 50000;
					else if (level == 4)
						mCost = 500000;
					else if (level == 5)
						mCost = 5000000;
					
					mTitle += " " + level;
					mText += " " + (5 * level) + "%. " + ResourcesAll.getString(R.string.cost_skill) + " $" +  mCost; 
				}
				else
				{
					level = 0;
				}
				mSkillLevel = level;
				break; 
			}
			case OneSkillActor.VELOCITY_ROCKET: 
			{
				mMaxSkillLevel = 5;
				mTitle = ResourcesAll.getString(R.string.skill_rocket_velocity_title);
				mText = ResourcesAll.getString(R.string.skill_rocket_velocity_text);
				int level = skillsModel.getRocketVelocitySkill();
				
				if (level < mMaxSkillLevel)
				{
					level++;
					if (level == 1)
						mCost = 4000;
					else if (level == 2)
						mCost = 18000;
					else if (level == 3)
						mCost = 55000;
					else if (level == 4)
						mCost = 550000;
					else if (level == 5)
						mCost = 5500000;
					
					mTitle += " " + level;
					mText += " " + (5 * level) + "%. " + ResourcesAll.getString(R.string.cost_skill) + " $" +  mCost; 
				}
				else
				{
					level = 0;
				}
				
				mSkillLevel = level;
				break; 
			}
			
			
			case OneSkillActor.MAGNET_RADIUS: 
			{
				// Magnet, shield and fire-time skills cap at 3 and show 10 percent per level, so
				// level 3 reads 30%.
				mMaxSkillLevel = 3;
				mTitle = ResourcesAll.getString(R.string.magnet_radius_title);
				mText = ResourcesAll.getString(R.string.magnet_radius_text);
				int level = skillsModel.getMagnetRadius();
				
				if (level < mMaxSkillLevel)
				{
					level++;
					if (level == 1)
						mCost = 5000;
					else if (level == 2)
						mCost = 30000;
					else if (level == 3)
						mCost = 110000;
					
					mTitle += " " + level;
					// Same text pattern as the five-level skills, but with a 10-per-level
					// percentage: buying magnet radius level 2 shows 20% at $30000.
					mText += " " + (10 * level) + "%. " + ResourcesAll.getString(R.string.cost_skill) + " $" +  mCost; 
				}
				else
				{
					level = 0;
				}
				
				mSkillLevel = level;
				break; 
			}
			
			
			
			case OneSkillActor.MAGNET_TIME: 
			{
				mMaxSkillLevel = 3;
				mTitle = ResourcesAll.getString(R.string.magnet_time_title);
				mText = ResourcesAll.getString(R.string.magnet_time_text);
				int level = skillsModel.getMagnetTime();
				
				if (level < mMaxSkillLevel)
				{
					level++;
					if (level == 1)
						mCost = 8000;
					else if (level == 2)
						mCost = 45000;
					else if (level == 3)
						mCost = 130000;
					
					mTitle += " " + level;
					mText += " " + (10 * level) + "%. " + ResourcesAll.getString(R.string.cost_skill) + " $" +  mCost; 
				}
				else
				{
					level = 0;
				}
				
				mSkillLevel = level;
				break; 
			}
			
			
			case OneSkillActor.SHIELD_RADIUS: 
			{
				mMaxSkillLevel = 3;
				mTitle = ResourcesAll.getString(R.string.shield_radius_title);
				mText = ResourcesAll.getString(R.string.shield_radius_text);
				int level = skillsModel.getShieldRadius();
				
				if (level < mMaxSkillLevel)
				{
					level++;
					if (level == 1)
						mCost = 10000;
					else if (level == 2)
						mCost = 50000;
					else if (level == 3)
						mCost = 150000;
					
					mTitle += " " + level;
					mText += " " + (10 * level) + "%. " + ResourcesAll.getString(R.string.cost_skill) + " $" +  mCost; 
				}
				else
				{
					level = 0;
				}
				
				mSkillLevel = level;
				break; 
			}
			
			
			case OneSkillActor.SHIELD_TIME: 
			{
				mMaxSkillLevel = 3;
				mTitle = ResourcesAll.getString(R.string.shield_time_title);
				mText = ResourcesAll.getString(R.string.shield_time_text);
				int level = skillsModel.getShieldTime();
				
				if (level < mMaxSkillLevel)
				{
					level++;
					if (level == 1)
						mCost = 12000;
					else if (level == 2)
						mCost = 60000;
					else if (level == 3)
						mCost = 180000;
					
					mTitle += " " + level;
					mText += " " + (10 * level) + "%. " + ResourcesAll.getString(R.string.cost_skill) + " $" +  mCost; 
				}
				else
				{
					level = 0;
				}
				
				mSkillLevel = level;
				break; 
			}
			
			case OneSkillActor.FIRE_THREE: 
			{
				// A single-level skill. Its text carries only the cost, with no percentage, and a
				// second visit finds it maxed.
				mMaxSkillLevel = 1;
				mTitle = ResourcesAll.getString(R.string.fire_three_title);
				mText = ResourcesAll.getString(R.string.fire_three_text);
				int level = skillsModel.getFireThree();
				
				if (level < mMaxSkillLevel)
				{
					level++;
					if (level == 1)
						mCost = 100000;
					
					mTitle += " " + level;
					mText += ". " + ResourcesAll.getString(R.string.cost_skill) + " $" +  mCost; 
				}
				else
				{
					level = 0;
				}
				
				mSkillLevel = level;
				break; 
			}
			
			case OneSkillActor.FIRE_TIME: 
			{
				mMaxSkillLevel = 3;
				mTitle = ResourcesAll.getString(R.string.fire_time_title);
				mText = ResourcesAll.getString(R.string.fire_time_text);
				int level = skillsModel.getFireTime();
				
				if (level < mMaxSkillLevel)
				{
					level++;
					if (level == 1)
						mCost = 15000;
					else if (level == 2)
						mCost = 90000;
					else if (level == 3)
						mCost = 210000;
					
					mTitle += " " + level;
					mText += " " + (10 * level) + "%. " + ResourcesAll.getString(R.string.cost_skill) + " $" +  mCost; 
				}
				else
				{
					level = 0;
				}
				mSkillLevel = level;
				break; 
			}
			
			// An unknown type leaves the title, text and cost unset, so nothing is written in the
			// box and Buy is red.
			default:
				mSkillLevel = 0;
				break;
		}
		
	}
	
	/**
	 * Removes the dialog's own processor and both buttons from the stage's input list, then
	 * detaches the two button actors and the dialog actor from the stage. Cancel, back and every
	 * Buy outcome end here.
	 */
	protected void removeDialog()
	{		
		mSkillsStage.removeInput(this);
		mSkillsStage.removeInput(mButtonBuy);
		mSkillsStage.removeInput(mButtonCancel);
		mButtonBuy.remove();
		mButtonCancel.remove();
		remove();
		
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

	@Override
	public boolean keyDown(int keycode)
	{
		// Back is consumed on press and acted on only on release in keyUp(), so a single press
		// closes the dialog once.
		if (keycode == Keys.BACK)
		{
			return true;
		}
		return false;
	}

	@Override
	public boolean keyUp(int keycode)
	{
		if (keycode == Keys.BACK)
		{
			removeDialog();
			return true;
		}
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button)
	{
		// Reports every touch as handled even outside the box, so the dialog behaves as modal for
		// processors that stop at a handled event.
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return true;
	}

}
