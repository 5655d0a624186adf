/*
 * Puts the incentive network's icon in the top-right corner of the game frame and passes resume
 * and pause to it; doOnCreate must run first, as it creates the icon.
 */
package jp.co.velsavex.Incentive;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.widget.FrameLayout;

import stubs.AdView;

public class IncentiveManager {
	private static AdView icon;

	public static void doOnCreate(FragmentActivity activity, FrameLayout frame) {
		icon = new AdView(activity, Color.rgb(0x00, 0x80, 0x40));
		frame.addView(icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}

	public static void doOnResume(FragmentActivity activity) {
		icon.resume();
	}

	public static void doOnPause(FragmentActivity activity) {
		icon.pause();
	}
}
