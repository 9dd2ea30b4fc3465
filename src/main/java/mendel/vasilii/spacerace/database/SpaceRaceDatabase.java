/*
 * Serves as the single access point for the game's stored data: level records and stars, player
 * progress and skills, gyroscope calibration, achievements and settings. getInstance opens one
 * writable SQLiteDatabase through SpaceRaceBaseHelper on first use, and every method runs its SQL
 * on that shared handle. Most writes read first and then choose between insert and update, because
 * only the achievements table has a key that would reject duplicates. Record and player rows are
 * decoded by SpaceRaceCursorWrapper. Skill rows are matched by name strings, which setSkills and
 * getSkillsModel must spell identically.
 */
package mendel.vasilii.spacerace.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import mendel.vasilii.spacerace.GyroscopeControl;
import mendel.vasilii.spacerace.database.SpaceRaceDbSchema.AchievementsTable;
import mendel.vasilii.spacerace.database.SpaceRaceDbSchema.CalibrateTable;
import mendel.vasilii.spacerace.database.SpaceRaceDbSchema.LevelsRecordsTable;
import mendel.vasilii.spacerace.database.SpaceRaceDbSchema.PlayerDataTable;
import mendel.vasilii.spacerace.database.SpaceRaceDbSchema.PlayerSkillsTable;
import mendel.vasilii.spacerace.database.SpaceRaceDbSchema.SettingsTable;
import mendel.vasilii.spacerace.models.PlayerModel;
import mendel.vasilii.spacerace.models.RecordModel;
import mendel.vasilii.spacerace.models.SkillsModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpaceRaceDatabase {
    /**
     * Opened once in the constructor and never closed here. All methods share this handle.
     */
    private SQLiteDatabase mDatabase;
    private static SpaceRaceDatabase sInstance;

    private Context mContext;

    /**
     * The first caller's context is kept for the instance's whole life. Later calls ignore their
     * argument and get the same object back.
     */
    public static SpaceRaceDatabase getInstance(Context context) {
        if(sInstance == null) {
            sInstance = new SpaceRaceDatabase(context);
        }

        return sInstance;
    }

    private SpaceRaceDatabase(Context context) {
        mContext = context;
        mDatabase = new SpaceRaceBaseHelper(mContext).getWritableDatabase();
    }

    /**
     * Merges one level result into the stored row for its level and world. With no stored row, the
     * result is inserted as given. If the new points are higher, the new row replaces the stored
     * one but keeps any star2 or star3 already earned. Otherwise the stored points stay and only
     * newly earned star2 or star3 flags are added. Example: stored 500 points with stars 1,1,0 and
     * new 300 points with stars 1,0,1 give 500 points with stars 1,1,1.
     */
    public void setRecord(RecordModel record) {
        String where = LevelsRecordsTable.Cols.LEVEL + "=" + record.getLevel()
                + " AND " + LevelsRecordsTable.Cols.WORLD + "=" + record.getWorld();
        RecordModel existRecord = getRecord(record.getLevel(), record.getWorld());
        if(existRecord == null) {
            ContentValues values = getContentValues(record);
            mDatabase.insert(LevelsRecordsTable.NAME, null, values);
        } else if(record.getRecord() > existRecord.getRecord()) {

            // Stars are 0/1 flags, so once a star is stored as 1 it stays 1 whichever result wins.
            if(existRecord.getStar2() == 1) {
                record.setStar2(1);
            }

            if(existRecord.getStar3() == 1) {
                record.setStar3(1);
            }

            ContentValues values = getContentValues(record);
            mDatabase.update(LevelsRecordsTable.NAME, values, where, null);
        } else {
            // In this branch, star1 and points of the stored row are kept unchanged.
            if(record.getStar2() == 1) {
                existRecord.setStar2(1);
            }

            if(record.getStar3() == 1) {
                existRecord.setStar3(1);
            }

            ContentValues values = getContentValues(existRecord);
            mDatabase.update(LevelsRecordsTable.NAME, values, where, null);
        }
    }

    /**
     * Inserts the setting when getSetting finds no row for the name. Otherwise it updates the
     * value, matching the row by name as a bound argument.
     */
    public void setSetting(String name, String value) {
        String setting = getSetting(name);

        if(setting == null) {
            ContentValues values = new ContentValues();
            values.put(SettingsTable.Cols.NAME, name);
            values.put(SettingsTable.Cols.VALUE, value);
            mDatabase.insert(SettingsTable.NAME, null, values);
        } else {
            ContentValues values = new ContentValues();
            values.put(SettingsTable.Cols.VALUE, value);
            String where = SettingsTable.Cols.NAME + "=?";
            mDatabase.update(SettingsTable.NAME, values, where, new String[]{String.valueOf(name)});
        }
    }

    /**
     * Returns the value column of the first row with this name, or null when no row exists. The
     * cursor is closed on both paths.
     */
    public String getSetting(String name) {
        String where = SettingsTable.Cols.NAME + "=?";
        Cursor cursor = mDatabase.query(SettingsTable.NAME, null, where, new String[]{String.valueOf(name)}, null, null, null);
        cursor.moveToFirst();

        if(cursor.isAfterLast()) {
            cursor.close();
            return null;
        }

        String setting = cursor.getString(cursor.getColumnIndex(SettingsTable.Cols.VALUE));
        cursor.close();

        return setting;
    }

    /**
     * Counts the records, across every world, whose star1 flag is 1. COUNT always yields one row,
     * so the empty branch only guards.
     */
    public int getTotalLevels() {
        String request = "SELECT COUNT(*) FROM " + LevelsRecordsTable.NAME
                + " WHERE " + LevelsRecordsTable.Cols.STAR1 + "=1";
        Cursor cursor = mDatabase.rawQuery(request, null);
        cursor.moveToFirst();

        if(cursor.isAfterLast()) {
            cursor.close();
            return 0;
        } else {
            int level = cursor.getInt(0);
            cursor.close();
            return level;
        }
    }

    /**
     * Gives the highest level with star1 set in this world. With no match, MAX still returns one
     * row holding NULL, so the result comes from getInt on that NULL rather than from the empty
     * branch.
     */
    public int getLastLevel(int world) {
        String request = "SELECT MAX(level) FROM " + LevelsRecordsTable.NAME
                + " WHERE " + LevelsRecordsTable.Cols.WORLD + "=" + world
                + " AND " + LevelsRecordsTable.Cols.STAR1+"=1";
        Cursor cursor = mDatabase.rawQuery(request, null);
        cursor.moveToFirst();

        if(cursor.isAfterLast()) {
            cursor.close();
            return 0;
        }
        else {
            int level = cursor.getInt(0);
            cursor.close();
            return level;
        }

    }

    /**
     * Returns the record for this level and world, or null. The finally block closes the cursor on
     * both return paths.
     */
    public RecordModel getRecord(int level, int world) {
        String where = LevelsRecordsTable.Cols.LEVEL + "=" + level
                        + " AND " + LevelsRecordsTable.Cols.WORLD + "=" + world;
        SpaceRaceCursorWrapper cursor = queryRecords(where, null);
        try {
            cursor.moveToFirst();
            if (cursor.isAfterLast()) {
                return null;
            }

            return cursor.getRecordModel();
        } finally {
            cursor.close();
        }
    }

    /**
     * Stores the seven values control.get(0) to control.get(6), one row per index in the type
     * column. If the table is empty, seven rows are inserted. Otherwise each row is updated by its
     * type. The transaction commits the seven writes together.
     */
    public void saveGyroscope(GyroscopeControl control) {
        Cursor cursor = mDatabase.rawQuery("SELECT type FROM " + CalibrateTable.NAME, null);
        cursor.moveToFirst();
        boolean isInsert = cursor.isAfterLast();
        cursor.close();

        mDatabase.beginTransaction();
        try {
            for (int i = 0; i < 7; i++) {
                ContentValues values = new ContentValues();
                values.put(CalibrateTable.Cols.TYPE, i);
                values.put(CalibrateTable.Cols.VALUE, control.get(i));
                if (isInsert) {
                    mDatabase.insert(CalibrateTable.NAME, null, values);
                } else {
                    mDatabase.update(CalibrateTable.NAME, values, CalibrateTable.Cols.TYPE + "=" + i, null);
                }
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * Passes each stored (type, value) pair to control.set, from type 6 down to 0. An empty table
     * leaves control as it was.
     */
    public void readGyroscope(GyroscopeControl control) {
        Cursor cursor = mDatabase.query(CalibrateTable.NAME, null, null, null, null, null, CalibrateTable.Cols.TYPE + " DESC");
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            control.set(cursor.getInt(cursor.getColumnIndex(CalibrateTable.Cols.TYPE)),
                    cursor.getFloat(cursor.getColumnIndex(CalibrateTable.Cols.VALUE)));
            cursor.moveToNext();
        }
        cursor.close();
    }

    /**
     * Counts the stars earned in a world as the sum of star1, star2 and star3 over its records,
     * using one query per column. Example: levels with stars 1,1,0 and 1,0,0 give 2 + 1 + 0 = 3.
     */
    public int getStarsSize(int world) {
        String request = "SELECT SUM("+LevelsRecordsTable.Cols.STAR1+")"
                + " FROM " + LevelsRecordsTable.NAME
                + " WHERE " + LevelsRecordsTable.Cols.WORLD + "=" + world;
        Cursor cursor = mDatabase.rawQuery(request, null);
        cursor.moveToFirst();
        int sum = cursor.getInt(0);
        cursor.close();

        request = "SELECT SUM("+LevelsRecordsTable.Cols.STAR2+")"
                + " FROM " + LevelsRecordsTable.NAME
                + " WHERE " + LevelsRecordsTable.Cols.WORLD + "=" + world;
        cursor = mDatabase.rawQuery(request, null);
        cursor.moveToFirst();
        sum += cursor.getInt(0);
        cursor.close();

        request = "SELECT SUM("+LevelsRecordsTable.Cols.STAR3+")"
                + " FROM " + LevelsRecordsTable.NAME
                + " WHERE " + LevelsRecordsTable.Cols.WORLD + "=" + world;
        cursor = mDatabase.rawQuery(request, null);
        cursor.moveToFirst();
        sum += cursor.getInt(0);
        cursor.close();

        return sum;
    }

    /**
     * Returns every record of every world, ordered by level descending through queryRecords. The
     * list is empty when no records exist.
     */
    public List<RecordModel> getRecords() {
        List<RecordModel> records = new ArrayList<>();
        SpaceRaceCursorWrapper cursor = queryRecords(null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                records.add(cursor.getRecordModel());
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return records;
    }

    /**
     * Decodes the first player_data row. When the table is empty it logs a warning and returns
     * null, so callers must handle null.
     */
    public PlayerModel getPlayerModel() {
        SpaceRaceCursorWrapper cursor = queryPlayer(null, null);
        PlayerModel model = null;
        try {
            cursor.moveToFirst();
            if(!cursor.isAfterLast()) {
                model = cursor.getPlayerModel();
            } else {
                Log.w("MyTag", "no player model");
            }
        } finally {
            cursor.close();
        }

        return model;
    }

    /**
     * Inserts the player row when player_data is empty. Otherwise it updates every row, since
     * autoincrement ids are never negative and _id>=0 matches them all. It then calls setSkills,
     * so one call saves both progress and skills.
     */
    public void setPlayerModel(PlayerModel model) {
        Cursor cursor = mDatabase.query(PlayerDataTable.NAME, null, null, null, null, null, null);
        cursor.moveToFirst();

        ContentValues values = getContentValues(model);

        if(cursor.isAfterLast()) {
            mDatabase.insert(PlayerDataTable.NAME, null, values);
        } else {
            mDatabase.update(PlayerDataTable.NAME, values, PlayerDataTable.Cols._ID+">=0", null);
        }

        cursor.close();
        setSkills(model.getSkillsModel());
    }

    /**
     * Sets the level of an existing skill row by name. If the name is not stored yet, no row
     * changes and none is created.
     */
    public void updateSkill(String skillName, int skillLevel) {
        ContentValues values = new ContentValues();
        values.put(PlayerSkillsTable.Cols.LEVEL, skillLevel);
        String where = PlayerSkillsTable.Cols.SKILL_NAME + "=?";
        mDatabase.update(PlayerSkillsTable.NAME, values, where, new String[]{String.valueOf(skillName)});
    }

    /**
     * Writes the fourteen skill levels, each by update when its name is already stored and by
     * insert otherwise. The stored names are read once before the transaction. The transaction
     * commits all fourteen writes together.
     */
    public void setSkills(SkillsModel skillsModel) {
        List<String> skills = getColumn(PlayerSkillsTable.NAME, PlayerSkillsTable.Cols.SKILL_NAME);

        try {
            mDatabase.beginTransaction();

            ContentValues values = new ContentValues();
            values.put(PlayerSkillsTable.Cols.LEVEL, skillsModel.getHealthSkill());
            if(skills.contains("health")) {
                mDatabase.update(PlayerSkillsTable.NAME, values, PlayerSkillsTable.Cols.SKILL_NAME+ "='health'", null);
            } else {
                // The name is added only for an insert. An update selects the row by name in its
                // WHERE clause instead.
                values.put(PlayerSkillsTable.Cols.SKILL_NAME, "health");
                mDatabase.insert(PlayerSkillsTable.NAME, null, values);

            }

            // Each skill gets a fresh ContentValues, so a skill_name added by an earlier insert
            // branch is not carried into this skill's update.
            values = new ContentValues();
            values.put(PlayerSkillsTable.Cols.LEVEL, skillsModel.getPlayerVelocitySkill());
            if(skills.contains("velocity")) {
                mDatabase.update(PlayerSkillsTable.NAME, values, PlayerSkillsTable.Cols.SKILL_NAME+ "='velocity'", null);
            } else {
                values.put(PlayerSkillsTable.Cols.SKILL_NAME, "velocity");
                mDatabase.insert(PlayerSkillsTable.NAME, null, values);
            }

            values = new ContentValues();
            values.put(PlayerSkillsTable.Cols.LEVEL, skillsModel.getFireVelocitySkill());
            if(skills.contains("fire_velocity")) {
                mDatabase.update(PlayerSkillsTable.NAME, values, PlayerSkillsTable.Cols.SKILL_NAME+ "='fire_velocity'", null);
            } else {
                values.put(PlayerSkillsTable.Cols.SKILL_NAME, "fire_velocity");
                mDatabase.insert(PlayerSkillsTable.NAME, null, values);
            }

            values = new ContentValues();
            values.put(PlayerSkillsTable.Cols.LEVEL, skillsModel.getFirePowerSkill());
            if(skills.contains("fire_power")) {
                mDatabase.update(PlayerSkillsTable.NAME, values, PlayerSkillsTable.Cols.SKILL_NAME+ "='fire_power'", null);
            } else {
                values.put(PlayerSkillsTable.Cols.SKILL_NAME, "fire_power");
                mDatabase.insert(PlayerSkillsTable.NAME, null, values);
            }

            values = new ContentValues();
            values.put(PlayerSkillsTable.Cols.LEVEL, skillsModel.getRateOfFireSkill());
            if(skills.contains("rate_of_fire")) {
                mDatabase.update(PlayerSkillsTable.NAME, values, PlayerSkillsTable.Cols.SKILL_NAME+ "='rate_of_fire'", null);
            } else {
                values.put(PlayerSkillsTable.Cols.SKILL_NAME, "rate_of_fire");
                mDatabase.insert(PlayerSkillsTable.NAME, null, values);
            }

            values = new ContentValues();
            values.put(PlayerSkillsTable.Cols.LEVEL, skillsModel.getRocketVelocitySkill());
            if(skills.contains("rocket_velocity")) {
                mDatabase.update(PlayerSkillsTable.NAME, values, PlayerSkillsTable.Cols.SKILL_NAME+ "='rocket_velocity'", null);
            } else {
                values.put(PlayerSkillsTable.Cols.SKILL_NAME, "rocket_velocity");
                mDatabase.insert(PlayerSkillsTable.NAME, null, values);
            }

            values = new ContentValues();
            values.put(PlayerSkillsTable.Cols.LEVEL, skillsModel.getRocketPowerSkill());
            if(skills.contains("rocket_power")) {
                mDatabase.update(PlayerSkillsTable.NAME, values, PlayerSkillsTable.Cols.SKILL_NAME+ "='rocket_power'", null);
            } else {
                values.put(PlayerSkillsTable.Cols.SKILL_NAME, "rocket_power");
                mDatabase.insert(PlayerSkillsTable.NAME, null, values);
            }

            values = new ContentValues();
            values.put(PlayerSkillsTable.Cols.LEVEL, skillsModel.getRateOfRocketSkill());
            if(skills.contains("rate_of_rocket")) {
                mDatabase.update(PlayerSkillsTable.NAME, values, PlayerSkillsTable.Cols.SKILL_NAME+ "='rate_of_rocket'", null);
            } else {
                values.put(PlayerSkillsTable.Cols.SKILL_NAME, "rate_of_rocket");
                mDatabase.insert(PlayerSkillsTable.NAME, null, values);
            }

            values = new ContentValues();
            values.put(PlayerSkillsTable.Cols.LEVEL, skillsModel.getMagnetRadius());
            if(skills.contains("magnet_radius")) {
                mDatabase.update(PlayerSkillsTable.NAME, values, PlayerSkillsTable.Cols.SKILL_NAME+ "='magnet_radius'", null);
            } else {
                values.put(PlayerSkillsTable.Cols.SKILL_NAME, "magnet_radius");
                mDatabase.insert(PlayerSkillsTable.NAME, null, values);
            }

            values = new ContentValues();
            values.put(PlayerSkillsTable.Cols.LEVEL, skillsModel.getMagnetTime());
            if(skills.contains("magnet_time")) {
                mDatabase.update(PlayerSkillsTable.NAME, values, PlayerSkillsTable.Cols.SKILL_NAME+ "='magnet_time'", null);
            } else {
                values.put(PlayerSkillsTable.Cols.SKILL_NAME, "magnet_time");
                mDatabase.insert(PlayerSkillsTable.NAME, null, values);
            }

            values = new ContentValues();
            values.put(PlayerSkillsTable.Cols.LEVEL, skillsModel.getShieldRadius());
            if(skills.contains("shield_radius")) {
                mDatabase.update(PlayerSkillsTable.NAME, values, PlayerSkillsTable.Cols.SKILL_NAME+ "='shield_radius'", null);
            } else {
                values.put(PlayerSkillsTable.Cols.SKILL_NAME, "shield_radius");
                mDatabase.insert(PlayerSkillsTable.NAME, null, values);
            }

            values = new ContentValues();
            values.put(PlayerSkillsTable.Cols.LEVEL, skillsModel.getShieldTime());
            if(skills.contains("shield_time")) {
                mDatabase.update(PlayerSkillsTable.NAME, values, PlayerSkillsTable.Cols.SKILL_NAME+ "='shield_time'", null);
            } else {
                values.put(PlayerSkillsTable.Cols.SKILL_NAME, "shield_time");
                mDatabase.insert(PlayerSkillsTable.NAME, null, values);
            }

            values = new ContentValues();
            values.put(PlayerSkillsTable.Cols.LEVEL, skillsModel.getFireThree());
            if(skills.contains("fire_three")) {
                mDatabase.update(PlayerSkillsTable.NAME, values, PlayerSkillsTable.Cols.SKILL_NAME+ "='fire_three'", null);
            } else {
                values.put(PlayerSkillsTable.Cols.SKILL_NAME, "fire_three");
                mDatabase.insert(PlayerSkillsTable.NAME, null, values);
            }

            values = new ContentValues();
            values.put(PlayerSkillsTable.Cols.LEVEL, skillsModel.getFireTime());
            if(skills.contains("fire_time")) {
                mDatabase.update(PlayerSkillsTable.NAME, values, PlayerSkillsTable.Cols.SKILL_NAME+ "='fire_time'", null);
            } else {
                values.put(PlayerSkillsTable.Cols.SKILL_NAME, "fire_time");
                mDatabase.insert(PlayerSkillsTable.NAME, null, values);
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }

    }

    /**
     * Builds a SkillsModel from every skill row. Unknown names are skipped, and skills with no row
     * keep whatever SkillsModel starts with. The names here must match those written by setSkills.
     */
    public SkillsModel getSkillsModel() {
        SkillsModel model = new SkillsModel();
        Cursor cursor = mDatabase.query(SpaceRaceDbSchema.PlayerSkillsTable.NAME, null, null, null, null, null, null);
        try {
            cursor.moveToFirst();
            while(!cursor.isAfterLast()) {
                String skillName = cursor.getString(cursor.getColumnIndex(PlayerSkillsTable.Cols.SKILL_NAME));
                int skillLevel = cursor.getInt(cursor.getColumnIndex(PlayerSkillsTable.Cols.LEVEL));

                if(skillName.equals("health")) {
                    model.setHealthSkill(skillLevel);
                } else if(skillName.equals("velocity")) {
                    model.setPlayerVelocitySkill(skillLevel);
                } else if(skillName.equals("fire_velocity")) {
                    model.setFireVelocitySkill(skillLevel);
                } else if(skillName.equals("fire_power")) {
                    model.setFirePowerSkill(skillLevel);
                } else if(skillName.equals("rate_of_fire")) {
                    model.setRateOfFireSkill(skillLevel);
                } else if(skillName.equals("rocket_velocity")) {
                    model.setRocketVelocitySkill(skillLevel);
                } else if(skillName.equals("rocket_power")) {
                    model.setRocketPowerSkill(skillLevel);
                } else if(skillName.equals("rate_of_rocket")) {
                    model.setRateOfRocketSkill(skillLevel);
                } else if(skillName.equals("magnet_radius")) {
                    model.setMagnetRadius(skillLevel);
                } else if(skillName.equals("magnet_time")) {
                    model.setMagnetTime(skillLevel);
                } else if(skillName.equals("shield_radius")) {
                    model.setShieldRadius(skillLevel);
                } else if(skillName.equals("shield_time")) {
                    model.setShieldTime(skillLevel);
                } else if(skillName.equals("fire_three")) {
                    model.setFireThree(skillLevel);
                } else if(skillName.equals("fire_time")) {
                    model.setFireTime(skillLevel);
                }

                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return model;
    }

    /**
     * Returns one {type, level} JSON object per skill row, in query order. If a JSONException
     * occurs, the array built so far is returned.
     */
    public JSONArray getSkillsModelAsJsonArray() {
        JSONArray data = new JSONArray();

        Cursor cursor = mDatabase.query(SpaceRaceDbSchema.PlayerSkillsTable.NAME, null, null, null, null, null, null);
        try {
            cursor.moveToFirst();
            while(!cursor.isAfterLast()) {
                String skillName = cursor.getString(cursor.getColumnIndex(PlayerSkillsTable.Cols.SKILL_NAME));
                int skillLevel = cursor.getInt(cursor.getColumnIndex(PlayerSkillsTable.Cols.LEVEL));
                JSONObject object = new JSONObject();

                object.put("type", skillName);
                object.put("level", skillLevel);

                data.put(object);

                cursor.moveToNext();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return data;
    }

    /**
     * SQLiteDatabase.insert reports a constraint failure through its return value. That value is
     * ignored here, so adding an achievement twice leaves the single existing row.
     */
    public void addAchievement(String achievement) {
        ContentValues values = new ContentValues();
        values.put(AchievementsTable.Cols.ACHIEVEMENT, achievement);
        mDatabase.insert(AchievementsTable.NAME, null, values);
    }

    /**
     * Returns true when a row with this achievement name exists.
     */
    public boolean isCompleteAchievement(String achievement) {
        String where = AchievementsTable.Cols.ACHIEVEMENT + "=?";
        Cursor cursor = mDatabase.query(AchievementsTable.NAME, null, where, new String[]{String.valueOf(achievement)}, null, null, null);
        cursor.moveToFirst();
        boolean complete = !cursor.isAfterLast();
        cursor.close();
        return complete;
    }

    /**
     * Returns every value of one column as a string, in query order. setSkills uses it to learn
     * which skill names are already stored.
     */
    public List<String> getColumn(String table, String column) {
        List<String> rows = new ArrayList<>();
        Cursor cursor = mDatabase.query(table, new String[]{column}, null, null, null, null, null);
        try {
            cursor.moveToFirst();
            while(!cursor.isAfterLast()) {
                rows.add(cursor.getString(0));
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return rows;
    }

    /**
     * Orders results by level descending, which getRecords passes on to its callers.
     */
    private SpaceRaceCursorWrapper queryRecords(String whereClause, String[] whereArgs) {
        Cursor cursor = mDatabase.query(LevelsRecordsTable.NAME, null, whereClause, whereArgs, null, null, LevelsRecordsTable.Cols.LEVEL + " DESC");
        return new SpaceRaceCursorWrapper(cursor);
    }

    private SpaceRaceCursorWrapper queryPlayer(String whereClause, String[] whereArgs) {
        Cursor cursor = mDatabase.query(PlayerDataTable.NAME, null, whereClause, whereArgs, null, null, null);
        return new SpaceRaceCursorWrapper(cursor);
    }

    /**
     * Maps a record to all six columns. setRecord uses it for both insert and update.
     */
    private static ContentValues getContentValues(RecordModel recordModel) {
        ContentValues values = new ContentValues();

        values.put(LevelsRecordsTable.Cols.LEVEL, recordModel.getLevel());
        values.put(LevelsRecordsTable.Cols.WORLD, recordModel.getWorld());
        values.put(LevelsRecordsTable.Cols.POINTS, recordModel.getRecord());
        values.put(LevelsRecordsTable.Cols.STAR1, recordModel.getStar1());
        values.put(LevelsRecordsTable.Cols.STAR2, recordModel.getStar2());
        values.put(LevelsRecordsTable.Cols.STAR3, recordModel.getStar3());

        return values;
    }

    /**
     * player_name is not included, so it stays null on insert and unchanged on update.
     */
    private static ContentValues getContentValues(PlayerModel playerModel) {
        ContentValues values = new ContentValues();

        values.put(PlayerDataTable.Cols.LEVEL, playerModel.getLevel());
        values.put(PlayerDataTable.Cols.EXPERIENCE, playerModel.getExperience());
        values.put(PlayerDataTable.Cols.MONEY, playerModel.getMoney());

        return values;
    }
}
