/* Stand-in for the cocos2d-x engine's activity: the game frame as content view, and the game's native library loaded. */
package org.cocos2dx.lib;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends FragmentActivity {
	static {
		System.loadLibrary("cocos2dcpp");
	}

	protected FrameLayout mFrameLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Left empty; the engine adds its GL view here.
		mFrameLayout = new FrameLayout(this);
		setContentView(mFrameLayout);
	}
}
