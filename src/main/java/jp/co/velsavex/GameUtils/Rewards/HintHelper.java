/*
 * Offers a hint for a tweet. On yes the activity and hint number go into static fields and the
 * tweet screen opens; onActivityResult then marks Hint<n> as unlocked in the preferences file
 * TwitterRewardHelper names, so the game can read it.
 */
package jp.co.velsavex.GameUtils.Rewards;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import java.util.Locale;

import jp.co.velsavex.Social.ShareUtils;

public class HintHelper {
	/**
	 * Apart from 1001, 1003 and 9001, so each result handler reacts only to its own screen.
	 */
	static final int REQUEST_HINT_TWEET = 1002;
	private static Context context;
	private static int hint;

	public static void showHintAlert(final FragmentActivity activity, final String title, final int hintNum) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				boolean ja = Locale.getDefault().equals(Locale.JAPAN);
				new AlertDialog.Builder(activity)
						.setTitle(title)
						.setMessage(ja ? "ツイートしてヒント" + hintNum + "を見ますか？" : "Tweet to see hint " + hintNum + "?")
						.setPositiveButton(ja ? "はい" : "YES", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Kept statically because the result arrives through a static call
								// that carries neither.
								context = activity;
								hint = hintNum;
								activity.startActivityForResult(ShareUtils.tweetIntent(title), REQUEST_HINT_TWEET);
							}
						})
						.setNegativeButton(ja ? "いいえ" : "NO", null)
						.show();
			}
		});
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_HINT_TWEET) {
			// Any result code unlocks the hint, cancelled returns included; commit writes before
			// returning.
			context.getSharedPreferences(TwitterRewardHelper.USER_DEFAULT, Context.MODE_PRIVATE).edit()
					.putBoolean("Hint" + hint, true).commit();
		}
	}
}
