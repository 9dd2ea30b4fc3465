/*
 * Shows the in-race pause menu. It covers the whole screen with a black texture and, on its first
 * act, creates five ButtonActors on the RaceStage: exit, restart, continue, sound and music. Each
 * button is registered with the stage both as an actor, for drawing, and as an input processor,
 * for touches. Its click either calls back into RaceStage or toggles a ResourcesAll setting.
 * destroyMenu removes the buttons and the menu itself from the stage.
 */
package mendel.vasilii.spacerace.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import mendel.vasilii.spacerace.R;
import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.SpaceRaceGame;
import mendel.vasilii.spacerace.interfaces.ClickInterface;
import mendel.vasilii.spacerace.stages.RaceStage;

public class GameMenuActor extends Actor {
    private static final float WIDTH = 300;
    private static final float HEIGHT = 400;
    protected boolean mIsInit;
    protected ResourcesAll mResourcesAll;
    protected RaceStage mRaceStage;
    protected ButtonActor mExitButton;
    protected ButtonActor mRestartButton;
    protected ButtonActor mContinueButton;
    protected ButtonActor mSoundButton;
    protected ButtonActor mMusicButton;
    protected TextureRegion mBlack;

    public GameMenuActor(RaceStage raceStage) {
        mResourcesAll = ResourcesAll.newInstance();
        mRaceStage = raceStage;

        mBlack = mResourcesAll.getTextureRegion("black.png");
        // The bounds describe a 300x400 panel, while draw fills the entire virtual screen
        // regardless of them.
        setBounds(250, 40, WIDTH, HEIGHT);
        setZIndex(2);
    }

    // Buttons are created lazily on the first act call
    @Override
    public void act(float delta) {
        // The flag makes sure init runs only once, however many frames act is called.
        if (mIsInit) {
            return;
        }
        mIsInit = true;
        init();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(mBlack, 0, 0, SpaceRaceGame.WIDTH, SpaceRaceGame.HEIGHT);
    }

    protected void init() {
        // Text buttons are 200x70 at x 300, stacked at y 125, 230 and 335 from bottom to top:
        // exit, restart, continue.
        mExitButton = new ButtonActor(300, 125, 200, 70, "green_button");
        mExitButton.setText(ResourcesAll.getString(R.string.exit));
        mExitButton.setClickInterface(new ClickInterface() {
            @Override
            public void click() {
                mRaceStage.exit();
            }
        });
        mExitButton.setZIndex(2);
        mRaceStage.addInputProcessor(mExitButton);
        mRaceStage.addActor(mExitButton);

        mRestartButton = new ButtonActor(300, 230, 200, 70, "green_button");
        mRestartButton.setText(ResourcesAll.getString(R.string.restart));
        mRestartButton.setClickInterface(new ClickInterface() {
            @Override
            public void click() {
                mRaceStage.restart();
            }
        });
        mRestartButton.setZIndex(2);
        mRaceStage.addInputProcessor(mRestartButton);
        mRaceStage.addActor(mRestartButton);

        mContinueButton = new ButtonActor(300, 335, 200, 70, "green_button");
        mContinueButton.setText(ResourcesAll.getString(R.string.continue_game));
        mContinueButton.setClickInterface(new ClickInterface() {
            @Override
            public void click() {
                mRaceStage.continueGame();
            }
        });
        mContinueButton.setZIndex(2);
        mRaceStage.addInputProcessor(mContinueButton);
        mRaceStage.addActor(mContinueButton);

        // Frame index in sound_icons.png: 3 when sound is on and 2 when off; the music button uses
        // 1 and 0.
        int icon = mResourcesAll.isSound() ? 3 : 2;
        mSoundButton = new ButtonActor(310, 45, 75, 75, mResourcesAll.getRegionW("sound_icons.png", icon, 4));
        mSoundButton.setClickInterface(new ClickInterface() {
            @Override
            public void click() {
                mResourcesAll.editSound();
                // The setting is re-read after editSound toggles it, so the icon shows the new
                // state.
                int icon = mResourcesAll.isSound() ? 3 : 2;
                mSoundButton.setTextureRegion(mResourcesAll.getRegionW("sound_icons.png", icon, 4));
            }
        });
        mRaceStage.addActor(mSoundButton);
        mRaceStage.addInputProcessor(mSoundButton);

        icon = mResourcesAll.isMusic() ? 1 : 0;
        mMusicButton = new ButtonActor(425, 45, 75, 75, mResourcesAll.getRegionW("sound_icons.png", icon, 4));
        mMusicButton.setClickInterface(new ClickInterface() {
            @Override
            public void click() {
                mResourcesAll.editMusic();
                int icon = 0;
                // Besides switching the icon, the music toggle starts or stops playback at once.
                if (mResourcesAll.isMusic()) {
                    icon = 1;
                    mResourcesAll.startMusic();
                } else {
                    mResourcesAll.stopMusic();
                }
                mMusicButton.setTextureRegion(mResourcesAll.getRegionW("sound_icons.png", icon, 4));
            }
        });
        mRaceStage.addActor(mMusicButton);
        mRaceStage.addInputProcessor(mMusicButton);
    }

    /**
     * Call this only after the first act, since the button fields stay null until init has run.
     */
    public void destroyMenu() {
        mExitButton.remove();
        mRestartButton.remove();
        mContinueButton.remove();
        mSoundButton.remove();
        mMusicButton.remove();
        remove();
    }
}
