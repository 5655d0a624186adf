/* Stand-in for the nend, Heyzap and i-mobile interstitial ads: a dialog with the word AD and a close button. */
package stubs;

import android.app.Activity;
import android.app.AlertDialog;

public class Interstitial {
	public static void show(Activity activity, String network, Runnable onClose) {
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(network).setMessage("AD")
				.setPositiveButton("Close", null).create();
		dialog.setOnDismissListener(d -> {
			if (onClose != null) onClose.run();
		});
		dialog.show();
	}
}
