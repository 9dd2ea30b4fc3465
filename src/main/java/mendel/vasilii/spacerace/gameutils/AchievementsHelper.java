/*
 * Awards game achievements by comparing progress counts against fixed thresholds. Each public
 * static method gets the shared Context from ResourcesAll, casts it to AndroidLauncher, and
 * obtains the SpaceRaceDatabase instance. For every threshold met, it looks the achievement up in
 * the database by its string name. If the name is absent, it records it there and then asks the
 * launcher to unlock it by resource id. The local record therefore gates the unlock call, so later
 * checks that meet the same threshold skip it once the name is stored. The methods keep no state
 * of their own and can be called in any order.
 */
package mendel.vasilii.spacerace.gameutils;

import android.content.Context;

import mendel.vasilii.spacerace.AndroidLauncher;
import mendel.vasilii.spacerace.R;
import mendel.vasilii.spacerace.ResourcesAll;
import mendel.vasilii.spacerace.database.SpaceRaceDatabase;

/**
 * Achievements checker.
 */
public class AchievementsHelper {

    public static final String SETTING_FRAGS = "frags";

    /**
     * Check achievement for count of completed levels
     * @param levelToCompleteTotal total levels to complete
     */
    public static void checkLevelAchievement(int levelToCompleteTotal){
        // The cast on the next line requires the context from ResourcesAll to be the
        // AndroidLauncher activity; any other Context type throws ClassCastException there.
        Context context = ResourcesAll.getContext();
        AndroidLauncher launcher = (AndroidLauncher) context;
        SpaceRaceDatabase db = SpaceRaceDatabase.getInstance(context);
        String achievementName;
        // Matches exact totals only: 5, 15, 25 and 30 each map to one tier, and any other value,
        // such as 16 or 31, falls through with no effect, so a caller whose count steps past a
        // threshold value never grants that tier here.
        switch (levelToCompleteTotal){
            case 5:
                achievementName = context.getString(R.string.achievement_experienced_warrior_1);
                // Storing the name before unlocking means a second call with the same total finds
                // it complete and skips the launcher call.
                if(!db.isCompleteAchievement(achievementName)){
                    db.addAchievement(achievementName);
                    launcher.unlockAchievementGPGS(R.string.achievement_experienced_warrior_1);
                }
                break;
            case 15:
                achievementName = context.getString(R.string.achievement_experienced_warrior_2);
                if(!db.isCompleteAchievement(achievementName)){
                    db.addAchievement(achievementName);
                    launcher.unlockAchievementGPGS(R.string.achievement_experienced_warrior_2);
                }
                break;
            case 25:
                achievementName = context.getString(R.string.achievement_experienced_warrior_3);
                if(!db.isCompleteAchievement(achievementName)){
                    db.addAchievement(achievementName);
                    launcher.unlockAchievementGPGS(R.string.achievement_experienced_warrior_3);
                }
                break;
            case 30:
                achievementName = context.getString(R.string.achievement_experienced_warrior_4);
                if(!db.isCompleteAchievement(achievementName)){
                    db.addAchievement(achievementName);
                    launcher.unlockAchievementGPGS(R.string.achievement_experienced_warrior_4);
                }
                break;
        }
    }

    /**
     * Check achievements for the total count of completed levels
     */
    public static void checkCompleteLevelAchievement(){
        Context context = ResourcesAll.getContext();
        AndroidLauncher launcher = (AndroidLauncher) context;
        SpaceRaceDatabase db = SpaceRaceDatabase.getInstance(context);
        String achievementName;
        // Unlike the exact-match methods, this reads the running total from the database and uses
        // independent >= tests, so one call can grant several tiers: a total of 130 passes 15, 60
        // and 120 and unlocks hero tiers 1 to 3 if not yet recorded, leaving 180 and 240 for
        // later.
        int total = db.getTotalLevels();
        if(total >= 15){
            achievementName = context.getString(R.string.achievement_hero_1);
            if(!db.isCompleteAchievement(achievementName)){
                db.addAchievement(achievementName);
                launcher.unlockAchievementGPGS(R.string.achievement_hero_1);
            }
        }
        // Higher tiers are tested even when lower ones are already stored, so each call performs
        // one database lookup per threshold passed.
        if(total >= 60){
            achievementName = context.getString(R.string.achievement_hero_2);
            if(!db.isCompleteAchievement(achievementName)) {
                db.addAchievement(achievementName);
                launcher.unlockAchievementGPGS(R.string.achievement_hero_2);
            }
        }
        if(total >= 120){
            achievementName = context.getString(R.string.achievement_hero_3);
            if(!db.isCompleteAchievement(achievementName)) {
                db.addAchievement(achievementName);
                launcher.unlockAchievementGPGS(R.string.achievement_hero_3);
            }
        }
        if(total >= 180){
            achievementName = context.getString(R.string.achievement_hero_4);
            if(!db.isCompleteAchievement(achievementName)){
                db.addAchievement(achievementName);
                launcher.unlockAchievementGPGS(R.string.achievement_hero_4);
            }
        }
        if(total >= 240){
            achievementName = context.getString(R.string.achievement_hero_5);
            if(!db.isCompleteAchievement(achievementName)){
                db.addAchievement(achievementName);
                launcher.unlockAchievementGPGS(R.string.achievement_hero_5);
            }
        }
    }

