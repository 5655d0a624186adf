/*
 * Logs game events to Flurry; a game count becomes its own event name, such as GAME_COUNT:5.
 */
package jp.co.velsavex.Advertising.Providers;

import com.flurry.android.FlurryAgent;

public class FlurryHelper {
	public static void reportFlurryWithGameCount(int gameCount) {
		FlurryAgent.logEvent("GAME_COUNT" + ":" + gameCount);
	}

	public static void reportFlurryWithEvent(String withEvent) {
		FlurryAgent.logEvent(withEvent);
	}
}
