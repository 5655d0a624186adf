/*
 * Shows full-screen ads when the game asks: the optional one at counts set by the served interval,
 * or one on demand from a named network. Each first hides the shared banner and calls the listener
 * once the ad is dismissed.
 */
package jp.co.velsavex.Advertising;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import stubs.Interstitial;

public class SplashAdManager {
	public interface SplashAdListener {
		void onClose();
	}

	public static void showOptionalAd(FragmentActivity activity, int adCount, SplashAdListener listener) {
		int interval = CheckSplSpfJson.getOptionalAdInterval();
		// With interval 3, counts 0, 3 and 6 show the ad and 4 does not; an interval of 0, also
		// the default, shows none and keeps % from dividing by zero.
		if (interval > 0 && adCount % interval == 0) {
			show(activity, "nend", listener);
		}
	}

	public static void showOptionalAdRank(FragmentActivity activity, SplashAdListener listener) {
		show(activity, "nend", listener);
	}

	public static void showIMobileOptionalAd(FragmentActivity activity, SplashAdListener listener) {
		show(activity, "i-mobile", listener);
	}

	private static void show(final FragmentActivity activity, final String network, final SplashAdListener listener) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdvertisingManager.banner.setVisibility(View.GONE);
				Interstitial.show(activity, network, new Runnable() {
					@Override
					public void run() {
						// listener is called without a check, so it must not be null; bringing the
						// banner back is left to it.
						listener.onClose();
					}
				});
			}
		});
	}
}
