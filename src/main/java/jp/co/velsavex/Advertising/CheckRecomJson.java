/*
 * Holds the recommended-app JSON, fetched once and waited for when constructed. A failed fetch
 * leaves an empty object, so checkFlg is false, getScheme null, and the title and url empty.
 */
package jp.co.velsavex.Advertising;

import android.content.Context;

import org.json.JSONObject;

import jp.co.velsavex.ShibuyaOniDX.R;

public class CheckRecomJson {
	private final JSONObject recom;

	public CheckRecomJson(Context context) {
		JSONObject json = CheckSplSpfJson.read(context, R.string.recom_url);
		recom = json != null ? json : new JSONObject();
	}

	public boolean checkFlg() {
		return recom.optBoolean("flg");
	}

	public String getScheme() {
		return recom.optString("scheme", null);
	}

	public String getTitle() {
		return recom.optString("title");
	}

	public String getUrl() {
		return recom.optString("url");
	}
}
