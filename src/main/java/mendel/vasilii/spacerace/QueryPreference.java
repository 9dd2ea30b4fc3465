/*
 * Stores and reads persistent app settings as static helpers over the default SharedPreferences of
 * the given context. Each setting has a key constant, a getter that supplies a default when the
 * key is absent, and a setter that writes one value. No state is kept in this class, so every call
 * reads or edits the preferences directly and any context of the same app sees the same values.
 */
package mendel.vasilii.spacerace;

import android.content.Context;
import android.preference.PreferenceManager;

public class QueryPreference {

    /**
     * These keys are the stored names; renaming one leaves earlier saved values under the old key,
     * and getters then return their defaults.
     */
    private static final String PREF_WORLD1_PAGE = "world1_page";
    private static final String PREF_WORLD2_PAGE = "world2_page";
    private static final String PREF_SOUND = "sound";
    private static final String PREF_MUSIC = "music";
    private static final String PREF_CONTROL_GYROSCOPE = "control_gyroscope";
    private static final String PREF_TRAINING = "training";
    private static final String PREF_LAST_BONUS = "last_bonus";
    private static final String PREF_DAY_NUM = "day_num";
    private static final String PREF_DAY_DATE = "day_date";
    private static final String PREF_LEVEL_RATE = "level_rate";
    private static final String PREF_SHOW_WARNING = "show_warning";
    private static final String PREF_SHOW_SHOP = "show_shop";

    /**
     * Returns 0 until a page number has been saved.
     */
    public static int getWorld1Page(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(PREF_WORLD1_PAGE, 0);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * following get already sees the new value.
     */
    public static void setWorld1Page(Context context, int num) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(PREF_WORLD1_PAGE, num)
                .apply();
    }

    /**
     * Same scheme as the first world: 0 when nothing is stored.
     */
    public static int getWorld2Page(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(PREF_WORLD2_PAGE, 0);
    }

    public static void setWorld2Page(Context context, int num) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(PREF_WORLD2_PAGE, num)
                .apply();
    }

    /**
     * Sound defaults to on when the key is absent.
     */
    public static boolean getSound(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PREF_SOUND, true);
    }

    public static void setSound(Context context, boolean sound) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(PREF_SOUND, sound)
                .apply();
    }

    /**
     * Music also defaults to on when the key is absent.
     */
    public static boolean getMusic(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PREF_MUSIC, true);
    }

    public static void setMusic(Context context, boolean music) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(PREF_MUSIC, music)
                .apply();
    }

    /**
     * Gyroscope control defaults to off, so the other control mode is used until this is set.
     */
    public static boolean getControlGyroscope(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PREF_CONTROL_GYROSCOPE, false);
    }

    public static void setControlGyroscope(Context context, boolean gyroscope) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(PREF_CONTROL_GYROSCOPE, gyroscope)
                .apply();
    }

    /**
     * Returns false until the training flag has been saved.
     */
    public static boolean getTraining(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PREF_TRAINING, false);
    }

    public static void setTraining(Context context, boolean training) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(PREF_TRAINING, training)
                .apply();
    }

    /**
     * Stored as a long; returns 0 when no value has been saved.
     */
    public static long getLastBonus(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getLong(PREF_LAST_BONUS, 0);
    }

    /**
     * Writes whatever long the caller passes; no conversion is done here.
     */
    public static void setLastBonus(Context context, long date) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putLong(PREF_LAST_BONUS, date)
                .apply();
    }

    /**
     * Returns 0 until a day number has been saved.
     */
    public static int getDayNum(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(PREF_DAY_NUM, 0);
    }

    public static void setDayNum(Context context, int num) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(PREF_DAY_NUM, num)
                .apply();
    }

    /**
     * A long value, 0 when unset, kept separately from the day number so the two can be updated
     * independently.
     */
    public static long getDayDate(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getLong(PREF_DAY_DATE, 0);
    }

    public static void setDayDate(Context context, long date) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putLong(PREF_DAY_DATE, date)
                .apply();
    }

    /**
     * The only integer setting whose default is not 0: it returns 15 when nothing is stored.
     */
    public static int getLevelRate(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(PREF_LEVEL_RATE, 15);
    }

    public static void setLevelRate(Context context, int rate) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(PREF_LEVEL_RATE, rate)
                .apply();
    }

    /**
     * An integer counter rather than a flag, returning 0 when unset.
     */
    public static int getShowWarning(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(PREF_SHOW_WARNING, 0);
    }

    public static void setShowWarning(Context context, int num) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(PREF_SHOW_WARNING, num)
                .apply();
    }

    /**
     * Also an integer counter, 0 when unset.
     */
    public static int getShowShop(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(PREF_SHOW_SHOP, 0);
    }

    public static void setShowShop(Context context, int num) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(PREF_SHOW_SHOP, num)
                .apply();
    }

}
