/*
 * Shows the pre-race dialog that offers a health boost and a power boost for the same price, the
 * level's star3 value read in the constructor. On the first act it adds a Buy button for each
 * boost and a Start button to the race stage. The Buy buttons get a green texture and a click
 * handler only when the player can pay. Each purchase subtracts the price and calls updateButtons,
 * which turns a button red and clears its handler once money falls short or that bonus is already
 * active. Start removes the three buttons and the dialog, then starts the race.
 */
package mendel.vasilii.spacerace.dialogs;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import mendel.vasilii.spacerace.R;
import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.SpaceRaceGame;
import mendel.vasilii.spacerace.actors.ButtonActor;
import mendel.vasilii.spacerace.interfaces.ClickInterface;
import mendel.vasilii.spacerace.models.BonusModel;
import mendel.vasilii.spacerace.models.PlayerModel;
import mendel.vasilii.spacerace.stages.RaceStage;

public class PreStartDialog extends Actor {

    /**
     * Set at the start of initialize so act builds the buttons only once.
     */
    protected boolean mIsInit = false;

    protected RaceStage mRaceStage;

    protected ButtonActor mStart;
    protected ButtonActor mBuyHealth;
    protected ButtonActor mBuyPower;

    protected TextureRegion mBackground;

    protected BitmapFont mTitleFont;
    protected BitmapFont mTextFont;

    protected TextureRegion mBlack;
    protected TextureRegion mHealth;
    protected TextureRegion mPower;
    protected TextureRegion mCircle;

    /**
     * Price of each boost, the level's star3 value cast to long; both offers and both
     * affordability checks use it.
     */
    protected long mMoney;

    /**
     * draw renders the title only when this is non-null.
     */
    protected String mTitle;

    protected String mHealthText;
    protected String mPowerText;

    private static final float WIDTH = 560;
    private static final float HEIGHT = 250;

    private static final float BUTTON_WIDTH = 120;
    private static final float BUTTON_HEIGHT = 45;

    /**
     * X centres the panel horizontally; Y places its bottom edge 135 up the screen.
     */
    private static final float X = (SpaceRaceGame.WIDTH - WIDTH) / 2;
    private static final float Y = 135;

    public PreStartDialog(RaceStage raceStage) {

        mRaceStage = raceStage;

        ResourcesAll rAll = ResourcesAll.newInstance();

        mBackground = rAll.getTextureRegion("pre_start_dialog.png");

        mTitleFont = rAll.getFontMenuInfo();
        mTextFont = rAll.getFontGameInfo();

        mBlack = rAll.getTextureRegion("black.png");

        mHealth = rAll.getRegionW("skills.png", 0, 4);
        mPower = rAll.getRegionW("skills.png", 2, 4);
        mCircle = rAll.getTextureRegion("blue_circle", ResourcesAll.ATLAS_OTHER);

        mMoney = (long) mRaceStage.getLevelModel().getStar3();

        // Two-line label with the price on the second line, e.g. a price of 500 gives "<health> x
        // 2\n$500".
        mHealthText = ResourcesAll.getString(R.string.health) + " x 2";
        mHealthText += "\n$" + mMoney;

        mPowerText = ResourcesAll.getString(R.string.power) + " x 2 ";
        mPowerText += "\n$" + mMoney;

    }

    @Override
    public void act(float delta) {

        if (mIsInit) return;

        initialize();

    }

    protected void initialize() {

        mIsInit = true;

        final ResourcesAll rAll = ResourcesAll.newInstance();
        final PlayerModel playerModel = mRaceStage.getRaceGame().getPlayerModel();

        // Health and power Buy buttons share a row at Y + 15, at X + 50 and X + 220.
        mBuyHealth = new ButtonActor(
                X + 50,
                Y + 15,
                BUTTON_WIDTH,
                BUTTON_HEIGHT,
                "red_button",
                ButtonActor.DIALOG_MINI
        );

        // Built with the red texture; below they get green and a handler only if the player can
        // pay.
        mBuyHealth.setText(ResourcesAll.getString(R.string.buy));
        mRaceStage.addActor(mBuyHealth);
        mRaceStage.addInputProcessor(mBuyHealth);

        mBuyPower = new ButtonActor(
                X + 220,
                Y + 15,
                BUTTON_WIDTH,
                BUTTON_HEIGHT,
                "red_button",
                ButtonActor.DIALOG_MINI
        );

        mBuyPower.setText(ResourcesAll.getString(R.string.buy));
        mRaceStage.addActor(mBuyPower);

        // Purchases are enabled when the player has at least the price, and updateButtons keeps
        // them active while that holds.
        if (mMoney <= playerModel.getMoney()) {

            mBuyHealth.setTextureRegion(rAll.getTextureRegion("green_button", ResourcesAll.ATLAS_OTHER));
            mBuyHealth.setClickInterface(new ClickInterface() {
                @Override
                public void click() {

                    // Health doubles the current value and also adds the health bonus to the player
                    // actor. Power only adds the power bonus.
                    playerModel.setHealth(playerModel.getHealth() * 2);
                    mRaceStage.getPlayerActor().addBonus(BonusModel.BONUS_HEALTH);

                    // Adding the negated price deducts it, e.g. 1200 - 500 leaves 700;
                    // updateButtons then decides whether the buttons stay usable.
                    playerModel.addMoney(-mMoney);

                    updateButtons();

                }
            });

            mBuyPower.setTextureRegion(rAll.getTextureRegion("green_button", ResourcesAll.ATLAS_OTHER));
            mBuyPower.setClickInterface(new ClickInterface() {

                @Override
                public void click() {

                    mRaceStage.getPlayerActor().addBonus(BonusModel.BONUS_POWER);
                    playerModel.addMoney(-mMoney);

                    updateButtons();

                }
            });

        }

        // Registered for input whether or not the purchases were enabled above.
        mRaceStage.addInputProcessor(mBuyPower);

        // Larger Start button to the right of the Buy buttons, at X + 380, Y + 80.
        mStart = new ButtonActor(
                X + 380,
                Y + 80,
                130,
                55,
                "green_button",
                ButtonActor.DIALOG
        );

        mStart.setText(ResourcesAll.getString(R.string.start));
        mStart.setClickInterface(new ClickInterface() {

            @Override
            public void click() {

                // The dialog and its buttons leave the stage before the race is started.
                removeDialog();
                mRaceStage.startGame();

            }

        });

        mRaceStage.addActor(mStart);
        mRaceStage.addInputProcessor(mStart);

    }

