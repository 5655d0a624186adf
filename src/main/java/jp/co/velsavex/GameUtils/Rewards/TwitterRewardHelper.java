/*
 * Opens the tweet screen for a reward and, when it returns under REQUEST_TWEET, sets TwitterReward
 * in the game's preferences. The activity is kept statically for that later static call, so a
 * launchTwitter must come before the result.
 */
package jp.co.velsavex.GameUtils.Rewards;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import jp.co.velsavex.Social.ShareUtils;

public class TwitterRewardHelper {
	/**
	 * The preferences file cocos2d-x's UserDefault keeps, so the game reads the flags stored here.
	 */
	static final String USER_DEFAULT = "Cocos2dxPrefsFile";
	static final int REQUEST_TWEET = 1001;
	private static Context context;

	public static void launchTwitter(FragmentActivity activity, String msg) {
		context = activity;
		activity.startActivityForResult(ShareUtils.tweetIntent(msg), REQUEST_TWEET);
	}

	public static void launchTwitter(FragmentActivity activity, String msg, String filePath) {
		context = activity;
		activity.startActivityForResult(ShareUtils.tweetIntent(msg, filePath), REQUEST_TWEET);
	}

	/** The tweet screen gives no answer: its return gives the reward. */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_TWEET) {
			context.getSharedPreferences(USER_DEFAULT, Context.MODE_PRIVATE).edit().putBoolean("TwitterReward", true).commit();
		}
	}
}
