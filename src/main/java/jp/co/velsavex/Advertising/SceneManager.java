/*
 * Tracks the game's current scene and design width, and shows the shared banner only in scenes the
 * ad settings list, sized to the screen. setScene may come from the game thread, so the view
 * change is posted to the UI thread and reads the latest scene when it runs.
 */
package jp.co.velsavex.Advertising;

import android.support.v4.app.FragmentActivity;
import android.view.View;

public class SceneManager {
	/** In the game's design units. */
	private static final float BANNER_HEIGHT = 100;
	private static float windowWidth;
	private static int scene;

	public static void setWindowSize(FragmentActivity activity, float x, float y) {
		windowWidth = x;
	}

	public static void setScene(FragmentActivity activity, int scene) {
		SceneManager.scene = scene;
		setNativeBannerVisible(activity);
	}

	public static void setNativeBannerVisible(final FragmentActivity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdvertisingManager.banner.setVisibility(CheckSplSpfJson.isBannerScene(scene) ? View.VISIBLE : View.GONE);
				// Before setWindowSize the banner keeps its wrap-content height.
				if (windowWidth > 0) {
					int width = activity.getResources().getDisplayMetrics().widthPixels;
					// Scales the design height to pixels: a 1080-pixel screen with a 640-wide
					// design gives 1080 * 100 / 640 = 168.
					AdvertisingManager.banner.getLayoutParams().height = (int) (width * BANNER_HEIGHT / windowWidth);
					AdvertisingManager.banner.requestLayout();
				}
			}
		});
	}
}
