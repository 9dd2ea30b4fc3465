/*
 * Turns the current row of a cursor over player_data or levels_records into a model object. The
 * caller must position the cursor on a row first. Each getter reads only that row and looks
 * columns up by name, so column order in the query does not matter.
 */
package mendel.vasilii.spacerace.database;

import android.database.Cursor;
import android.database.CursorWrapper;

import mendel.vasilii.spacerace.database.SpaceRaceDbSchema.LevelsRecordsTable;
import mendel.vasilii.spacerace.database.SpaceRaceDbSchema.PlayerDataTable;
import mendel.vasilii.spacerace.models.PlayerModel;
import mendel.vasilii.spacerace.models.RecordModel;

public class SpaceRaceCursorWrapper extends CursorWrapper {
    public SpaceRaceCursorWrapper(Cursor cursor) {
        super(cursor);
    }

    /**
     * PlayerModel is created from the level through newInstance, and experience and money are set
     * afterwards. The player_name column is not read.
     */
    public PlayerModel getPlayerModel() {
        int level = getInt(getColumnIndex(PlayerDataTable.Cols.LEVEL));
        PlayerModel player = PlayerModel.newInstance(level);

        long exp = getLong(getColumnIndex(PlayerDataTable.Cols.EXPERIENCE));
        long money = getLong(getColumnIndex(PlayerDataTable.Cols.MONEY));

        player.setExperience(exp);
        player.setMoney(money);

        return player;
    }

    /**
     * Copies all six record columns. The points column becomes the model's record value, and each
     * star is read as an int flag.
     */
    public RecordModel getRecordModel() {
        int level = getInt(getColumnIndex(LevelsRecordsTable.Cols.LEVEL));
        int world = getInt(getColumnIndex(LevelsRecordsTable.Cols.WORLD));
        long scores = getLong(getColumnIndex(LevelsRecordsTable.Cols.POINTS));
        int star1 = getInt(getColumnIndex(LevelsRecordsTable.Cols.STAR1));
        int star2 = getInt(getColumnIndex(LevelsRecordsTable.Cols.STAR2));
        int star3 = getInt(getColumnIndex(LevelsRecordsTable.Cols.STAR3));

        RecordModel recordModel = new RecordModel();
        recordModel.setLevel(level);
        recordModel.setWorld(world);
        recordModel.setRecord(scores);
        recordModel.setStar1(star1);
        recordModel.setStar2(star2);
        recordModel.setStar3(star3);

        return recordModel;
    }
}
