/*
 * Draws one header icon of the skills screen and builds the skill controls under it. The
 * constructor picks the icon by type; on the first act call, init reads the stage's player skills
 * model, places this actor and adds two or three OneSkillActor children to both the stage and its
 * input. Every later act slides the header 40 units per tick for up to 20 ticks. It moves left
 * while the stage is in STATE_NEXT and right in STATE_PREV, and STATE_NULL rearms the count.
 */
package mendel.vasilii.spacerace.actors;

import android.util.Log;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;

import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.models.SkillsModel;
import mendel.vasilii.spacerace.stages.SkillsStage;

public class SkillsActor extends Actor{

	private static final float SIZE = 90;
	
	public static final int SHIP = 0;
	public static final int FIRE = 1;
	public static final int ROCKET = 2;
	public static final int BONUS_MAGNET = 3;
	public static final int BONUS_SHIELD = 4;
	public static final int BONUS_FIRE = 5;

	
	/**
	 * Counts movement ticks since the stage was last in STATE_NULL. The header moves only on ticks
	 * 1 to 20, so one slide shifts it 800 units.
	 */
	protected int mSteps;
	/**
	 * Time gathered since the last movement tick, in the same units as the delta passed to act.
	 */
	protected float mDelta;
	
	protected TextureRegion mTextureSkills;
	protected SkillsStage mSkillsStage;
	protected boolean mIsInit = false;
	/**
	 * BONUS_MAGNET to BONUS_FIRE are also accepted. The value selects both the texture source and
	 * the layout built in init.
	 */
	protected int mType;// 0 corpus  1 fire  2 rocket
	protected List<Actor> mSkills;
	
