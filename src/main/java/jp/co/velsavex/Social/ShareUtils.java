/*
 * Opens links and tweets for the game. A text tweet is the web intent with the message in its
 * query; a tweet with an image is a send intent carrying a copy of the image, deleted when the
 * share started by launchTwitterWithImage returns.
 */
package jp.co.velsavex.Social;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ShareUtils {
	static final int REQUEST_SHARE_IMAGE = 1003;
	/** The image's copy on external storage, which other apps can read. */
	private static File copy;

	public static void launchUrl(FragmentActivity activity, String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void launchTwitterWithMessage(FragmentActivity activity, String msg) {
		// Started without a result, so no reward or cleanup follows.
		activity.startActivity(tweetIntent(msg));
	}

	public static void launchTwitterWithImage(FragmentActivity activity, String msg, String filePath) {
		activity.startActivityForResult(tweetIntent(msg, filePath), REQUEST_SHARE_IMAGE);
	}

	public static Intent tweetIntent(String msg) {
		// Uri.encode escapes the text, so 鬼 #1 goes out as %E9%AC%BC%20%231 and # does not cut the
		// query short.
		return new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(msg)));
	}

	/** The text with a copy of the image, or alone when the image can't be copied. */
	public static Intent tweetIntent(String msg, String filePath) {
		Intent intent = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_TEXT, msg);
		File source = new File(filePath);
		// Named after the source, so sharing the same file again overwrites the earlier copy.
		copy = new File(Environment.getExternalStorageDirectory(), "share_" + source.getName());
		try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(copy)) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
			// Added only once the whole file is copied.
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(copy));
		} catch (IOException e) {
			Log.d("ShareUtils", "copy " + filePath + ": " + e);
		}
		return intent;
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_SHARE_IMAGE && copy != null) {
			copy.delete();
			copy = null;
		}
	}
}
