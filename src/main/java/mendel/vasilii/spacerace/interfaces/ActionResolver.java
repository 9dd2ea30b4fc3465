/*
 * Declares sign-in, leaderboard, achievement, score-submit and signed-in-check calls for an
 * implementer.
 */
package mendel.vasilii.spacerace.interfaces;

public interface ActionResolver {
	
	void loginGPGS();
	void getLeaderboardGPGS();
	void getAchievementsGPGS();
	void unlockAchievementGPGS(String id );
	void submitGPGS(int df,long time);
	
	boolean getSignedInGPGS();
	
}
