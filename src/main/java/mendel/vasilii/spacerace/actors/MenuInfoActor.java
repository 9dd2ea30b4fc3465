/*
 * Shows the player's animated ship with the current level and money in the top-left corner.
 * Tapping that corner switches the game to a newly built skills stage. `act` advances the ship
 * animation each frame. The press-and-release pair works like a button: the release must use the
 * pointer recorded at press time and land inside the same area.
 */
package mendel.vasilii.spacerace.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import mendel.vasilii.spacerace.Animation;
import mendel.vasilii.spacerace.R;
import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.SpaceRaceGame;
import mendel.vasilii.spacerace.models.PlayerModel;
import mendel.vasilii.spacerace.stages.SkillsStage;

public class MenuInfoActor extends Actor implements InputProcessor
{
	private static final float WIDTH = 50f;

	private static final float HEIGHT = 69f;

	protected Animation mAnimation;

	protected BitmapFont mFont;

	protected PlayerModel mPlayerModel;

	protected SpaceRaceGame mRaceGame;
	protected int mCurrentPoint = -1;

	protected Rectangle mBounds;

	public MenuInfoActor(SpaceRaceGame raceGame)
	{
		mRaceGame = raceGame;

		mPlayerModel = mRaceGame.getPlayerModel();

		ResourcesAll resourcesAll = ResourcesAll.newInstance();

		mFont = resourcesAll.getFontMenuInfo();

		mAnimation = resourcesAll.getAnimation("player_all.png", 4, 15, 0.08f);

		// Hit area runs from x 0 to 100 and from y 386 to 455, covering the ship drawn at x 20 and
		// the text beside it.
		mBounds = new Rectangle(0, 386f, 100, HEIGHT);
	}

	@Override
	public void act(float delta)
	{
		mAnimation.update(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		// Position and size are fixed in virtual coordinates and ignore the actor's own bounds.
		batch.draw(mAnimation.getFrame(), 20f, 386f, WIDTH, HEIGHT);

		// The newline puts the money on a second line below the level.
		String s = ResourcesAll.getString(R.string.level) + " " + mPlayerModel.getLevel() + "\n$" + mPlayerModel.getMoney();
		mFont.draw(batch, s, 80f, SpaceRaceGame.HEIGHT - 30f);
	}

	public boolean in(float x, float y)
	{
		// Maps screen pixels to the virtual WIDTH x HEIGHT space, flipping y because screen y runs
		// downward.
		x = x * SpaceRaceGame.WIDTH / Gdx.graphics.getWidth();
		y = SpaceRaceGame.HEIGHT - (y * SpaceRaceGame.HEIGHT / Gdx.graphics.getHeight());

		if(mBounds.contains(x, y))
		{
			return true;
		}

		return false;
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
			mCurrentPoint = pointer;

			return true;
		}

		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button)
	{
		// A release from another pointer is ignored. A matching release outside the area clears
		// the press but still consumes the event.
		if(mCurrentPoint == pointer)
		{
			mCurrentPoint = -1;

			if(in(screenX, screenY))
			{
				// Each successful tap builds a new viewport and skills stage and makes it the
				// game's active stage.
				StretchViewport viewport = new StretchViewport(SpaceRaceGame.WIDTH, SpaceRaceGame.HEIGHT);
				SkillsStage skillsStage = new SkillsStage(viewport, mRaceGame);

				mRaceGame.setStage(skillsStage);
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
