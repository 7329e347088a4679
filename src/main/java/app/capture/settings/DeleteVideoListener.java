/*
 * Handles touches on the Ok button of RecordListFragment's delete dialog: a press tints the
 * button, and a release restores white, closes the dialog, deletes the recording at filePath and
 * removes its row from the fragment's list.
 */
package app.capture.settings;

import android.app.Dialog;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;

public final class DeleteVideoListener implements View.OnTouchListener {
	public final FrameLayout layout;
	public final String filePath;
	public final RecordListFragment fragment;
	public final Dialog dialog;
	public final FrameLayout itemLayout;

	public DeleteVideoListener(RecordListFragment fragment, FrameLayout layout, Dialog dialog, String filePath, FrameLayout itemLayout) {
		this.fragment = fragment;
		this.layout = layout;
		this.dialog = dialog;
		this.filePath = filePath;
		this.itemLayout = itemLayout;
	}
	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.layout.setBackgroundColor(Color.parseColor("#faedfc"));
				break;
			case MotionEvent.ACTION_UP:
				this.layout.setBackgroundColor(Color.parseColor("#ffffff"));
				this.dialog.dismiss();
				File file = new File(this.filePath);
				// deleteRecursively also empties a directory path before removing it, and it ends
				// without error if the path is already gone.
				RecordListFragment.deleteRecursively(file);
				// The row is dropped from listContainer, and the scroll view is redrawn so the gap
				// closes.
				fragment.listContainer.removeView(itemLayout);
				fragment.scrollView.invalidate();
				break;
		}
		// Returning true consumes ACTION_DOWN, which Android needs in order to send the later
		// ACTION_UP to this listener.
		return true;
	}
}
