/*
 * Asks the player, in Japanese for ja_JP and English otherwise, whether to rate the game, and on
 * yes opens its store page; rate opens that page directly. The dialog is built on the UI thread,
 * so calls from the game thread work too.
 */
package jp.co.velsavex.Social;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import java.util.Locale;

public class RateApp {
	public static void showRateDialog(final FragmentActivity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				boolean ja = Locale.getDefault().equals(Locale.JAPAN);
				new AlertDialog.Builder(activity)
						.setTitle(ja ? "レビュー" : "Rate this game")
						.setMessage(ja ? "このゲームを評価していただけますか？" : "Would you rate this game?")
						.setPositiveButton(ja ? "はい" : "YES", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								rate(activity);
							}
						})
						.setNegativeButton(ja ? "いいえ" : "NO", null)
						.show();
			}
		});
	}

	public static void rate(FragmentActivity activity) {
		// The market scheme opens the store app at this package's page.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
	}
}
