/*
 * Shows a Heyzap interstitial house ad; nothing is told when it closes.
 */
package jp.co.velsavex.Advertising.Providers;

import android.support.v4.app.FragmentActivity;

import stubs.Interstitial;

public class HeyzapHelper {
	public static void showInterstitialHouseAd(FragmentActivity activity) {
		Interstitial.show(activity, "Heyzap", null);
	}
}
