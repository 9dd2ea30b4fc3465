/*
 * Shows the dialog for a won race. On the first act it stops the music, then init credits the
 * stage's money and experience and awards stars against the level's record: star 1 on every win,
 * star 2 when range is below star2, star 3 when real money exceeds star3. Star bonuses are paid
 * only the first time each star is set in the record. The record is then written to the database,
 * the frag total and achievements are updated, a level-up is applied, the player is saved, and
 * menu, restart and next-level buttons are added. draw shows the stars met in this run and a hint
 * line.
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
import mendel.vasilii.spacerace.models.LevelModel;
import mendel.vasilii.spacerace.models.PlayerModel;
import mendel.vasilii.spacerace.models.RecordModel;
import mendel.vasilii.spacerace.models.StageModel;
import mendel.vasilii.spacerace.stages.RaceStage;

public class WinnerActor extends Actor implements InputProcessor {

    protected RaceStage mRaceStage;
    protected SpaceRaceGame mRaceGame;

    protected TextureRegion mBackground;
    protected BitmapFont mFont;
    protected BitmapFont mFont2;
    protected TextureRegion mStar;
    protected TextureRegion mBlack;

    /**
     * Whether this run met the star 2 and star 3 conditions, even if those stars were earned
     * earlier; draw and the hint text rely on them.
     */
    protected boolean isStart2 = false;
    protected boolean isStart3 = false;
    protected boolean isInit = false;

    protected String mText = "";

    private static final float WIDTH = 500;
    private static final float HEIGHT = 300;

    public WinnerActor(RaceStage raceStage) {

        mRaceStage = raceStage;

        mRaceGame = mRaceStage.getRaceGame();

        ResourcesAll rAll = ResourcesAll.newInstance();

        mBackground = rAll.getTextureRegion("dialog.png");
        mBlack = rAll.getTextureRegion("black.png");

        mFont = rAll.getFontMenuInfo();
        mFont2 = rAll.getFontGameInfo();
        mStar = rAll.getTextureRegion("star.png");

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

        if (isInit) return;

        ResourcesAll rAll = ResourcesAll.newInstance();

        // Music is stopped once, on the first frame, before init runs.
        rAll.stopMusic();

        init();

    }

    public void init() {

        isInit = true;

        final PlayerModel playerModel = mRaceGame.getPlayerModel();
        final StageModel stageModel = mRaceStage.getStageModel();
        final LevelModel levelModel = mRaceStage.getLevelModel();

        playerModel.addMoney(stageModel.getMoney());
        playerModel.addExperience(stageModel.getExperience());

        SpaceRaceDatabase db = SpaceRaceDatabase.getInstance(mRaceStage.getRaceGame().getContext());

        // Existing record: a bonus is paid only for a star whose flag is still 0, so replaying
        // does not pay it again, though the isStart flags still make the stars show.
        if (levelModel.getRecordModel() != null) {

            RecordModel recordModel = levelModel.getRecordModel();

            // The level's experience is paid once, when star 1 is first recorded.
            if (recordModel.getStar1() == 0) {
                playerModel.addExperience(levelModel.getExperience());
                recordModel.setStar1(1);
            }

            // Strict: with star2 = 60, a range of 59 earns star 2 and 60 does not.
            if (stageModel.getRange() < levelModel.getStar2()) {

                isStart2 = true;

                if (recordModel.getStar2() == 0) {
                    // starsMoney index 1 pays star 2 and index 2 pays star 3.
                    playerModel.addMoney(levelModel.getStarsMoney().get(1));
                    recordModel.setStar2(1);
                }

            }

            // Strict: real money must exceed star3, the same value PreStartDialog charges per
            // boost.
            if (stageModel.getRealMoney() > levelModel.getStar3()) {

                isStart3 = true;

                if (recordModel.getStar3() == 0) {
                    playerModel.addMoney(levelModel.getStarsMoney().get(2));
                    recordModel.setStar3(1);
                }

            }

            // The record gets this run's real money before it is written back through
            // db.setRecord.
            recordModel.setRecord(stageModel.getRealMoney());

            db.setRecord(recordModel);

        } else {

            // No record yet: star 1 and its experience are granted, and every star met in this run
            // is paid and flagged.
            RecordModel recordModel = new RecordModel();

            recordModel.setWorld(levelModel.getWorld());
            recordModel.setLevel(levelModel.getLevel());
            recordModel.setStar1(1);

            playerModel.addExperience(levelModel.getExperience());

            if (stageModel.getRange() < levelModel.getStar2()) {
                isStart2 = true;
                playerModel.addMoney(levelModel.getStarsMoney().get(1));
                recordModel.setStar2(1);
            }

            if (stageModel.getRealMoney() > levelModel.getStar3()) {
                isStart3 = true;
                playerModel.addMoney(levelModel.getStarsMoney().get(2));
                recordModel.setStar3(1);
            }

            recordModel.setRecord(stageModel.getMoney());

            db.setRecord(recordModel);

        }

        // Same frag accumulation as the lose dialog: null means 0, and the new total is stored
        // back as a string.
        int frags = 0;

        String strFrags = db.getSetting(AchievementsHelper.SETTING_FRAGS);

        if (strFrags != null) {
            frags = Integer.parseInt(strFrags);
        }

        frags += stageModel.getFragDestroyed();

        db.setSetting(AchievementsHelper.SETTING_FRAGS, "" + frags);

        AchievementsHelper.checkDestroyerAchievement(frags);

        // At most one level-up per win, even if experience passes several thresholds.
        long experienceLevel = PlayerModel.getLevelExperience(playerModel.getLevel() + 1);

        if (playerModel.getExperience() >= experienceLevel) {

            playerModel.levelUp();
            AchievementsHelper.checkLevelAchievement(playerModel.getLevel());

        }

        mRaceGame.savePlayer();
        mRaceGame.saveGPS();

        // Checked after the player has been saved.
        AchievementsHelper.checkCompleteLevelAchievement();

        // buttonX = getX() + 295; buttons are 50 tall with 25 gaps: menu at getY() + 55, restart
        // at + 130, next level at + 205.
        float buttonX = getX() + WIDTH - 160 - 45;
        float buttonY = getY() + 55;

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

        mRaceStage.addActor(menuButton);
        mRaceStage.addInputProcessor(menuButton);

        ButtonActor restartButton = new ButtonActor(
                buttonX,
                buttonY + 50 + 25,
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

        ButtonActor nextLevelButton = new ButtonActor(
                buttonX,
                buttonY + 50 * 2 + 50,
                160,
                50,
                "green_button",
                ButtonActor.DIALOG
        );

        nextLevelButton.setText(ResourcesAll.getString(R.string.next_level));
        nextLevelButton.setClickInterface(new ClickInterface() {

            @Override
            public void click() {

                mRaceStage.nextLevel();

            }

        });

        mRaceStage.addActor(nextLevelButton);
        mRaceStage.addInputProcessor(nextLevelButton);

        // Both stars give a single praise line; otherwise one hint for each missed star.
        mText = "";

        if (isStart2 && isStart3) {
            mText = ResourcesAll.getString(R.string.great);
        } else {

            if (!isStart2) {
                mText = ResourcesAll.getString(R.string.be_faster);
            }

            if (!isStart3) {

                // The newline is added only when the speed hint is already there, so a single hint
                // has no leading blank line.
                if (!mText.equals("")) {
                    mText += "\n";
                }

                mText += ResourcesAll.getString(R.string.more_coins);

            }

        }

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        batch.draw(mBlack, 0, 0, SpaceRaceGame.WIDTH, SpaceRaceGame.HEIGHT);

        batch.draw(
                mBackground,
                getX(),
                getY(),
                getWidth(),
                getHeight()
        );

        mFont.draw(
                batch,
                ResourcesAll.getString(R.string.you_win),
                getX(),
                getY() + getHeight() - 50,
                320,
                Align.center,
                false
        );

        // Star 1 is always drawn at getX() + 70, getY() + 140; star 2 is 60 right and 25 higher,
        // and star 3 is another 60 right, back on the first row.
        float starX = getX() + 70;
        float starY = getY() + HEIGHT - 160;

        batch.draw(
                mStar,
                starX,
                starY,
                50,
                50
        );

        starX += 60;
        starY += 25;

        if (isStart2) {

            batch.draw(
                    mStar,
                    starX,
                    starY,
                    50,
                    50
            );
        }

        starX += 60;
        starY -= 25;

        if (isStart3) {

            batch.draw(
                    mStar,
                    starX,
                    starY,
                    50,
                    50
            );
        }

        // After the -25 step, starY is back on the first star row, so the hint sits just below the
        // stars.
        mFont2.draw(
                batch,
                mText,
                getX(),
                starY - 16.666666F,
                320,
                Align.center,
                false
        );

    }

    /**
     * Back is consumed on press; the exit happens on release in keyUp.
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
     * Other input returns false so it reaches the dialog's buttons.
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
