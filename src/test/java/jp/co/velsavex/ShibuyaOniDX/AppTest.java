/*
 * Base for the app's Robolectric tests. Before each test it copies the sample JSON into a
 * temporary folder and serves it locally; after it, it stops the server. Helpers launch a fresh
 * activity, rewrite served files, find the frame and its ad views, read or click the latest
 * dialog, and answer a screen started for a result.
 */
package jp.co.velsavex.ShibuyaOniDX;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.flurry.android.*;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import stubs.*;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	HttpServer server;
	ActivityController<ShibuyaOniDX> controller;
	ShibuyaOniDX activity;

	@Before
	public void startAdServer() throws IOException {
		// Copied fresh for each test, so files rewritten by serve don't reach the next one.
		for (File sample : new File("stubs/adserver").listFiles()) Files.copy(sample.toPath(), new File(folder.getRoot(), sample.getName()).toPath());
		server = AdServer.start(folder.getRoot());
	}

	@After
	public void stopAdServer() {
		server.stop(0);
	}

	void serve(String name, String json) throws IOException {
		Files.write(new File(folder.getRoot(), name).toPath(), json.getBytes("UTF-8"));
	}

	ShibuyaOniDX launch() {
		// Clears dialogs from earlier launches so shown sees only this one's.
		ShadowAlertDialog.reset();
		controller = Robolectric.buildActivity(ShibuyaOniDX.class).setup();
		return activity = controller.get();
	}

	ViewGroup frame() {
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** 0 the native banner, 1 the incentive icon: the frame's last views. */
	AdView ad(int index) {
		// With 5 children, ad(0) is child 3 and ad(1) child 4.
		return (AdView) frame().getChildAt(frame().getChildCount() - 2 + index);
	}

	static String shown() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? String.valueOf(shadowOf(dialog).getTitle()) : null;
	}

	static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling the main looper runs work the click posted, such as the dismiss listener and its
		// callbacks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Implements(FlurryAgent.class)
	public static class ShadowFlurryAgent {
		/**
		 * Static, so events pile up over tests; checks use containsAll.
		 */
		static final List<String> events = new ArrayList<>();

		@Implementation
		protected static FlurryEventRecordStatus logEvent(String event) {
			events.add(event);
			return FlurryEventRecordStatus.kFlurryEventRecorded;
		}
	}

	/**
	 * Feeds a result with no data back for the next screen started for a result, and returns that
	 * screen's intent.
	 */
	Intent answer(int resultCode) {
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(intent, resultCode, null);
		return intent;
	}
}
