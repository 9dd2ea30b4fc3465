/*
 * Drives the launcher through the Device helper under Robolectric to check rewarded and
 * interstitial ads, games-service sign-in, cloud saves and achievements. Outcomes are read from
 * messages that ShadowLog captured under the AdService and GamesService tags, and from private
 * stage fields fetched by reflection. Each test starts its own Device, and tests about restarts
 * call Device.start() a second time to see what the first one left behind.
 */
package mendel.vasilii.spacerace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import mendel.vasilii.spacerace.actors.ButtonActor;
import mendel.vasilii.spacerace.database.SpaceRaceDatabase;
import mendel.vasilii.spacerace.gameutils.AchievementsHelper;
import mendel.vasilii.spacerace.stages.RaceStage;

@RunWith(RobolectricTestRunner.class)
public class AdsAndGamesTest {

    /**
     * Collects the message text logged under the tag, oldest first, so that the helpers below can
     * search by prefix or count exact matches.
     */
    private static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * The current stage must declare a field with exactly this name.
     */
    private static ButtonActor button(Device device, String name) {
        return ReflectionHelpers.getField(device.stage(), name);
    }

    /** Job 16: a watched video pays level x 100, and the button waits for the next video. */
    @Test
    public void rewardedVideoPaysAndHidesButtonUntilNextLoads() {
        Device device = Device.start();
        // No frames have run yet, so no video has reported loading and the button starts hidden;
        // after 70 frames the load has reported back.
        assertTrue(button(device, "mRewardButton").isHide());
        device.frames(70);
        assertFalse(button(device, "mRewardButton").isHide());

        // A fresh player is level 1, so one reward pays 1 x 100 = 100; the single frame lets the
        // posted onReward run.
        device.tap(60, 340);
        device.frames(1);
        assertEquals(100, SpaceRaceDatabase.getInstance(device.launcher()).getPlayerModel().getMoney());
        assertTrue(button(device, "mRewardButton").isHide());
        device.frames(70);
        assertFalse(button(device, "mRewardButton").isHide());
    }

    /** Job 18: Sign in connects to the games service and hides the button. */
    @Test
    public void signInHidesButton() {
        Device device = Device.start();
        device.tap(115, 60);
        device.frames(1);
        assertTrue(device.game().isConnected());
        assertTrue(button(device, "mSignInButton").isHide());
        assertTrue(log("GamesService").contains("signed in"));
    }

    /** Job 23: a player who signed in once is signed in silently at the next start; a new install is not. */
    @Test
    public void signedInPlayerIsConnectedAtNextStart() {
        // The first start has no earlier sign-in, so the silent attempt on the first frame leaves
        // the game disconnected.
        Device device = Device.start();
        device.frames(1);
        assertFalse(device.game().isConnected());
        assertFalse(button(device, "mSignInButton").isHide());
        device.tap(115, 60);

        // The sign-in from the first device's tap is not cleared before this second start, which
        // then connects silently on its first frame.
        Device restarted = Device.start();
        restarted.frames(1);
        assertTrue(restarted.game().isConnected());
        assertTrue(button(restarted, "mSignInButton").isHide());
    }

    /** Job 24: a race result saves the game only while signed in, with the race's money in it. */
    @Test
    public void raceResultSavesGameWhileSignedIn() {
        Device device = Device.start();
        loseLevel1(device);
        // While the game is disconnected, no "game saved" message is logged at all.
        assertNull(last(log("GamesService"), "game saved"));

        // Three BACK presses return from the race to the screen where 115,60 is the sign-in
        // button; the second race then runs while connected.
        device.play("back; back; back; tap 115,60");
        loseLevel1(device);
        long money = SpaceRaceDatabase.getInstance(device.launcher()).getPlayerModel().getMoney();
        // The commas on both sides keep a longer number that merely contains the stored money from
        // matching.
        assertTrue(last(log("GamesService"), "game saved").contains(", money " + money + ","));
    }

    /**
     * Loses world 0, level 1 by setting the range to the target maximum; the 40 added first gives
     * the race some money to save.
     */
    private static void loseLevel1(Device device) {
        device.game().openLevel(0, 1);
        device.frames(2);
        RaceStage race = (RaceStage) device.stage();
        race.getStageModel().addMoney(40);
        race.getStageModel().setRange((long) race.getLevelModel().getTargetMaxRange());
        device.frames(3);
    }

    /**
     * Jobs 9, 17: the pause menu shows the banner and its toggle stops the race's music, Continue
     * hides the banner; a third restart shows an interstitial.
     */
    @Test
    public void pauseMenuBannerAndThirdRestartInterstitial() {
        Device device = Device.start();
        device.frames(70);
        // Play, then the first world, then the level 1 tile: this is the same path LevelsTest uses
        // to start a race, and the race's music plays.
        device.play("tap 625,380; tap 220,240; tap 100,310");
        assertTrue(device.music());
        // BACK during a race opens the pause menu, which shows the banner.
        device.back();
        assertEquals("banner shown", last(log("AdService"), "banner"));
        // As these assertions show, 462,82 is the music toggle and 400,370 is Continue.
        device.tap(462, 82);
        assertFalse(device.music());
        device.tap(400, 370);
        assertEquals("banner hidden", last(log("AdService"), "banner"));

        // Each BACK followed by 400,265 is one restart from the pause menu; after two of them no
        // interstitial has been shown, and the third shows one.
        device.play("back; tap 400,265; back; tap 400,265");
        assertFalse(log("AdService").contains("interstitial shown"));
        device.play("back; tap 400,265");
        assertTrue(log("AdService").contains("interstitial shown"));
    }

    /**
     * Returns the last message that starts with the prefix, or null when none does, so assertions
     * see the most recent state.
     */
    private static String last(List<String> messages, String prefix) {
        String found = null;
        for (String message : messages) {
            if (message.startsWith(prefix)) {
                found = message;
            }
        }
        return found;
    }

    /** Job 19: an achievement reached while signed in is stored once and unlocked once. */
    @Test
    public void achievementIsStoredAndUnlockedOnce() {
        Device device = Device.start();
        device.tap(115, 60);
        // Called twice with the same level, so the second call must neither store nor unlock the
        // achievement again.
        AchievementsHelper.checkLevelAchievement(5);
        AchievementsHelper.checkLevelAchievement(5);
        String name = device.launcher().getString(R.string.achievement_experienced_warrior_1);
        assertTrue(SpaceRaceDatabase.getInstance(device.launcher()).isCompleteAchievement(name));
        // Counts exact matches, so a repeated unlock would be counted as 2 even if both messages
        // were identical.
        int unlocks = 0;
        for (String message : log("GamesService")) {
            unlocks += message.equals("achievement unlocked: " + name) ? 1 : 0;
        }
        assertEquals(1, unlocks);
    }
}
