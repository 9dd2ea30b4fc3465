/*
 * Creates and upgrades the SQLite file that holds the game's saved data, using the table and
 * column names from SpaceRaceDbSchema. The platform calls onCreate on a fresh install to build all
 * six tables. It calls onUpgrade when the stored schema version is below VERSION. A version-1
 * database gets only the settings table added, and every other table stays as it was.
 */
package mendel.vasilii.spacerace.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import mendel.vasilii.spacerace.database.SpaceRaceDbSchema.AchievementsTable;
import mendel.vasilii.spacerace.database.SpaceRaceDbSchema.CalibrateTable;
import mendel.vasilii.spacerace.database.SpaceRaceDbSchema.LevelsRecordsTable;
import mendel.vasilii.spacerace.database.SpaceRaceDbSchema.PlayerDataTable;
import mendel.vasilii.spacerace.database.SpaceRaceDbSchema.PlayerSkillsTable;
import mendel.vasilii.spacerace.database.SpaceRaceDbSchema.SettingsTable;

public class SpaceRaceBaseHelper extends SQLiteOpenHelper {
    /**
     * Raising VERSION makes the platform run onUpgrade on existing installs. Any new table must
     * then be created both in onCreate and in a matching oldVersion branch of onUpgrade.
     */
    private static final int VERSION = 2;
    private static final String DATABASE_NAME = "space_race.db";

    public SpaceRaceBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // level and world are declared with no type, so SQLite keeps whatever is put in.
        // SpaceRaceDatabase stores ints there and matches them with numeric WHERE comparisons.
        String createLR = "create table " + LevelsRecordsTable.NAME
                + "( _id integer primary key autoincrement, "
                + LevelsRecordsTable.Cols.LEVEL + ", "
                + LevelsRecordsTable.Cols.WORLD + ", "
                + LevelsRecordsTable.Cols.POINTS + " integer, "
                + LevelsRecordsTable.Cols.STAR1 + " integer, "
                + LevelsRecordsTable.Cols.STAR2 + " integer, "
                + LevelsRecordsTable.Cols.STAR3 + " integer)";
        db.execSQL(createLR);

        String createPD = "create table " + PlayerDataTable.NAME
                + "( _id integer primary key autoincrement, "
                + PlayerDataTable.Cols.PLAYER_NAME + ", "
                + PlayerDataTable.Cols.LEVEL + ", "
                + PlayerDataTable.Cols.EXPERIENCE + ", "
                + PlayerDataTable.Cols.MONEY + ")";
        db.execSQL(createPD);

        String createPS = "create table " + PlayerSkillsTable.NAME
                + "( _id integer primary key autoincrement, "
                + PlayerSkillsTable.Cols.SKILL_NAME + ", "
                + PlayerSkillsTable.Cols.LEVEL + ")";
        db.execSQL(createPS);

        // This table has no _id and no key, so rows are told apart only by the type column.
        // SpaceRaceDatabase.saveGyroscope fills that column with the values 0 through 6.
        String createCL = "create table " + CalibrateTable.NAME
                + "( " + CalibrateTable.Cols.TYPE + " integer, "
                + CalibrateTable.Cols.VALUE + ")";

        db.execSQL(createCL);

        // The primary key on the achievement column makes the database reject a second row with
        // the same name, so each achievement is stored at most once.
        String createACH = "create table " + AchievementsTable.NAME
                + "( " + AchievementsTable.Cols.ACHIEVEMENT + " primary key)";

        db.execSQL(createACH);

        // The settings table has no key. One row per name is kept only because
        // SpaceRaceDatabase.setSetting looks the name up before inserting.
        String createSTTNG = "create table " + SettingsTable.NAME
                + "( " + SettingsTable.Cols.NAME + ", "
                + SettingsTable.Cols.VALUE +  ")";
        db.execSQL(createSTTNG);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Only the settings table is missing from a version-1 database. This statement must match
        // the one in onCreate so that fresh and upgraded installs end up with the same schema.
        if(oldVersion < 2) {
            String createSTTNG = "create table " + SettingsTable.NAME
                    + "( " + SettingsTable.Cols.NAME + ", "
                    + SettingsTable.Cols.VALUE +  ")";
            db.execSQL(createSTTNG);
        }
    }
}
