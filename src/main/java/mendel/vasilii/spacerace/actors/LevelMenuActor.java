/*
 * Draws one square level-select button with its level number and up to three earned stars, and
 * opens that level when a touch is pressed and released on it. While the owning stage is in a
 * scrolling state, `act` slides the button sideways and removes it once it is off screen. Touches
 * are handled through the `InputProcessor` callbacks rather than scene2d listeners. `touchDown`
 * claims a pointer, and only the matching `touchUp` can trigger the level.
 */
package mendel.vasilii.spacerace.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.SpaceRaceGame;
import mendel.vasilii.spacerace.models.RecordModel;
import mendel.vasilii.spacerace.stages.LevelMenuStage;

public class LevelMenuActor extends Actor implements InputProcessor
{
	public static final float SIZE = 100f;
	public static final float STAR_SZ = 25f;

	protected TextureRegion mTextureRegion;

	protected TextureRegion mStarTexture;

	protected boolean mPressed = false;

	/**
	 * Id of the pointer that pressed this button, or -1 when no press is in progress.
	 */
	protected int mPoint = -1;

	protected BitmapFont mFont;

	protected int mLevel;

	/**
	 * Touch area, 10 units larger than the drawn square on every side (120x120 around a 100x100
	 * button), so near misses still count.
	 */
	protected Rectangle mBounds;

	/**
	 * Inactive buttons get the red texture and ignore touches.
	 */
	protected boolean mActive = false;

	protected LevelMenuStage mLevelMenuStage;

	protected ResourcesAll mResourcesAll = ResourcesAll.newInstance();

	protected RecordModel mRecordModel;

	public LevelMenuActor(LevelMenuStage levelMenuStage, int level, float x, float y, boolean active)
	{
		mLevelMenuStage = levelMenuStage;

		mLevel = level;

		mActive = active;

		if(mActive)
		{
			mTextureRegion = mResourcesAll.getTextureRegion("green_square_button", ResourcesAll.ATLAS_OTHER);
		}
		else
		{
			mTextureRegion = mResourcesAll.getTextureRegion("red_square_button", ResourcesAll.ATLAS_OTHER);
		}

		mStarTexture = mResourcesAll.getTextureRegion("star.png");

		mFont = mResourcesAll.getFontMenu();

		mBounds = new Rectangle(x - 10f, y - 10f, SIZE + 20f, SIZE + 20f);

		setBounds(x, y, SIZE, SIZE);
	}

	@Override
	public void act(float delta)
	{
		// 1 - scrolling to the left, 2 - scrolling to the right
		if(mLevelMenuStage.getState() == LevelMenuStage.STATE_NEXT)
		{
			// Moves 40 units per `act` call, not scaled by delta. The hit area is moved in step so
			// touches follow the drawn button.
			setX(getX() - 40f);

			mBounds.setX(getX() - 10f);

			// -100 equals -SIZE, so the button is removed only once it has fully left the left
			// edge.
			if(getX() <= -100f)
			{
				mLevelMenuStage.removeActor(this);
			}
		}
		else if(mLevelMenuStage.getState() == LevelMenuStage.STATE_PREV)
		{
			setX(getX() + 40f);

			mBounds.setX(getX() - 10f);

			if(getX() >= SpaceRaceGame.WIDTH)
			{
				mLevelMenuStage.removeActor(this);
			}
		}
	}

	public void setRecordModel(RecordModel recordModel)
	{
		mRecordModel = recordModel;
	}

	/**
	 * Converts screen pixels to the game's virtual WIDTH x HEIGHT space and flips y, because
	 * screen y grows downward and stage y grows upward. For example, on a screen twice the virtual
	 * width, a touch at pixel x 400 maps to 200.
	 */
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
			// While pressed, the button shrinks by 3 units on each side (94x94) to look pushed in.
			// The label position stays the same.
			batch.draw(mTextureRegion, getX() + 3f, getY() + 3f, SIZE - 6f, SIZE - 6f);
			mFont.draw(batch, ""+mLevel, getX(), getY() + SIZE / 2f + 15f, SIZE, Align.center, false);
		}
		else
		{
			batch.draw(mTextureRegion, getX(), getY(), SIZE, SIZE);
			mFont.draw(batch, ""+mLevel, getX(), getY() + SIZE / 2f + 15f, SIZE, Align.center, false);
		}

		// Resets the shared font color so later users of the same font draw in white.
		mFont.setColor(Color.WHITE);

		if(mRecordModel == null)
		{
			return;
		}

		// The three stars sit at x offsets 9, 37.5 and 66. The middle star is 15 units lower (y
		// offsets 20, 5, 20), forming a shallow arc, and each star is drawn only when its flag
		// equals 1.
		float x = getX() + 9f;
		float y = getY() + 20f;

		if(mRecordModel.getStar1() == 1)
		{
			batch.draw(mStarTexture, x, y, STAR_SZ, STAR_SZ);
		}

		x += STAR_SZ + 3.5f;
		y -= 15f;

		if(mRecordModel.getStar2() == 1)
		{
			batch.draw(mStarTexture, x , y, STAR_SZ, STAR_SZ);
		}

		x += STAR_SZ + 3.5f;
		y += 15f;

		if(mRecordModel.getStar3() == 1)
		{
			batch.draw(mStarTexture, x , y, STAR_SZ, STAR_SZ);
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
		// Locked levels never consume a touch, so other processors can receive it.
		if(!mActive)
		{
			return false;
		}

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
		// Only the pointer that started the press can finish it. The release is consumed even when
		// it ends outside the button, which cancels the tap without opening the level.
		if(mPoint == pointer)
		{
			mPoint = -1;

			mPressed = false;

			if(in(screenX, screenY))
			{
				mResourcesAll.playSound("click.wav");

				mLevelMenuStage.openLevel(mLevel);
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
