/*
 * Draws one upgradeable skill as a square button with an icon and a Roman-numeral level, and asks
 * the skills stage to show the purchase view when tapped. The numeric type picks both the icon and
 * the button color. While the stage scrolls, `act` slides the button a fixed distance and then
 * stops until the stage returns to idle. The stage receives this actor itself and can read
 * `getType` and `getLevel` or change the level through `setLevel`.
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
import mendel.vasilii.spacerace.stages.SkillsStage;

public class OneSkillActor extends Actor implements InputProcessor
{
	public static final float SIZE = 90f;

	/**
	 * Skill type ids. Types 0 to 7 are drawn as yellow skill buttons and types 8 to 13 as blue
	 * bonus buttons, following the `mType < MAGNET_RADIUS` test in the constructor.
	 */
	public static final int VELOCITY_SHIP = 1;
	public static final int FIRE_POWER = 2;
	public static final int ROCKET_POWER = 3;
	public static final int RATE_OF_FIRE = 4;
	public static final int RATE_OF_ROCKET = 5;
	public static final int VELOCITY_FIRE = 6;
	public static final int VELOCITY_ROCKET = 7;
	public static final int MAGNET_RADIUS = 8;
	public static final int MAGNET_TIME = 9;
	public static final int SHIELD_RADIUS = 10;
	public static final int SHIELD_TIME = 11;
	public static final int FIRE_THREE = 12;
	public static final int FIRE_TIME = 13;
	public static final int HEALTH = 0;

	protected int mLevel = 0;

	protected TextureRegion mTextureButton;

	protected BitmapFont mFont;

	protected TextureRegion mTextureSkill;

	protected int mType;

	protected boolean mPressed = false;

	protected int mPoint = -1;

	protected Rectangle mBounds;

	protected SkillsStage mSkillsStage;

	protected String mTextLevel = "";

	/**
	 * Number of 40-unit moves made during the current scroll. It is capped at 20 and reset when
	 * the stage goes idle.
	 */
	protected int mSteps = 0;

	protected float mDelta = 0;

	protected ResourcesAll mResourcesAll;

	public OneSkillActor(SkillsStage skillsStage, int type, float x, float y, int level)
	{
		mSkillsStage = skillsStage;

		mType = type;

		mLevel = level;

		mResourcesAll = ResourcesAll.newInstance();

		// Must run before the first draw so the level label matches the level passed in.
		setTextLevel();

		// иконка
		int iconId = 0;
		// Groups types sharing an icon into one region index. HEALTH has no case, so it keeps
		// index 0.
		switch (mType)
		{
			case VELOCITY_SHIP:
			case VELOCITY_FIRE:
			case VELOCITY_ROCKET:
			{
				iconId = 1;

				break;
			}
			case FIRE_POWER:
			case ROCKET_POWER:
			{
				iconId = 2;

				break;
			}
			case RATE_OF_FIRE:
			case RATE_OF_ROCKET:
			case MAGNET_RADIUS:
			case SHIELD_RADIUS:
			{
				iconId = 3;

				break;
			}
			case MAGNET_TIME:
			case SHIELD_TIME:
			case FIRE_TIME:
			{
				iconId = 4;

				break;
			}
			case FIRE_THREE:
			{
				iconId = 5;

				break;
			}
		}

		// иконка
		if(mType < MAGNET_RADIUS)
		{
			mTextureButton = mResourcesAll.getTextureRegion("yellow_square_button", ResourcesAll.ATLAS_OTHER);
			// Same index, but taken from a different sheet than bonus types, with a different
			// count argument (4 here, 6 for bonuses).
			mTextureSkill = mResourcesAll.getRegionW("skills.png", iconId, 4);
		}
		else
		{
			mTextureButton = mResourcesAll.getTextureRegion("blue_square_button", ResourcesAll.ATLAS_OTHER);
			mTextureSkill = mResourcesAll.getRegionW("bonuses.png", iconId, 6);
		}

		// шрифт
		mFont = mResourcesAll.getFontGameInfo();

		// The touch area extends 10 units beyond the 90-unit square on each side, giving 110x110.
		mBounds = new Rectangle(x - 10f, y - 10f, SIZE + 20f, SIZE + 20f);

		setBounds(x, y, SIZE, SIZE);
	}

	public int getLevel()
	{
		return mLevel;
	}

	public void setLevel(int level)
	{
		mLevel = level;
		// Rebuilds the label so the next draw shows the new level.
		setTextLevel();
	}

	public int getType()
	{
		return mType;
	}

	@Override
	public void act(float delta)
	{
		mDelta += delta;

		// Moves happen only once at least 0.01 s has built up, which limits scrolling on very fast
		// frame rates.
		if(mDelta < 0.01f)
		{
			return;
		}

		mDelta = 0;

		// 1 - scrolling to the left, 2 - scrolling to the right, 0 - idle
		if(mSkillsStage.getState() == SkillsStage.STATE_NEXT)
		{
			mSteps++;

			// Each scroll moves the button at most 20 times 40 units, which is 800 units. After
			// that it stays put until STATE_NULL resets the counter for the next scroll.
			if(mSteps <= 20)
			{
				setX(getX() - 40f);

				mBounds.setX(getX() - 10f);
			}
		}
		else if(mSkillsStage.getState() == SkillsStage.STATE_PREV)
		{
			mSteps++;

			if(mSteps <= 20)
			{
				setX(getX() + 40f);

				mBounds.setX(getX() - 10f);
			}
		}
		else if(mSkillsStage.getState() == SkillsStage.STATE_NULL)
		{
			mSteps = 0;
		}
	}

	public boolean in(float x, float y)
	{
		x = x * SpaceRaceGame.WIDTH / Gdx.graphics.getWidth();
		y = SpaceRaceGame.HEIGHT - (y * SpaceRaceGame.HEIGHT / Gdx.graphics.getHeight());

		return mBounds.contains(x, y);
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		if(mPressed)
		{
			// When pressed, the button and icon both shrink by 3 units per side. The icon keeps
			// its 5-unit inset inside the button.
			batch.draw(mTextureButton, getX() + 3f, getY() + 3, SIZE - 6f, SIZE - 6f);

			batch.draw(mTextureSkill, getX() + 3f + 5f, getY() + 3 + 5f, SIZE - 10f - 6f , SIZE - 10f - 6f);
		}
		else
		{
			batch.draw(mTextureButton, getX(), getY(), SIZE, SIZE);

			batch.draw(mTextureSkill, getX() + 5f, getY() + 5f, SIZE - 10f , SIZE - 10f);
		}

		// Right-aligned within SIZE - 12 units, so the numeral sits 12 units from the right edge,
		// 25 units above the bottom.
		mFont.draw(batch, mTextLevel, getX(), getY() + SIZE - 65f, SIZE - 12f, Align.right, true);
	}

	protected void setTextLevel()
	{
		mTextLevel = "";

		switch (mLevel)
		{
			case 1:
			{
				mTextLevel += "I";
				break;
			}
			case 2:
			{
				mTextLevel += "II";
				break;
			}
			case 3:
			{
				mTextLevel += "III";
				break;
			}
			case 4:
			{
				mTextLevel += "IV";
				break;
			}
			case 5:
			{
				mTextLevel += "V";
				break;
			}
		}
	}

	@Override
	public boolean keyDown(int keycode)
	{
		return false;
	}

	@Override
	public boolean keyUp(int keycode)
	{
		return false;
	}

	@Override
	public boolean keyTyped(char character)
	{
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button)
	{
		if(in(screenX, screenY))
		{
			mPressed = true;

			mPoint = pointer;

			return true;
		}

		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button)
	{
		// Only the pointer that pressed the button can release it. A release outside the button
		// clears the press without opening the purchase view, but still consumes the event.
		if(mPoint == pointer)
		{
			mPoint = -1;

			mPressed = false;

			if(in(screenX, screenY))
			{
				mResourcesAll.playSound("click.wav");

				mSkillsStage.showBuySkill(this);
			}

			return true;
		}

		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer)
	{
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY)
	{
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY)
	{
		return false;
	}
}
