/*
 * Shows the nend interstitial at startup; nothing is told when it closes.
 */
package jp.co.velsavex.Advertising.Providers;

import android.support.v4.app.FragmentActivity;

import stubs.Interstitial;

public class NendHelper {
	public static void showStartupAd(FragmentActivity activity) {
		Interstitial.show(activity, "nend", null);
	}
}
