/*
 * Wires the game activity to ads and analytics. doOnCreate loads the remote ad settings, starts
 * Flurry and lays the shared banner along the bottom of the game frame, where SceneManager and
 * SplashAdManager later show or hide it. The other calls pass the activity's lifecycle on to
 * Flurry sessions and the banner, keep the screen immersive and ask before quitting.
 */
package jp.co.velsavex.Advertising;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAgent;

import java.util.Locale;

import jp.co.velsavex.ShibuyaOniDX.R;
import stubs.AdView;

public class AdvertisingManager {
	/** The native banner, shown in the scenes that the settings list. */
	static AdView banner;

	public static void doOnCreate(FragmentActivity activity, FrameLayout frame) {
		// Loaded first and waited for, so the settings are in place before any scene asks about
		// the banner.
		CheckSplSpfJson.load(activity);
		new FlurryAgent.Builder().build(activity, activity.getString(R.string.flurry_key));
		banner = new AdView(activity, Color.rgb(0x20, 0x40, 0xA0));
		// Starts hidden; SceneManager shows it for listed scenes.
		banner.setVisibility(View.GONE);
		frame.addView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	public static void doOnStart(FragmentActivity activity) {
		FlurryAgent.onStartSession(activity);
	}

	public static void doOnStop(FragmentActivity activity) {
		FlurryAgent.onEndSession(activity);
	}

	/**
	 * The banner calls here need doOnCreate to have run, as it creates banner.
	 */
	public static void doOnResume(FragmentActivity activity) {
		banner.resume();
	}

	public static void doOnPause(FragmentActivity activity) {
		banner.pause();
	}

	public static void doOnDestroy(FragmentActivity activity) {
		banner.destroy();
	}

	public static void doOnWindowFocusChanged(FragmentActivity activity, boolean hasFocus) {
		if (hasFocus) {
			// Set again each time the window regains focus, for example after the quit dialog
			// closes.
			activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

	public static void doOnBackPressed(final FragmentActivity activity) {
		// Japanese text only for exactly ja_JP; Japanese with another country, or with none, gets
		// English.
		boolean ja = Locale.getDefault().equals(Locale.JAPAN);
		new AlertDialog.Builder(activity)
				.setMessage(ja ? "ゲームを終了しますか？" : "Quit the game?")
				.setPositiveButton(ja ? "はい" : "YES", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				})
				.setNegativeButton(ja ? "いいえ" : "NO", null)
				.show();
	}
}
