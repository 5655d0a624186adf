/* Stand-in for the nend native banner and the incentive network's icon: a solid box with the word AD. */
package stubs;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView {
	public boolean paused;

	public AdView(Context context, int color) {
		super(context);
		setText("AD");
		setTextColor(Color.WHITE);
		setBackgroundColor(color);
		setGravity(Gravity.CENTER);
	}

	public void resume() {
		paused = false;
	}

	public void pause() {
		paused = true;
	}

	public void destroy() {
		((ViewGroup) getParent()).removeView(this);
	}
}
