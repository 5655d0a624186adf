/*
 * Checks the launch: the splash text is first in the frame and storage permission is asked; the
 * splash goes once the game enters scenes 1 and 2; destroying the activity ends the process; and
 * permission answers are logged for the game.
 */
package jp.co.velsavex.ShibuyaOniDX;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.*;

public class LaunchTest extends AppTest {
	@Test
	public void launchShowsSplashAndAsksForStorage() throws Exception {
		launch();
		TextView splash = (TextView) frame().getChildAt(0);
		assertEquals("Shibuya Oni DX", splash.getText().toString());
		assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		int views = frame().getChildCount();
		// Scenes are entered from another thread, as the game would, and the looper then runs what
		// they posted.
		Thread game = new Thread(() -> { ShibuyaOniDX.onSceneEnter(1); ShibuyaOniDX.onSceneEnter(2); });
		game.start();
		game.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(splash.getParent());
		assertEquals(views - 1, frame().getChildCount());
		controller.pause().stop().destroy();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void permissionAnswerReachesTheGame() {
		launch().onRequestPermissionsResult(999, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[] {0});
		// An empty answer counts as denied.
		activity.onRequestPermissionsResult(999, new String[0], new int[0]);
		assertEquals("storage permission granted", ShadowLog.getLogsForTag("cocos2dcpp").get(0).msg);
		assertEquals("storage permission denied", ShadowLog.getLogsForTag("cocos2dcpp").get(1).msg);
	}
}
