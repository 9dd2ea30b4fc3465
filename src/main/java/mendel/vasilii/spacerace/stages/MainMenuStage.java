/*
 * Builds the main menu and keeps its sign-in and rewarded-video widgets in step with the game's
 * connection and ad state. `initialize` registers the stage with the Android launcher as the
 * rewarded listener. It installs one InputMultiplexer as the global input processor and adds each
 * button and the info panel to it as they are created. Clicks either switch the game to a new
 * stage or call into the game for exit, sign-in or showing an ad. The ad callbacks
 * `onRewardLoaded` and `onReward` show or hide the reward widgets, and `act` toggles the sign-in
 * button every frame.
 */
package mendel.vasilii.spacerace.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import mendel.vasilii.spacerace.AndroidLauncher;
import mendel.vasilii.spacerace.QueryPreference;
import mendel.vasilii.spacerace.R;
import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.SpaceRaceGame;
import mendel.vasilii.spacerace.actors.ArrowActor;
import mendel.vasilii.spacerace.actors.BackgroundActor;
import mendel.vasilii.spacerace.actors.ButtonActor;
import mendel.vasilii.spacerace.actors.MenuInfoActor;
import mendel.vasilii.spacerace.actors.RewardTextActor;
import mendel.vasilii.spacerace.interfaces.ClickInterface;
import mendel.vasilii.spacerace.interfaces.RewardedListener;

/**
 * stage главного меню
 */
public class MainMenuStage extends Stage implements RewardedListener {

    /**
     * Game handle used for stage switches, the player model, ads and the launcher context. Every
     * constructor assigns it before calling `initialize`, which dereferences it at once.
     */
    protected SpaceRaceGame mRaceGame;

    /**
     * Receives input for the actors added to it, tried in the order they were added.
     */
    protected InputMultiplexer mMultiplexer;
    //  кнопка входа в аккаунт
    protected  ButtonActor mSignInButton;
    //  кнопка вызова rewarded video
    protected ButtonActor mRewardButton;
    /**
     * Shows the reward amount of level times 100, the same amount `onReward` credits.
     */
    protected RewardTextActor mRewardTextActor;

    /**
     * @param raceGame текущая игра
     */
    public MainMenuStage(SpaceRaceGame raceGame) {
        super();
    mRaceGame = raceGame;
    // Must follow the assignment above, since `initialize` reads `mRaceGame` immediately.
    initialize();
}

    /**
     * @param viewport  viewport
     * @param raceGame текущая игра
     */
public MainMenuStage(Viewport viewport, SpaceRaceGame raceGame) {
        super(viewport);
        mRaceGame = raceGame;
        initialize();
   }

    /**
     * @param viewport  viewport
     * @param batch     batch
     * @param raceGame теущая игра
     */

    public MainMenuStage(Viewport viewport, Batch batch, SpaceRaceGame raceGame) {
        super(viewport, batch);
        mRaceGame = raceGame;
        initialize();
    }