    /**
     * Uses the three buttons created in initialize; it is called only from Start's handler, which
     * exists only after initialize has run.
     */
    protected void removeDialog() {

        mBuyHealth.remove();
        mBuyPower.remove();
        mStart.remove();

        remove();

    }

    /**
     * Only ever disables buttons (red texture, null handler) and never re-enables one, so a boost
     * that is turned off stays off for the rest of the dialog.
     */
    protected void updateButtons() {

        ResourcesAll rAll = ResourcesAll.newInstance();

        // Strict less-than: money exactly equal to the price still counts as affordable, matching
        // the <= check in initialize.
        if (mRaceStage.getRaceGame().getPlayerModel().getMoney() < mMoney) {

            mBuyHealth.setTextureRegion(rAll.getTextureRegion("red_button", ResourcesAll.ATLAS_OTHER));
            mBuyHealth.setClickInterface(null);

            mBuyPower.setTextureRegion(rAll.getTextureRegion("red_button", ResourcesAll.ATLAS_OTHER));
            mBuyPower.setClickInterface(null);

        } else {

            // With enough money left, a button is disabled only when the player actor already has
            // its bonus.
            if (mRaceStage.getPlayerActor().isBonusPower()) {
                mBuyPower.setTextureRegion(rAll.getTextureRegion("red_button", ResourcesAll.ATLAS_OTHER));
                mBuyPower.setClickInterface(null);
            }

            if (mRaceStage.getPlayerActor().isBonusHealth()) {
                mBuyHealth.setTextureRegion(rAll.getTextureRegion("red_button", ResourcesAll.ATLAS_OTHER));
                mBuyHealth.setClickInterface(null);
            }

        }


    }


    @Override
    public void draw(Batch batch, float parentAlpha) {

        // Dims the full screen, then draws the panel at its fixed position.
        batch.draw(mBlack, 0, 0, SpaceRaceGame.WIDTH, SpaceRaceGame.HEIGHT);
        batch.draw(mBackground, X, Y, WIDTH, HEIGHT);

        if (mTitle != null) {

            mTitleFont.draw(
                    batch,
                    mTitle,
                    X,
                    Y + HEIGHT - 60,
                    WIDTH,
                    Align.center,
                    false
            );

        }

        // 80×80 circle with the 70×70 health icon inset 5 on each side (75 - 70 = 5).
        batch.draw(
                mCircle,
                X + 70,
                Y + 120,
                80,
                80
        );

        batch.draw(
                mHealth,
                X + 75,
                Y + 125,
                70,
                70
        );

        mTextFont.draw(
                batch,
                mHealthText,
                X + 40,
                Y + 110,
                120,
                Align.center,
                false
        );

        // X + WIDTH - 320 = X + 240; the power icon sits 5 inside it at X + 245.
        batch.draw(
                mCircle,
                X + WIDTH - 320,
                Y + 120,
                80,
                80
        );

        batch.draw(
                mPower,
                X + WIDTH - 315,
                Y + 125,
                70,
                70
        );

        mTextFont.draw(
                batch,
                mPowerText,
                X + WIDTH - 340,
                Y + 110,
                120,
                Align.center,
                false
        );

        // Drawn over the power icon, in an 80-wide area that matches the circle starting at X +
        // 240.
        mTextFont.draw(
                batch,
                ResourcesAll.getString(R.string.seconds),
                X + WIDTH - 320,
                Y + 140,
                80,
                Align.center,
                false
        );

    }

}
