/*
 * Runs the ad features end to end against the local ad server: the startup popup chosen by
 * news_type, the recommendation popup and its Flurry events, the banner's scenes and size, the
 * optional ads, the quit dialog, and lifecycle calls reaching the ads. Each test serves its JSON
 * before launch, since the settings are read while the activity is created.
 */
package jp.co.velsavex.ShibuyaOniDX;

import static android.content.DialogInterface.*;
import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import org.junit.Test;

import java.util.*;

import stubs.AdView;

public class AdvertisingTest extends AppTest {
	@Test
	public void newsTypeOneShowsNendOnTheFirstThreeLaunches() throws Exception {
		serve("splspf.json", "{\"news_type\": \"1\"}");
		for (int i = 0; i < 4; i++) {
			launch();
			// Three launches show nend and the fourth shows nothing; the stored count stops at 3.
			assertEquals(i < 3 ? "nend" : null, shown());
		}
		assertEquals(3, activity.getSharedPreferences("NewsPopUp", 0).getInt("LaunchCount", 0));
	}

	@Test
	public void newsTypeTwoShowsHeyzapWhenOnlineAndServed() throws Exception {
		serve("splspf.json", "{\"news_type\": \"2\"}");
		launch();
		assertEquals("Heyzap", shown());
		// With the server down the settings can't be read, and later with no network; either way
		// no popup shows.
		server.stop(0);
		launch();
		assertNull(shown());
		server = stubs.AdServer.start(folder.getRoot());
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		launch();
		assertNull(shown());
	}

	@Test
	public void recommendationOpensItsUrl() throws Exception {
		for (String title : new String[] {"新作「Other Game」配信中！", "Other Game"}) {
			serve("recom.json", "{\"flg\": true, \"title\": \"" + title + "\", \"url\": \"https://example.com/othergame\"}");
			// The popup shows only on some launches, so this launches until the Hot News! dialog
			// appears, at most 40 times.
			for (int i = 0; i < 40 && !"Hot News!".equals(shown()); i++) launch();
			click(BUTTON_POSITIVE);
			assertEquals("https://example.com/othergame", shadowOf(activity).getNextStartedActivity().getDataString());
			// Both titles log as Other Game, so the name inside 「」 is taken from a longer title.
			assertTrue(ShadowFlurryAgent.events.containsAll(Arrays.asList("POPUP_SHOW:Other Game", "POPUP_TAP_YES:Other Game")));
		}
	}

	@Test
	public void recommendationNotShownWhenFlagOffOrInstalled() throws Exception {
		Set<String> shown = new HashSet<>();
		// A false flag, or a scheme equal to this app's package so it counts as installed, must
		// leave only nend or no popup.
		for (String recom : new String[] {"\"flg\": false", "\"flg\": true, \"scheme\": \"jp.co.velsavex.ShibuyaOniDX\""}) {
			serve("recom.json", "{" + recom + ", \"title\": \"「A」\"}");
			for (int i = 0; i < 10; i++) {
				launch();
				shown.add(shown());
			}
		}
		assertEquals(new HashSet<>(Arrays.asList("nend", null)), shown);
	}

	@Test
	public void bannerShowsInListedScenesSizedFromTheDesign() {
		launch();
		ShibuyaOniDX.setWindowSize(640, 1136);
		// Scene 3 is not listed in the sample settings and scene 2 is; the height is the 100-unit
		// design height scaled by screen width over 640.
		ShibuyaOniDX.onSceneEnter(3);
		assertEquals(GONE, ad(0).getVisibility());
		ShibuyaOniDX.onSceneEnter(2);
		assertEquals(VISIBLE, ad(0).getVisibility());
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels * 100 / 640, ad(0).getLayoutParams().height);
	}

	@Test
	public void optionalAdsHideTheBannerUntilClosed() {
		launch();
		ShibuyaOniDX.onSceneEnter(1);
		// Count 5 shows no ad and 6 shows nend; closing it brings the banner back, as scene 1 is
		// listed.
		ShibuyaOniDX.showOptionalAd(5);
		assertEquals(VISIBLE, ad(0).getVisibility());
		ShibuyaOniDX.showOptionalAd(6);
		assertEquals("nend", shown());
		assertEquals(GONE, ad(0).getVisibility());
		click(BUTTON_POSITIVE);
		assertEquals(VISIBLE, ad(0).getVisibility());
		ShibuyaOniDX.showIMobileOptionalAd();
		assertEquals("i-mobile", shown());
		ShibuyaOniDX.showOptionalAdRank();
		assertEquals("nend", shown());
	}

	@Test
	public void backAsksBeforeQuittingAndFocusIsImmersive() {
		launch().onBackPressed();
		click(BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		click(BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		activity.onWindowFocusChanged(true);
		assertNotEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	@Test
	public void lifecycleReachesAdsAndFlurry() {
		launch();
		controller.pause();
		assertTrue(ad(0).paused && ad(1).paused);
		controller.resume();
		assertFalse(ad(0).paused || ad(1).paused);
		ShibuyaOniDX.reportFlurryWithGameCount(5);
		ShibuyaOniDX.reportFlurryWithEvent("STAGE_CLEAR");
		assertTrue(ShadowFlurryAgent.events.containsAll(Arrays.asList("GAME_COUNT:5", "STAGE_CLEAR")));
		AdView banner = ad(0);
		controller.pause().stop().destroy();
		// destroy took the banner out of the frame.
		assertNull(banner.getParent());
	}
}