    /**
     * Check achievements for completing one of difficulty skill levels
     * @param levelToCompleteSkill skill level to complete
     */
    public static void checkSkillsAchievements(int levelToCompleteSkill){
        Context context = ResourcesAll.getContext();
        AndroidLauncher launcher = (AndroidLauncher) context;
        SpaceRaceDatabase db = SpaceRaceDatabase.getInstance(context);
        String achievementName;

        // Exact matches again, on 5, 15, 35 and 50; a value such as 20 grants nothing.
        switch (levelToCompleteSkill){
            case 5:
                achievementName = context.getString(R.string.achievement_skills_1);
                if(!db.isCompleteAchievement(achievementName)){
                    db.addAchievement(achievementName);
                    launcher.unlockAchievementGPGS(R.string.achievement_skills_1);
                }
            break;
            case 15:
                achievementName = context.getString(R.string.achievement_skills_2);
                if(!db.isCompleteAchievement(achievementName)){
                    db.addAchievement(achievementName);
                    launcher.unlockAchievementGPGS(R.string.achievement_skills_2);
                }
                break;
            case 35:
                achievementName = context.getString(R.string.achievement_skills_3);
                if(!db.isCompleteAchievement(achievementName)){
                    db.addAchievement(achievementName);
                    launcher.unlockAchievementGPGS(R.string.achievement_skills_3);
                }
                break;
            case 50:
                achievementName = context.getString(R.string.achievement_skills_4);
                if(!db.isCompleteAchievement(achievementName)){
                    db.addAchievement(achievementName);
                    launcher.unlockAchievementGPGS(R.string.achievement_skills_4);
                }
                break;
        }
    }

    /**
     * Check for achievement destroy ships
     * @param shipsToDestroyTotal ships destroys totaly
     */
    public static void checkDestroyerAchievement(int shipsToDestroyTotal){
        Context context = ResourcesAll.getContext();
        AndroidLauncher launcher = (AndroidLauncher) context;
        SpaceRaceDatabase db = SpaceRaceDatabase.getInstance(context);
        String achievementName;
        // Thresholds are strict, so exactly 100 grants nothing while 101 grants tier 1; the tests
        // are independent, so 1500 passes both the 100 and 1000 checks in one call and unlocks
        // tiers 1 and 2 if they are not yet stored.
        if(shipsToDestroyTotal > 100){
            achievementName = context.getString(R.string.achievement_destroyer_1);
            if(!db.isCompleteAchievement(achievementName)){
                db.addAchievement(achievementName);
                launcher.unlockAchievementGPGS(R.string.achievement_destroyer_1);
            }
        }
        if(shipsToDestroyTotal > 1000) {
            achievementName = context.getString(R.string.achievement_destroyer_2);
            if(!db.isCompleteAchievement(achievementName)){
                db.addAchievement(achievementName);
                launcher.unlockAchievementGPGS(R.string.achievement_destroyer_2);
            }
        }
        if(shipsToDestroyTotal > 10000){
            achievementName = context.getString(R.string.achievement_destroyer_3);
            if(!db.isCompleteAchievement(achievementName)){
                db.addAchievement(achievementName);
                launcher.unlockAchievementGPGS(R.string.achievement_destroyer_3);
            }
        }
    }
}