    /**
     * метод инициализации
     */
    public void initialize(){
        ((AndroidLauncher) mRaceGame.getContext()).
                setRewardedListener(this);

        // Installing a fresh multiplexer replaces whatever processor the previous stage set, so
        // only this menu's actors receive input from now on.
        mMultiplexer = new InputMultiplexer();
        Gdx.input.setInputProcessor(mMultiplexer);
        // Added first so every later actor draws over the background.
        addActor(new BackgroundActor("background2.png"));

        MenuInfoActor menuInfoActor = new MenuInfoActor(mRaceGame);
        addActor(menuInfoActor);
        mMultiplexer.addProcessor(menuInfoActor);

          // The three menu buttons share x 500 and a size of 250 by 80, stacked 120 apart: exit at
          // y 100, options at 220, play at 340.
          ButtonActor exitButtonActor = new ButtonActor(
                500,100,250,80,
                "green_button") ;
        exitButtonActor.
                setText(ResourcesAll.getString(R.string.exit));
        exitButtonActor.setClickInterface(new ClickInterface() {
            @Override
            public void click() {
                mRaceGame.exit();
            }
        });
        mMultiplexer.addProcessor(exitButtonActor);
        addActor(exitButtonActor);

        ButtonActor optionsButton = new ButtonActor(
                500,220,250,80,
                "green_button");
        optionsButton.setText(ResourcesAll.getString(R.string.options));

        optionsButton.setClickInterface(new ClickInterface() {
            @Override
            public void click() {
                // The new stage installs its own multiplexer in its constructor, which takes input
                // away from this menu.
                OptionsStage stage = new OptionsStage(
                        new StretchViewport(SpaceRaceGame.WIDTH, SpaceRaceGame.HEIGHT),
                        mRaceGame);
                mRaceGame.setStage(stage);
            }
        });

        mMultiplexer.addProcessor(optionsButton);
        addActor(optionsButton);

        ButtonActor playButton = new ButtonActor(
                500,340,250,80,
                "green_button");
        playButton.setText(ResourcesAll.getString(R.string.play));

        playButton.setClickInterface(new ClickInterface() {
            @Override
            public void click() {
                WorldsStage stage = new WorldsStage(
                        new StretchViewport(SpaceRaceGame.WIDTH, SpaceRaceGame.HEIGHT), mRaceGame);
                mRaceGame.setStage(stage);
            }
        });

        mMultiplexer.addProcessor(playButton);
        addActor(playButton);

        // The sign-in button's visibility is not set here; `act` decides it on every frame.
        mSignInButton = new ButtonActor(
                30,30,170,60,
                "green_button",ButtonActor.DIALOG);
        mSignInButton.setText(ResourcesAll.getString(R.string.sign_in));
        mSignInButton.setLeftIcon("sign_in.png");
        mSignInButton.setClickInterface(new ClickInterface() {
            @Override
            public void click() {
                // Clicks while already connected do nothing.
                if (!mRaceGame.isConnected()) {
                    ((AndroidLauncher) mRaceGame.getContext()).startSignInIntent();
                }
            }
        });
        mMultiplexer.addProcessor(mSignInButton);
        addActor(mSignInButton);

        // The button starts hidden unless an ad is already loaded; `onRewardLoaded` reveals it
        // later.
        mRewardButton = new ButtonActor(
                30,310,60,60,
                "green_square_button");
        mRewardButton.setIcon("camera.png");
        mRewardButton.setClickInterface(new ClickInterface() {
            @Override
            public void click() {
                mRaceGame.showRewardAd();
            }
        });
        mMultiplexer.addProcessor(mRewardButton);
        mRewardButton.setHide(!mRaceGame.isRewardLoaded());
        addActor(mRewardButton);

        // The amount is computed once, when the actor is created. For example, level 3 shows 300,
        // and a later level change is not reflected until the menu is rebuilt.
        mRewardTextActor = new RewardTextActor(
                105,363,
                mRaceGame.getPlayerModel().getLevel()*100);
        mRewardTextActor.setHide(!mRaceGame.isRewardLoaded());
        addActor(mRewardTextActor);

//        если в памяти не написано что подсказка показана и если мы собрали больше 500
        if (0 ==
                QueryPreference.getShowShop(ResourcesAll.getContext())){
            // The shop hint appears once. It needs a stored flag of 0 and strictly more than 500
            // money, so exactly 500 does not qualify. The arrow uses the reward button's
            // coordinates 30, 310, and storing 1 stops later menus from adding it again.
            if (mRaceGame.getPlayerModel().getMoney()>500) {
                ArrowActor arrowActor = new ArrowActor(
                        mMultiplexer, 30, 310);
                arrowActor.setText(ResourcesAll.getString(
                        R.string.shop));
                addActor(arrowActor);
//                  пишем в memory
                 QueryPreference.setShowShop(ResourcesAll.getContext(),1);
            }
        }

    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Polling each frame hides the button as soon as the connection succeeds, without needing
        // a sign-in callback.
        if (mRaceGame.isConnected()){
            mSignInButton.setHide(true);
        }else {
            mSignInButton.setHide(false);
        }
    }

    /**
     * метод сообщение для course что загружен rewarded videa
     */
    @Override
    public void onRewardLoaded() {
        this.mRewardButton.setHide(false);
        mRewardTextActor.setHide(false);
    }
    /**
     * метод сообщение для course что пользователь посмотрел все
     */
    @Override
    public void onReward() {
        // The credit matches the amount shown by `mRewardTextActor`. Saving right away persists
        // it, and both widgets stay hidden until the next `onRewardLoaded`.
        mRaceGame.getPlayerModel().addMoney(
                mRaceGame.getPlayerModel().getLevel()*100);
        mRaceGame.savePlayer();

        mRewardButton.setHide(true);
        mRewardTextActor.setHide(true);
}
}
