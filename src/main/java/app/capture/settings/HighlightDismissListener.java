/*
 * Gives a dialog button touch feedback and closes the dialog with it. ACTION_DOWN tints the
 * layout, and ACTION_UP turns it white again and dismisses the dialog. RecordListFragment uses it
 * for the Cancel buttons of its play and delete dialogs.
 */
package app.capture.settings;

import android.app.Dialog;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public final class HighlightDismissListener implements View.OnTouchListener {
	public final int mode;
	public final FrameLayout layout;
	public final Dialog dialog;
	public HighlightDismissListener(FrameLayout layout, Dialog dialog, int mode)
	{
		this.mode = mode;
		this.layout = layout;
		this.dialog = dialog;
	}
	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		int mode = this.mode;
		Dialog dialog = this.dialog;
		View layout = this.layout;
		// Every mode value runs the same steps: the play dialog passes 0, and the delete dialog
		// passes 1, which falls to default.
		switch (mode)
		{
			case 0: {
				// Moves and cancels leave the tint as it is.
				int action = motionEvent.getAction();
				if (action != MotionEvent.ACTION_DOWN)
				{
					if (action == MotionEvent.ACTION_UP)
					{
						layout.setBackgroundColor(Color.parseColor("#ffffff"));
						dialog.dismiss();
					}
				}
				else
				{
					layout.setBackgroundColor(Color.parseColor("#faedfc"));
				}

				// Returning true consumes ACTION_DOWN, so the matching ACTION_UP is delivered
				// here.
				return true;

			}
			default: {
				int eventAction = motionEvent.getAction();
				if (eventAction != MotionEvent.ACTION_DOWN)
				{
					if (eventAction == MotionEvent.ACTION_UP)
					{
						layout.setBackgroundColor(Color.parseColor("#ffffff"));
						dialog.dismiss();
					}
				}
				else
				{
					layout.setBackgroundColor(Color.parseColor("#faedfc"));
				}

				return true;
			}
		}
	}
}
