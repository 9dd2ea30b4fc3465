/*
 * Checks that a new player's data survives a restart by building SpaceRaceGame twice on the
 * application context.
 */
package mendel.vasilii.spacerace;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import mendel.vasilii.spacerace.database.SpaceRaceDatabase;
import mendel.vasilii.spacerace.models.PlayerModel;

@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

    /** Job 22: a fresh install stores a level-1 player that the next start reads back. */
    @Test
    public void newPlayerIsStoredAndReadBackAfterRestart() {
        // Clearing sInstance stops the second game from reusing the first game's database object,
        // as a real restart would.
        ReflectionHelpers.setStaticField(SpaceRaceDatabase.class, "sInstance", null);
        SpaceRaceGame first = new SpaceRaceGame(RuntimeEnvironment.getApplication());
        first.getPlayerModel().addMoney(70);
        first.savePlayer();

        ReflectionHelpers.setStaticField(SpaceRaceDatabase.class, "sInstance", null);
        PlayerModel player = new SpaceRaceGame(RuntimeEnvironment.getApplication()).getPlayerModel();
        assertEquals(1, player.getLevel());
        // Compares against the first game's money rather than 70, so the test holds whatever
        // amount a new player starts with.
        assertEquals(first.getPlayerModel().getMoney(), player.getMoney());
    }
}
