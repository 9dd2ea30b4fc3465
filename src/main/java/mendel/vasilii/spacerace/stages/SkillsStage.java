package mendel.vasilii.spacerace.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import mendel.vasilii.spacerace.SpaceRaceGame;
import mendel.vasilii.spacerace.actors.BackgroundActor;
import mendel.vasilii.spacerace.actors.ButtonActor;
import mendel.vasilii.spacerace.actors.OneSkillActor;
import mendel.vasilii.spacerace.actors.SkillMenuInfoActor;
import mendel.vasilii.spacerace.actors.SkillsActor;
import mendel.vasilii.spacerace.dialogs.BuySkillDialog;
import mendel.vasilii.spacerace.interfaces.ClickInterface;
import mendel.vasilii.spacerace.models.PlayerModel;

/**
 * stage umeniy
 */
public class SkillsStage extends Stage {

    /**
     * NULL means no slide is running. NEXT and PREV give the slide direction while mSteps counts
     * down to 0.
     */
    public static final int STATE_NULL          = 0;
    public static final int STATE_NEXT          = 1;
    public static final int STATE_PREV          = 2;

    //количесвто шагов для эффекта бега
    public static final int STEPS = 20;

    public static final float DX = 40;

    /**
     * Page index, only ever 0 or 1.
     */
    protected int mCurrent=0;
    protected int mSteps=0;
    protected int mState=STATE_NULL;

    protected float mDelta = 0;

    protected SpaceRaceGame mRaceGame;
    protected InputMultiplexer mMultiplexer;

    //кнопка следующей
    private ButtonActor mButtonNext;
    private ButtonActor mButtonPrev;

    /**
     * Creates a stage with the specified viewport and batch.
     *
     * @param viewport      A viewport instance that holds an orthographic or perspective camera
     * @param batch         A {@link Batch} instance that will be used to draw the actors.
     * @param raceGame
     */
    public SkillsStage(Viewport viewport, Batch batch, SpaceRaceGame raceGame) {
        super(viewport,batch);
        mRaceGame = raceGame;
        initialization();
    }

    /**
     * Creates a stage with the specified viewport.
     *
     * @param viewport      A viewport instance that holds an orthographic or perspective camera
     * @param raceGame
     */
    public SkillsStage(Viewport viewport, SpaceRaceGame raceGame) {
        super(viewport);
        mRaceGame = raceGame;
        initialization();
    }

    /**
     * Creates a stage with the default viewport and batch.
     *
     * @param raceGame
     */
    public SkillsStage(SpaceRaceGame raceGame) {
        super();
        mRaceGame = raceGame;
        initialization();
    }

    public void initialization() {
        mMultiplexer = new InputMultiplexer();
        Gdx.input.setInputProcessor(mMultiplexer);
        // Added first, so BACK reaches keyUp before the buttons or the skill squares.
        mMultiplexer.addProcessor(this);

        //фон
        addActor(new BackgroundActor("background2.png"));
        //квадраты
        for (int i = 0; i <6; i++) {
            // Six skill squares, indexes 0 to 5.
            addActor(new SkillsActor(this,i));
        }
        // информация игрока
        addActor(new SkillMenuInfoActor(mRaceGame.
                getPlayerModel()));
        final float BUTTON_WIDTH = 45;
        final float BUTTON_HEIGHT = 45;
        final float BUTTON_Y = 345;

        //   кнока next
        mButtonNext = new ButtonActor(
                710,
                BUTTON_Y,
                BUTTON_WIDTH,
                BUTTON_HEIGHT,
                "yellow_arrow_next");
        mButtonNext.setClickInterface(new ClickInterface() {
            @Override
            public void click() {
                nextCurrent();
            }
        });
        mMultiplexer.addProcessor(mButtonNext);
        addActor(mButtonNext);

        //   кнока prev
        mButtonPrev = new ButtonActor(
                BUTTON_WIDTH,
                BUTTON_Y,
                BUTTON_WIDTH,
                BUTTON_HEIGHT,
                "yellow_arrow_prev");
        mButtonPrev.setClickInterface(new ClickInterface() {
            @Override
            public void click() {
                // Both arrows call nextCurrent(), which flips between pages 0 and 1, so one call
                // serves as "back" too.
                nextCurrent();
            }
        });
        mMultiplexer.addProcessor(mButtonPrev);
        addActor(mButtonPrev);
        // The stage starts on page 0, where only the next arrow is shown.
        mButtonPrev.setHide(true);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // обычне действия с delta time
        if (mSteps == 0){
            return;

        }

        // At most one step per frame, since mDelta resets after each step. At 60 fps (about 0.0167
        // s per frame) every frame passes 0.01, so 20 steps take about 20 frames, roughly 0.33 s.
        mDelta += delta;
        if (mDelta > 0.01){
            --mSteps;
            mDelta = 0;
            if (mSteps==0)
                mState = STATE_NULL;
        }

    }

    /**
     *
     * @return  модель игрока
     */
    public PlayerModel getPlayerModel() {
        return mRaceGame.getPlayerModel();
    }

    /**
     *
     * @return  SpaceGame
     */
    public SpaceRaceGame getRaceGame() {
        return mRaceGame;
    }

    /**
     *
     * @return состояние
     */
    public int getState() {
        return mState;
    }


    /**
     *
     * @return оставшееся количество шагов
     */
    public int getSteps() {
        return mSteps;
    }

    /**
     * метод показать диалог покупки умения
     *
     */
    public void showBuySkill(OneSkillActor oneSkillActor){

       BuySkillDialog buySkillDialog =
               new BuySkillDialog(this,oneSkillActor);
        addActor(buySkillDialog);
        // Index 0 puts the dialog ahead of the stage and buttons, so it sees input first.
        mMultiplexer.addProcessor(0,buySkillDialog);
      buySkillDialog.initialize();
    }

    /**
     * метод добавить обработчик
     * @param inputProcessor обработчик
     */
    public void addInput(InputProcessor inputProcessor){
        mMultiplexer.addProcessor(inputProcessor);
    }

    /**
     * метод добавить обработчик
     *
     * @param index линия на которую вставлять
     * @param inputProcessor обработчик
     */
    public void addInput(int index, InputProcessor inputProcessor){
        mMultiplexer.addProcessor(index,inputProcessor);
    }

    /**
     * метод удалить обработчик
     * @param inputProcessor обработчик
     */
    public void removeInput(InputProcessor inputProcessor){
        mMultiplexer.removeProcessor(inputProcessor);
    }


    protected void nextCurrent(){

        // A click during a running slide still flips the page and restarts the count at STEPS.
        if (mCurrent == 0) {
              mState = STATE_NEXT;
            mSteps = STEPS;

//            кнопки
            mButtonNext.setHide(true);
            mButtonPrev.setHide(false);

            mCurrent++;
        }else if (mCurrent == 1) {
            mState = STATE_PREV;
            mSteps = STEPS;

//            кнопки
            mButtonNext.setHide(false);
            mButtonPrev.setHide(true);

            mCurrent--;
        }
    }



    @Override
    public boolean keyUp(int keyCode) {
        if  (keyCode == Input.Keys.BACK){
            // Saves through the game before going back to the main menu.
            mRaceGame.saveGPS();
            MainMenuStage mainMenuStage = new MainMenuStage(
                    new StretchViewport(SpaceRaceGame.WIDTH, SpaceRaceGame.HEIGHT), mRaceGame);
            mRaceGame.setStage(mainMenuStage);
            return true;
        }


        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        // Returning true marks the BACK key-down as handled. The stage switch happens only on key
        // up.
        return (keycode == Input.Keys.BACK);
    }
}
