/*
 * Checks the social calls through the activity: opening links, text and image tweets with the
 * image copy removed afterwards, the tweet and hint rewards stored in the preferences, Play Games
 * sign-in, boards and scores, the review dialog, and the progress indicator and connection check.
 */
package jp.co.velsavex.ShibuyaOniDX;

import static android.app.Activity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.*;
import android.net.*;

import org.junit.Test;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import stubs.PlayGames;

public class SocialTest extends AppTest {
	/**
	 * Reads a flag from the preferences file the reward helpers write.
	 */
	boolean userDefault(String key) {
		return activity.getSharedPreferences("Cocos2dxPrefsFile", 0).getBoolean(key, false);
	}

	@Test
	public void shareOpensUrlAndTweetAndDeletesTheImageCopy() throws Exception {
		launch();
		ShibuyaOniDX.launchWebView("https://example.com/");
		assertEquals("https://example.com/", shadowOf(activity).getNextStartedActivity().getDataString());
		ShibuyaOniDX.launchTwitterWithMessage("鬼 #1");
		assertEquals("https://twitter.com/intent/tweet?text=%E9%AC%BC%20%231", shadowOf(activity).getNextStartedActivity().getDataString());
		ShibuyaOniDX.launchTwitterWithImage("鬼", "stubs/adserver/recom.json");
		// The stream extra points at the copy, whose bytes must match the source file.
		File copy = new File(((Uri) shadowOf(activity).peekNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertArrayEquals(Files.readAllBytes(new File("stubs/adserver/recom.json").toPath()), Files.readAllBytes(copy.toPath()));
		// The share returns under its own request code, so the copy is deleted and no tweet reward
		// is given.
		answer(RESULT_OK);
		assertFalse(copy.exists());
		assertFalse(userDefault("TwitterReward"));
	}

	@Test
	public void rewardTweetRewardsOnReturn() {
		launch();
		ShibuyaOniDX.oauthLaunchTwitterWithMessage("鬼");
		// Even a cancelled tweet earns the reward.
		answer(RESULT_CANCELED);
		assertTrue(userDefault("TwitterReward"));
	}

	@Test
	public void hintAlertUnlocksTheHintAfterTheTweet() {
		launch();
		ShibuyaOniDX.showHintAlert("Hint", 3);
		assertEquals("Hint", shown());
		click(DialogInterface.BUTTON_POSITIVE);
		// The hint's tweet returns under its own request code, so only Hint3 is set.
		assertTrue(answer(RESULT_CANCELED).getDataString().startsWith("https://twitter.com/intent/tweet"));
		assertTrue(userDefault("Hint3") && !userDefault("TwitterReward"));
	}

	@Test
	public void rankingSignsInThenShowsBoardsAndSubmitsByFlag() {
		launch();
		ShibuyaOniDX.rankingShowLeaderBoard(0);
		// Showing the board first asks for sign-in; cancelling leaves the client unconnected, so
		// the score that follows is not submitted and nothing is logged.
		assertEquals(PlayGames.SIGN_IN, answer(RESULT_CANCELED).getAction());
		ShibuyaOniDX.rankingReportScore(100, 1);
		assertTrue(ShadowLog.getLogsForTag("PlayGames").isEmpty());
		// An OK answer to a sign-in request connects, and flag 1 then submits to
		// leaderboard_total_score.
		assertEquals(PlayGames.SIGN_IN, answer(RESULT_OK).getAction());
		ShibuyaOniDX.rankingReportScore(100, 1);
		assertEquals("submitScore leaderboard_total_score 100", ShadowLog.getLogsForTag("PlayGames").get(0).msg);
		ShibuyaOniDX.rankingShowLeaderBoard(0);
		assertEquals(PlayGames.LEADERBOARDS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
		controller.pause().stop();
		// Stopping drops the connection, so 200 is not sent; starting again reconnects with the
		// remembered account without a new sign-in.
		ShibuyaOniDX.rankingReportScore(200, 0);
		controller.start();
		ShibuyaOniDX.rankingReportScore(300, 0);
		assertEquals("submitScore leaderboard_high_score 300", ShadowLog.getLogsForTag("PlayGames").get(1).msg);
		assertNotEquals(PlayGames.SIGN_IN, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void reviewOpensTheStorePage() {
		Locale.setDefault(Locale.JAPAN);
		launch();
		ShibuyaOniDX.showReviewPopup();
		// The dialog was built at once on this thread, so changing the locale now leaves its title
		// Japanese.
		Locale.setDefault(Locale.US);
		assertEquals("レビュー", shown());
		click(DialogInterface.BUTTON_POSITIVE);
		ShibuyaOniDX.showReview();
		// The dialog's yes and showReview each open the store page once.
		for (int i = 0; i < 2; i++) assertEquals("market://details?id=jp.co.velsavex.ShibuyaOniDX", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void indicatorAndConnection() {
		launch();
		ShibuyaOniDX.showIndicator();
		ProgressDialog indicator = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(indicator.isShowing());
		ShibuyaOniDX.hideIndicator();
		assertFalse(indicator.isShowing());
		// getIsConnected follows the active network: present gives true, removed gives false.
		assertTrue(ShibuyaOniDX.getIsConnected());
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertFalse(ShibuyaOniDX.getIsConnected());
	}
}
