/*
 * Fetches the ad settings JSON into a static object and answers lookups on it; read is shared with
 * CheckRecomJson. Until load succeeds every lookup sees an empty object and so gets its default:
 * news type "0", interval 0 and no banner scenes.
 */
package jp.co.velsavex.Advertising;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

import jp.co.velsavex.ShibuyaOniDX.R;

/** The ad settings: the startup popup's news type, the optional ad's interval, the native banner's scenes. */
public class CheckSplSpfJson {
	private static final String TAG = "CheckSplSpfJson";
	private static JSONObject settings = new JSONObject();

	public static void load(Context context) {
		JSONObject json = read(context, R.string.splspf_url);
		settings = json != null ? json : new JSONObject();
	}

	public static String getNewsType() {
		return settings.optString("news_type", "0");
	}

	static int getOptionalAdInterval() {
		return settings.optInt("optional_ad_interval");
	}

	static boolean isBannerScene(int scene) {
		JSONArray scenes = settings.optJSONArray("banner_scenes");
		for (int i = 0; scenes != null && i < scenes.length(); i++) {
			if (scenes.optInt(i) == scene) return true;
		}
		return false;
	}

	/** The JSON at the url resource, read off the main thread (no network there); null if unreadable. */
	static JSONObject read(Context context, int urlId) {
		final String url = context.getString(urlId);
		final JSONObject[] json = new JSONObject[1];
		// The caller still waits in join, up to about five seconds to connect plus five for each
		// stalled read.
		Thread reader = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URLConnection connection = new URL(url).openConnection();
					connection.setConnectTimeout(5000);
					connection.setReadTimeout(5000);
					try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
						// The \A delimiter makes the whole body one token; an empty body makes
						// next throw and a 404 makes getInputStream throw, both leaving null.
						json[0] = new JSONObject(in.useDelimiter("\\A").next());
					}
				} catch (Exception e) {
					Log.d(TAG, "read " + url + ": " + e);
				}
			}
		});
		reader.start();
		try {
			// join also makes the thread's write to json[0] visible here; after an interrupt the
			// thread may not have finished, so the result can be null.
			reader.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return json[0];
	}
}
