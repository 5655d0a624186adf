/*
 * Keeps a Play Games client for the leaderboards. Starting the activity connects or opens sign-in,
 * an OK sign-in result connects, and stopping drops the connection. Scores are submitted only
 * while connected, and the board opens only once connected.
 */
package jp.co.velsavex.Social.GooglePlayServices;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import jp.co.velsavex.ShibuyaOniDX.R;
import stubs.PlayGames;

public class GooglePlayServicesManager {
	static final int REQUEST_SIGN_IN = 9001;
	private static PlayGames client;

	public static void doOnCreate(FragmentActivity activity) {
		client = new PlayGames();
	}

	public static void doOnStart(FragmentActivity activity) {
		// When connect fails the sign-in screen opens; its answer comes back to
		// doOnActivityResult.
		if (!client.connect()) {
			activity.startActivityForResult(new Intent(PlayGames.SIGN_IN), REQUEST_SIGN_IN);
		}
	}

	public static void doOnActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_SIGN_IN && resultCode == Activity.RESULT_OK) {
			client.signedIn();
		}
	}

	public static void doOnStop(FragmentActivity activity) {
		// Stopping drops the connection, so the next start must connect again.
		doOnDestroy(activity);
	}

	public static void doOnDestroy(FragmentActivity activity) {
		client.connected = false;
	}

	public static void showWorldLeaderboard(FragmentActivity activity) {
		// If not connected this only starts a connect or sign-in, so the board opens now only if
		// that connects at once, else on a later call.
		if (!client.connected) doOnStart(activity);
		if (client.connected) activity.startActivity(new Intent(PlayGames.LEADERBOARDS));
	}

	public static void pushAcomplishements(FragmentActivity activity, long score, int flag) {
		if (client.connected) {
			// flag indexes the leaderboard_ids array; a flag outside it throws.
			client.submitScore(activity.getResources().getStringArray(R.array.leaderboard_ids)[flag], score);
		}
	}
}
