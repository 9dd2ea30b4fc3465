/*
 * Holds the table and column names shared by schema creation in SpaceRaceBaseHelper and by the
 * queries in SpaceRaceDatabase and SpaceRaceCursorWrapper. Each nested class names one table in
 * NAME and its columns in Cols. Renaming a constant changes the SQL on both sides, but existing
 * databases keep the old names unless onUpgrade migrates them.
 */
package mendel.vasilii.spacerace.database;

public class SpaceRaceDbSchema {
    public static class LevelsRecordsTable {
        public static final String NAME = "levels_records";

        public static class Cols {
            /**
             * setPlayerModel uses this column in its match-all update condition.
             */
            public static final String _ID = "_id";
            /**
             * getLastLevel writes this column name literally in its MAX query, so a rename must be
             * made there too.
             */
            public static final String LEVEL = "level";
            public static final String WORLD = "world";
            public static final String POINTS = "points";
            public static final String STAR1 = "star1";
            public static final String STAR2 = "star2";
            public static final String STAR3 = "star3";
        }
    }

    public static class PlayerDataTable {
        public static final String NAME = "player_data";

        public static class Cols {
            public static final String _ID = "_id";
            public static final String PLAYER_NAME = "player_name";
            public static final String LEVEL = "level";
            public static final String EXPERIENCE = "experience";
            public static final String MONEY = "money";
        }
    }

    public static class PlayerSkillsTable {
        public static final String NAME = "player_skills";

        public static class Cols {
            public static final String _ID = "_id";
            public static final String SKILL_NAME = "skill_name";
            public static final String LEVEL = "level";
        }
    }

    public static class CalibrateTable {
        public static final String NAME = "calibrate";

        public static class Cols {
            /**
             * Holds the calibration indexes 0 to 6 written by saveGyroscope.
             */
            public static final String TYPE = "type";
            public static final String VALUE = "value";
        }
    }

    public static class AchievementsTable {
        public static final String NAME = "achievements";

        public static class Cols {
            public static final String ACHIEVEMENT = "achievement";
        }
    }

    public static class SettingsTable {
        /**
         * This is the table name used both in onCreate and in the version-2 branch of onUpgrade.
         */
        public static final String NAME = "asettings";

        public static class Cols {
            public static final String NAME = "name";
            public static final String VALUE = "value";
        }
    }
}