	public SkillsActor(SkillsStage stage, int type) {
		mSkillsStage = stage;
		mType = type;
		Log.d("MyTag", "mType=" + mType);
		// Types below BONUS_MAGNET use region mType of skills_header.png. Bonus types are shifted
		// down by BONUS_MAGNET for bonuses.png, so BONUS_SHIELD uses index 1.
		if(mType < BONUS_MAGNET){
			Log.d("MyTag", "load texture");
			mTextureSkills = ResourcesAll.newInstance().getRegionW("skills_header.png", mType, 3);
		}else{
			mTextureSkills = ResourcesAll.newInstance().getRegionW("bonuses.png", mType - BONUS_MAGNET, 6);
		}

		mSkills = new ArrayList<Actor>();
		
	}
	 /**
	  * Places this actor and creates its children, so it must run only once: each call adds new
	  * OneSkillActor instances to the stage and its input, and a second call would duplicate them.
	  * Each child gets the model value for its own skill. In every case the children sit in a row
	  * 110 units below the header's y, for example 360 and 250 for SHIP, or 220 and 110 for FIRE.
	  */
	 public void init(){
		 Log.d("MyTag", "init skills actor");
		 
		 mIsInit = true;
		 //init skills actors
		 SkillsModel model = mSkillsStage.getPlayerModel().getSkillsModel();
		 // A type outside 0..5 gets no bounds and no children.
		 switch (mType) {
		 
		 case SHIP:
			 Log.d("MyTag", "mType=");
			 // The header x is 355, and its two children at 290 and 420 sit 65 units either side
			 // of it.
			 setBounds(235 + 120, 360, SIZE, SIZE);
			 OneSkillActor a = new OneSkillActor(mSkillsStage, OneSkillActor.HEALTH, 170 + 120, 250, model.getHealthSkill());
			 mSkillsStage.addActor(a);
			 mSkillsStage.addInput(a);
			 
			 OneSkillActor a1 = new OneSkillActor(mSkillsStage, OneSkillActor.VELOCITY_SHIP, 300 + 120, 250, model.getPlayerVelocitySkill()); 
			 mSkillsStage.addActor(a1);
			 mSkillsStage.addInput(a1);
			 break;
			 
		 case FIRE:
			 setBounds(155, 220, SIZE, SIZE);
			 
			 OneSkillActor b = new OneSkillActor(mSkillsStage, OneSkillActor.FIRE_POWER, 45, 110, model.getFirePowerSkill()); 
			 mSkillsStage.addActor(b);
			 mSkillsStage.addInput(b);
			 
			 OneSkillActor b1 = new OneSkillActor(mSkillsStage, OneSkillActor.VELOCITY_FIRE, 155, 110, model.getFireVelocitySkill()); 
			 mSkillsStage.addActor(b1);
			 mSkillsStage.addInput(b1);
			 
			 OneSkillActor b2 = new OneSkillActor(mSkillsStage, OneSkillActor.RATE_OF_FIRE, 265, 110, model.getRateOfFireSkill()); 
			 mSkillsStage.addActor(b2);
			 mSkillsStage.addInput(b2);
			 break;
			 
		 case ROCKET:
			 setBounds(555, 220, SIZE, SIZE);
			 
			 OneSkillActor c = new OneSkillActor(mSkillsStage, OneSkillActor.ROCKET_POWER, 445, 110, model.getRocketPowerSkill()); 
			 mSkillsStage.addActor(c);
			 mSkillsStage.addInput(c);
			 
			 OneSkillActor c1 = new OneSkillActor(mSkillsStage, OneSkillActor.VELOCITY_ROCKET, 555, 110, model.getRocketVelocitySkill()); 
			 mSkillsStage.addActor(c1);
			 mSkillsStage.addInput(c1);
			 
			 OneSkillActor c2 = new OneSkillActor(mSkillsStage, OneSkillActor.RATE_OF_ROCKET, 665, 110, model.getRateOfRocketSkill()); 
			 mSkillsStage.addActor(c2);
			 mSkillsStage.addInput(c2);
			 break;
			 
		 case BONUS_MAGNET:
			 setBounds(865 + 290, 360, SIZE, SIZE);
			 OneSkillActor d = new OneSkillActor(mSkillsStage,OneSkillActor.MAGNET_RADIUS, 800 + 290, 250, model.getMagnetRadius());
			 mSkillsStage.addActor(d);
			 mSkillsStage.addInput(d);
			 
			 OneSkillActor d1 = new OneSkillActor(mSkillsStage,OneSkillActor.MAGNET_TIME, 930 + 290, 250, model.getMagnetTime());
			 mSkillsStage.addActor(d1);
			 mSkillsStage.addInput(d1);
			 break;
			 
		 case BONUS_SHIELD:
			 setBounds(535 + 420, 220, SIZE, SIZE);
			 
			 OneSkillActor e = new OneSkillActor(mSkillsStage,OneSkillActor.SHIELD_RADIUS, 470 + 420, 110, model.getShieldRadius());
			 mSkillsStage.addActor(e);
			 mSkillsStage.addInput(e);
			 
			 OneSkillActor e1 = new OneSkillActor(mSkillsStage,OneSkillActor.SHIELD_TIME, 600 + 420, 110, model.getShieldTime());
			 mSkillsStage.addActor(e1);
			 mSkillsStage.addInput(e1);
			 break;
			 
		 case BONUS_FIRE:
			 setBounds(1355, 220, SIZE, SIZE);
			 
			 OneSkillActor f = new OneSkillActor(mSkillsStage,OneSkillActor.FIRE_THREE, 1290, 110, model.getFireThree());
			 mSkillsStage.addActor(f);
			 mSkillsStage.addInput(f);
			 
			 OneSkillActor f1 = new OneSkillActor(mSkillsStage,OneSkillActor.FIRE_TIME, 1420, 110, model.getFireTime());
			 mSkillsStage.addActor(f1);
			 mSkillsStage.addInput(f1);
			 break;
		}
	 }
	/**
	 * The first call only runs init and returns, so sliding starts on the next frame. After that,
	 * delta is summed and work is done only once the sum reaches 0.01. The sum is then reset to 0
	 * and any surplus is dropped, so each call gives at most one movement tick.
	 */
	@Override
	public void act(float delta) {
		if(!mIsInit){
			init();
			return;
		}else{
			mDelta += delta;
			if(mDelta < 0.01f){
				return;
			}
			mDelta = 0;
		}
		
		if (mSkillsStage.getState() == SkillsStage.STATE_NEXT) {
			mSteps++;
			if (mSteps <= 20) {
				setX(getX() - 40);
			}
		}else if (mSkillsStage.getState() == SkillsStage.STATE_PREV) {
			mSteps++;
			if (mSteps <= 20) {
				setX(getX() + 40);
			}
		}else if (mSkillsStage.getState() == SkillsStage.STATE_NULL) {
			mSteps = 0;
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Stretches the chosen region over the actor's bounds. Before init these bounds still have
		// zero size, so nothing is drawn.
		batch.draw(mTextureSkills, getX(), getY(), getWidth(), getHeight());
	}
	
}
