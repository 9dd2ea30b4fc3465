/*
 * Floating reward text: shows gained experience with the coin amount in green below it, rises in
 * five 10-unit steps, then removes itself from its stage.
 */
package mendel.vasilii.spacerace.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

import mendel.vasilii.spacerace.ResourcesAll;

public class MoveTextActor extends Actor
{
	protected String mExperience;
	protected String mMoney;

	protected BitmapFont mFont;

	protected float mDelta;

	protected int mSteps;

	/**
	 * Static and not final, so the step count is shared by every instance.
	 */
	protected static int STEPS = 5;

	public MoveTextActor(int exp, int coins, float x, float y)
	{
		mMoney = ""+coins;
		mExperience = ""+exp;

		mFont = ResourcesAll.newInstance().getFontGameInfo();

		setBounds(x, y, 0, 0);

		mDelta = 0;
		mSteps = 0;
	}

	@Override
	public void act(float delta)
	{
		mDelta += delta;

		// Checked before stepping, so removal happens on the first `act` call after the fifth
		// step, once the text has risen 50 units in total.
		if(mSteps == STEPS)
		{
			remove();

			return;
		}

		// Steps come roughly every 0.08 s. Resetting `mDelta` to 0 drops any leftover time, so
		// slow frames do not speed up the rise.
		if(mDelta > 0.08f)
		{
			setBounds(getX(), getY() + 10f, 0, 0);

			mSteps ++;

			mDelta = 0;
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		// Experience uses whatever color the font currently has. The green is set only for the
		// money line, 30 units lower, and white is restored afterwards.
		mFont.draw(batch, mExperience, getX(), getY());

		mFont.setColor(Color.GREEN);

		mFont.draw(batch, mMoney, getX(), getY() - 30f);

		mFont.setColor(Color.WHITE);
	}
}
