package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.calrinia.capture_control_center.R;

/**
 * Explains how to turn on the accessibility service, with a video view for the how-to clip. The
 * first listener is the close button, the second opens the settings; both stop the video and
 * dismiss the dialog themselves.
 */
public final class AccessibilityDialog extends AlertDialog {
    public final VideoView videoView;

    public AccessibilityDialog(Activity activity, DialogInterface.OnClickListener close, DialogInterface.OnClickListener openSettings) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, 0);
        TextView message = new TextView(activity);
        message.setText(R.string.helpers_accessibility_message);
        layout.addView(message);
        this.videoView = new VideoView(activity);
        layout.addView(this.videoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setTitle(R.string.helpers_accessibility_title);
        setView(layout);
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.helpers_cancel), close);
        setButton(BUTTON_POSITIVE, activity.getString(R.string.helpers_open_settings), openSettings);
    }
}
