/*
 * Static two-line reward label: the coin amount with a plus-dollar prefix, then a localized string
 * below it. The stage can toggle it off with `setHide` without removing it. `act` is not
 * overridden, so it never moves.
 */
package mendel.vasilii.spacerace.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

import mendel.vasilii.spacerace.R;
import mendel.vasilii.spacerace.ResourcesAll;

public class RewardTextActor extends Actor
{
	private BitmapFont mFont;

	private String mText;

	private boolean mHide;

	public RewardTextActor(float x, float y, long coins)
	{
		mFont = ResourcesAll.newInstance().getFontGameInfo();

		mText = "+$" + coins + "\n" + ResourcesAll.getString(R.string.free);

		setBounds(x, y, 0, 0);
	}

	public boolean isHide()
	{
		return mHide;
	}

	public void setHide(boolean hide)
	{
		mHide = hide;
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		// Hidden labels skip drawing but still stay on the stage.
		if(mHide)
		{
			return;
		}

		mFont.draw(batch, mText, getX(), getY());
	}
}
