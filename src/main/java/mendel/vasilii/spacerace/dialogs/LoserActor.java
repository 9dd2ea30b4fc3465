/*
 * Shows the dialog for a lost race. On the first act call it picks a reason from the player's
 * health and credits the stage's money and experience. It then adds this race's destroyed frags to
 * a running total kept in the database settings, checks achievements and a possible level-up,
 * saves, and adds menu and restart buttons to the race stage. draw dims the whole screen, then
 * paints the panel, title and reason text. The Back key is swallowed on press and leaves the race
 * on release.
 */
package mendel.vasilii.spacerace.dialogs;

import com.badlogic.gdx.Input;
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
import mendel.vasilii.spacerace.database.SpaceRaceDatabase;
import mendel.vasilii.spacerace.gameutils.AchievementsHelper;
import mendel.vasilii.spacerace.interfaces.ClickInterface;
import mendel.vasilii.spacerace.models.PlayerModel;
import mendel.vasilii.spacerace.models.StageModel;
import mendel.vasilii.spacerace.stages.RaceStage;

public class LoserActor extends Actor implements InputProcessor {

    protected RaceStage mRaceStage;
    protected SpaceRaceGame mRaceGame;

    protected TextureRegion mBackground;
    protected BitmapFont mFont;
    protected TextureRegion mStar;
    protected TextureRegion mBlack;

    /**
     * Starts empty, so draw shows nothing under the title until init has chosen a reason.
     */
    protected String mReason = "";

    protected boolean isInit = false;

    /**
     * Panel size; setBounds centres it by offsetting half the leftover space, e.g. a screen 800
     * wide gives x = (800 - 500) / 2 = 150.
     */
    private static final float WIDTH = 500;
    private static final float HEIGHT = 300;

    public LoserActor(RaceStage raceStage) {

        mRaceStage = raceStage;

        mRaceGame = mRaceStage.getRaceGame();

        ResourcesAll rAll = ResourcesAll.newInstance();

        mBackground = rAll.getTextureRegion("dialog.png");
        mFont = rAll.getFontMenuInfo();
        mStar = rAll.getTextureRegion("star.png");
        mBlack = rAll.getTextureRegion("black.png");

        setBounds(
                (SpaceRaceGame.WIDTH - WIDTH) / 2,
                (SpaceRaceGame.HEIGHT - HEIGHT) / 2,
                WIDTH,
                HEIGHT
        );

        setZIndex(2);

    }

    @Override
    public void act(float delta) {

        // act runs every frame, but after the first call this returns at once, so rewards and
        // buttons are applied only once.
        if (isInit) return;

        init();

    }

    /**
     * Sets isInit itself, so a direct call also stops act from repeating it; a second call would
     * credit the rewards again and add a second pair of buttons.
     */
    public void init() {

        isInit = true;

        final PlayerModel playerModel = mRaceGame.getPlayerModel();
        final StageModel stageModel = mRaceStage.getStageModel();

        SpaceRaceDatabase db = SpaceRaceDatabase.getInstance(mRaceStage.getRaceGame().getContext());

        // Zero or negative health counts as a destroyed ship; any other loss shows the end-of-race
        // text.
        if (
                playerModel.getHealth() <= 0
        ) {
            mReason = ResourcesAll.getString(R.string.ship_destroyed);
        } else {
            mReason = ResourcesAll.getString(R.string.end_race);
        }

        // Stage earnings are credited even though the race was lost.
        playerModel.addMoney(stageModel.getMoney());
        playerModel.addExperience(stageModel.getExperience());

        int frags = 0;

        // The frag total is stored as a string setting; null means nothing stored yet, so counting
        // starts from 0, and a stored value that is not an integer makes parseInt throw
        // NumberFormatException.
        String strFrags = db.getSetting(AchievementsHelper.SETTING_FRAGS);

        if (strFrags != null) {
            frags = Integer.parseInt(strFrags);
        }

        // E.g. a stored "12" plus 3 frags this race saves "15".
        frags += stageModel.getFragDestroyed();

        db.setSetting(AchievementsHelper.SETTING_FRAGS, "" + frags);

        AchievementsHelper.checkDestroyerAchievement(frags);

        // Compares total experience with the threshold for the next level; levelUp is called at
        // most once here, even if experience passes several thresholds.
        long experienceLevel = PlayerModel.getLevelExperience(playerModel.getLevel() + 1);

        if (playerModel.getExperience() >= experienceLevel) {

            playerModel.levelUp();
            AchievementsHelper.checkLevelAchievement(playerModel.getLevel());

        }

        // Saved after the rewards and any level-up, so the stored player includes them.
        mRaceGame.savePlayer();
        mRaceGame.saveGPS();

        // Right-aligns a 160-wide button 45 from the panel's right edge: getX() + 500 - 205 =
        // getX() + 295.
        float buttonX = getX() + WIDTH - 160 - 45;
        float buttonY = getY() + 45;

        // The menu button ends up at getY() + 85.
        buttonY = buttonY + 40;

        ButtonActor menuButton = new ButtonActor(
                buttonX,
                buttonY,
                160,
                50,
                "green_button",
                ButtonActor.DIALOG
        );

        menuButton.setText(ResourcesAll.getString(R.string.menu));
        menuButton.setClickInterface(new ClickInterface() {

            @Override
            public void click() {
                mRaceStage.exit();
            }

        });

        // Each button is both added to the stage for drawing and registered with it for input.
        mRaceStage.addActor(menuButton);
        mRaceStage.addInputProcessor(menuButton);

        // Stacked above the menu button: 50 for its height plus a 30 gap, i.e. getY() + 165.
        ButtonActor restartButton = new ButtonActor(
                buttonX,
                buttonY + 50 + 30,
                160,
                50,
                "green_button",
                ButtonActor.DIALOG
        );

        restartButton.setText(ResourcesAll.getString(R.string.restart));
        restartButton.setClickInterface(new ClickInterface() {

            @Override
            public void click() {

                mRaceStage.restart();

            }

        });

        mRaceStage.addActor(restartButton);
        mRaceStage.addInputProcessor(restartButton);


    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // Covers the whole virtual screen before the panel so the race behind is dimmed.
        batch.draw(mBlack, 0, 0, SpaceRaceGame.WIDTH, SpaceRaceGame.HEIGHT);

        batch.draw(
                mBackground,
                getX(),
                getY(),
                getWidth(),
                getHeight()
        );

        // Title is centred in a 320-wide area. The reason text below is left-aligned and wraps at
        // 270.
        mFont.draw(
                batch,
                ResourcesAll.getString(R.string.you_lose),
                getX(),
                getY() + getHeight() - 50,
                320,
                Align.center,
                false
        );

        mFont.draw(
                batch,
                mReason,
                getX() + 50,
                getY() + getHeight() - 100,
                270,
                Align.left,
                true
        );

    }

    /**
     * Back is consumed on press so it goes no further; the exit happens in keyUp.
     */
    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK) {
            return true;
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {

        if (keycode == Input.Keys.BACK) {
            mRaceStage.exit();
            return true;
        }

        return false;
    }

    /**
     * The remaining handlers return false so these events pass on to other processors such as the
     * buttons.
     */
    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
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

}
