/* Stand-in for Google Play Games: the signed-in account kept in memory, its screens as intents, scores logged. */
package stubs;

import android.util.Log;

public class PlayGames {
	public static final String SIGN_IN = "stubs.playgames.SIGN_IN";
	public static final String LEADERBOARDS = "stubs.playgames.LEADERBOARDS";
	private boolean account;
	public boolean connected;

	public boolean connect() {
		return connected = account;
	}

	public void signedIn() {
		account = connected = true;
	}

	public void submitScore(String leaderboardId, long score) {
		// Only logs here; Play Games sends the score.
		Log.d("PlayGames", "submitScore " + leaderboardId + " " + score);
	}
}
