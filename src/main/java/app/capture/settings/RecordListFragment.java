/*
 * Builds the screen listing recorded videos. onCreateView inflates the layout, stores the list
 * container and scroll view, and calls reloadRecords, which walks app-specific storage under
 * CaptureRecord and adds one row per file. Each row has a thumbnail, a duration badge, a name and
 * date label, and a bin icon. showDeleteDialog and showPlayDialog build confirmation dialogs in
 * code and hand their Ok buttons to DeleteVideoListener and PlayVideoListener, which read
 * activity, listContainer and scrollView from this fragment. Those fields must be set, by onAttach
 * and onCreateView, before any of these methods runs.
 */
package app.capture.settings;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.media.MediaMetadataRetriever;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.controlcenter.ui.OptionClickListener;

import thumbnail.ThumbnailLoader;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.calrinia.capture_control_center.HBCaptureScreen2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import views.CardStyler;
import app.controlcenter.ui.ItemClickListener;


public final class RecordListFragment extends Fragment{

	/**
	 * Host activity, set by the first constructor or by onAttach. Every view built here uses it as
	 * its context.
	 */
	public HBCaptureScreen2 activity;
	/**
	 * Set in onCreateView. DeleteVideoListener redraws it after removing a row.
	 */
	public ScrollView scrollView;
	/**
	 * Set in onCreateView before reloadRecords runs, since reloadRecords clears and fills it.
	 */
	public LinearLayout listContainer;


	public RecordListFragment(HBCaptureScreen2 activity) {
		this.activity = activity;
	}

	/** The system rebuilds the page with this after a rotation; the activity is taken when attached. */
	public RecordListFragment() {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws a ClassCastException if the fragment is attached to any activity other
		// than HBCaptureScreen2.
		this.activity = (HBCaptureScreen2) context;
	}

	/**
	 * Creates a centred, wrap-content label in opaque black.
	 */
	public static TextView createTextView(HBCaptureScreen2 activity) {
		TextView textView = new TextView(activity);
		// The params are FrameLayout.LayoutParams, so callers may cast getLayoutParams() back to
		// that type, as showPlayDialog does.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = 0;
		layoutParams.topMargin = 0;
		layoutParams.gravity = Gravity.CENTER;
		textView.setTextColor(Color.BLACK);
		textView.setLayoutParams(layoutParams);
		return textView;
	}
	/**
	 * Deletes the children depth-first and then the file or directory itself. Any exception ends
	 * the walk quietly and leaves what remains on disk, and a missing path does nothing.
	 */
	public static void deleteRecursively(File file) {
		try {
			if (file.exists()) {
				if (file.isDirectory()) {
					for (File item : file.listFiles()) {
						if (item.isDirectory()) {
							deleteRecursively(item);
						} else {
							item.delete();
						}
					}
				}
				file.delete();
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Takes a length in seconds and drops the hours field when it is zero. For example, 3725 gives
	 * hours 1, minutes 2 and seconds 5, so "01:02:05", while 125 gives "02:05".
	 */
	public static String formatDuration(long duration) {
		long seconds = duration % 60;
		long minutes = (duration / 60) % 60;
		long hours = duration / 3600;

		if (hours > 0) {
			return String.format("%02d:%02d:%02d", hours, minutes, seconds);
		} else {
			return String.format("%02d:%02d",  minutes, seconds);
		}
	}
	/**
	 * Returns every regular file under dir, searched depth-first through subdirectories. Files are
	 * not filtered by extension, and an unreadable or missing dir yields an empty list.
	 */
	public static ArrayList<File> listVideoFiles(File dir) {
		ArrayList<File> result = new ArrayList<>();
		File[] files = dir.listFiles();

		if (files != null) {
			for (File file : files) {
				if (file.isFile()) {
					result.add(file);
				} else if (file.isDirectory()) {
					result.addAll(listVideoFiles(file));  // Gọi đệ quy cho các thư mục con
				}
			}
		}
		return result;
	}
	/**
	 * Rebuilds the whole list from disk. Rows from an earlier call are removed first, so repeated
	 * calls do not duplicate entries.
	 */
	public final void reloadRecords() {
		listContainer.removeAllViews();
		final HBCaptureScreen2 activity = this.activity;
		// getExternalFilesDir("") is the app's own external storage root, so the folder read is
		// <root>/CaptureRecord.
		String path = activity.getApplicationContext().getExternalFilesDir("") + "/CaptureRecord";

		File directory = new File(path);
		if (directory.exists() && directory.isDirectory()) {
			ArrayList<File> videoFiles = listVideoFiles(directory);

			// Duyệt qua danh sách các file video
			for (File videoFile : videoFiles) {
				System.out.println(videoFile.getAbsolutePath());
				//Duong dan
				String filePath = videoFile.getAbsolutePath();

				//Tam item
				FrameLayout itemLayout = new FrameLayout(activity);
				// The row is 0.12 × screenHeight tall and its grey background 0.117 × screenHeight, slightly shorter
				// than the row.
				LinearLayout.LayoutParams layoutItem = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (HBCaptureScreen2.screenHeight * 0.12));
				itemLayout.setLayoutParams(layoutItem);

				//background
				FrameLayout layoutBackground = new FrameLayout(activity);
				FrameLayout.LayoutParams background = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (HBCaptureScreen2.screenHeight * 0.117));
				background.gravity = Gravity.CENTER;
				layoutBackground.setLayoutParams(background);
				layoutBackground.setBackgroundColor(Color.parseColor("#f3f3f3"));
				itemLayout.addView(layoutBackground);

				//Layout Image
				FrameLayout layoutImage = new FrameLayout(activity);
				FrameLayout.LayoutParams imageItem = new FrameLayout.LayoutParams((int) (HBCaptureScreen2.screenHeight * 0.1), (int) (HBCaptureScreen2.screenHeight * 0.1));
				imageItem.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
				// setMargins just below replaces this left margin, so the thumbnail box ends up
				// 0.02 × screenWidth from each edge.
				imageItem.leftMargin = (int) (HBCaptureScreen2.screenWidth * 0.03);
				imageItem.setMargins(
						(int) (HBCaptureScreen2.screenWidth * 0.02),
						(int) (HBCaptureScreen2.screenWidth * 0.02),
						(int) (HBCaptureScreen2.screenWidth * 0.02),
						(int) (HBCaptureScreen2.screenWidth * 0.02)
				);
				layoutImage.setLayoutParams(imageItem);
				itemLayout.addView(layoutImage);
				layoutImage.setBackgroundColor(Color.parseColor("#aaaaaa"));

				ImageView itemImage = new ImageView(activity);
				FrameLayout.LayoutParams itemImageParams = new  FrameLayout.LayoutParams((int) (HBCaptureScreen2.screenHeight * 0.098), (int) (HBCaptureScreen2.screenHeight * 0.098));
				itemImageParams.gravity = Gravity.CENTER;
				itemImage.setLayoutParams(itemImageParams);
				layoutImage.addView(itemImage);
				//Đặt ảnh lên imageView
				activity.runOnUiThread( new ThumbnailLoader(
						RecordListFragment.this,
						itemImage,
						filePath,
						10
				) );

				CardView layoutTime = new CardView(activity, null);
				FrameLayout.LayoutParams textTimeLayout = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// The duration badge sits in the thumbnail's lower-left corner.
				textTimeLayout.gravity = Gravity.BOTTOM | Gravity.LEFT;
				textTimeLayout.leftMargin = (int) (HBCaptureScreen2.screenWidth*0.02);
				layoutTime.setCardBackgroundColor(Color.parseColor("#bb373737"));
				layoutTime.setRadius((int)(HBCaptureScreen2.screenWidth*0.015));
				layoutTime.setLayoutParams(textTimeLayout);
				// The params object is shared with layoutTime, so this change made after
				// setLayoutParams still takes effect at the next layout.
				textTimeLayout.bottomMargin = (int) (HBCaptureScreen2.screenWidth * 0.02);
				layoutImage.addView(layoutTime);

				TextView itemTextTime = new TextView(activity);
				FrameLayout.LayoutParams itemTextTimeParams = new  FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				itemTextTimeParams.gravity = Gravity.CENTER;
				itemTextTime.setTextColor(Color.parseColor("#ffffff"));
				itemTextTime.setLayoutParams(itemTextTimeParams);
				layoutTime.addView(itemTextTime);

				// The path is only a placeholder, because the block below always replaces it with
				// the duration or "00:00".
				itemTextTime.setText(filePath);

				itemTextTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

				try {
					// The URI result is discarded, but if the authority or path is rejected, the
					// exception lands in the catch and the badge shows 00:00.
					FileProvider.getUriForFile(activity, getString(com.calrinia.capture_control_center.R.string.file_provider_authority), new File(filePath));
					MediaMetadataRetriever retriever = new MediaMetadataRetriever();
					retriever.setDataSource(filePath);

					// lấy chiều dài
					String duration = retriever.extractMetadata(
							MediaMetadataRetriever.METADATA_KEY_DURATION);
					retriever.release();
					// The metadata value is in milliseconds. For example, "65432" becomes 65
					// seconds and then "01:05". A missing value makes parseLong throw, which gives
					// "00:00".
					long millSecond = Long.parseLong(duration);
					// chuyển đổi ms thành s
					long seconds = millSecond / 1000;
					duration = formatDuration(seconds);
					itemTextTime.setText(duration);
				} catch (Exception e) {
					// Giá trị mặc định hoặc xử lý lỗi khi không thể truy cập dữ liệu
					itemTextTime.setText("00:00");
				}

				File file = new File(filePath);
				String label = "";
				// A file removed since the listing gets an empty label. Otherwise the label
				// combines the name and the last-modified time in yyyy-MM-dd HH:mm:ss form.
				if (file.exists()) {
					String name = file.getName();
					File recordFile = new File(filePath);
					Date fileLastModified = recordFile.exists() ? new Date(recordFile.lastModified()) : null;
					label = fileLastModified != null ? CardStyler.concat(name, "\n\n", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(fileLastModified)) : name;
				}


				TextView itemText = new TextView(activity);
				FrameLayout.LayoutParams textItem = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// The text sits on the left and the bin icon on the right.
				textItem.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
				// The left margin of 0.27 × screenWidth places the text past the thumbnail box.
				textItem.leftMargin = (int) (HBCaptureScreen2.screenWidth * 0.27);
				itemText.setTextColor(Color.BLACK);
				itemText.setLayoutParams(textItem);
				itemLayout.addView(itemText);
				itemText.setText(label);
				itemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

				ImageView itemIcon = new ImageView(activity);

				FrameLayout.LayoutParams iconItem = new FrameLayout.LayoutParams((int) (HBCaptureScreen2.screenHeight * 0.037), (int) (HBCaptureScreen2.screenHeight * 0.037));
				iconItem.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
				iconItem.rightMargin = (int) (HBCaptureScreen2.screenWidth * 0.04);
				itemIcon.setLayoutParams(iconItem);
				itemIcon.setBackgroundResource(com.calrinia.capture_control_center.R.drawable.bin);
				itemLayout.addView(itemIcon);
				// The bin icon and the rest of the row have separate click listeners, each given
				// the file path.
				itemIcon.setOnClickListener(new OptionClickListener(this, itemLayout, filePath));
				itemLayout.setOnClickListener(new ItemClickListener(this, 4, filePath));

				// Each row is inserted at index 0, so the list shows files in the reverse of
				// listVideoFiles' order.
				listContainer.addView(itemLayout, 0);
			}
		} else {
			// When the folder is missing, the container is left empty because it was already
			// cleared above.
			System.err.println("Movies directory does not exist or is not a directory.");
		}
	}
	/**
	 * Shows a delete confirmation. Cancel (bottom-left) only dismisses, while Ok (bottom-right)
	 * deletes the file and its row.
	 */
	public final void showDeleteDialog(FrameLayout itemLayout, String filePath){
		HBCaptureScreen2 activity = this.activity;
		final Dialog dialog = new Dialog(activity);
		// FEATURE_NO_TITLE must be requested before setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(com.calrinia.capture_control_center.R.layout.custom_show_music);
		// The window uses height/2.5 but the content uses height/3. With screenWidth = 1000 the window is
		// 900×360, the message band 900×90, and each button 450×120.
		dialog.getWindow().setLayout((int) (HBCaptureScreen2.screenWidth * 0.9), (int) ((HBCaptureScreen2.screenWidth * 0.9) / 2.5d));

		// width and height describe the content area. Cancel and Ok each take half the width and
		// 0.4 × height, anchored to the bottom corners.
		int width = (int) (HBCaptureScreen2.screenWidth * 0.9d);
		int height = (int) ((HBCaptureScreen2.screenWidth * 0.9d) / 3.0d);

		FrameLayout layoutRoot = dialog.findViewById(com.calrinia.capture_control_center.R.id.layout_root_dialog);
		new FrameLayout.LayoutParams(width, height);
		layoutRoot.setBackgroundColor(Color.parseColor("#ffffff"));

		// Text view background
		FrameLayout layoutTextBg = new FrameLayout(activity);
		FrameLayout.LayoutParams layoutTextBgParams = new FrameLayout.LayoutParams(width, (int) (height * 0.3d));
		layoutTextBgParams.gravity = Gravity.TOP;
		layoutTextBg.setLayoutParams(layoutTextBgParams);
		layoutTextBg.setBackgroundColor(Color.parseColor("#ece8ed"));
		layoutRoot.addView(layoutTextBg);

		// Text view
		TextView messageTextView = new TextView(activity);
		FrameLayout.LayoutParams messageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		messageParams.gravity = Gravity.CENTER;
		messageTextView.setLayoutParams(messageParams);
		messageTextView.setText("Are you sure delete this video?");
		messageTextView.setTextColor(Color.parseColor("#000000"));
		messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
		layoutTextBg.addView(messageTextView);

		// Cancel
		FrameLayout layoutCancel = new FrameLayout(activity);
		FrameLayout.LayoutParams layoutCancelParams = new FrameLayout.LayoutParams(width / 2, (int) (height * 0.4d));
		layoutCancelParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
		layoutCancel.setLayoutParams(layoutCancelParams);
		layoutRoot.addView(layoutCancel);

		TextView cancelTextView = createTextView(activity);
		cancelTextView.setText("Cancel");
		cancelTextView.setTypeface(null, Typeface.BOLD);
		layoutCancel.addView(cancelTextView);

		// Mode 1 takes HighlightDismissListener's default branch, so Cancel only restores white
		// and closes the dialog.
		layoutCancel.setOnTouchListener(new HighlightDismissListener(layoutCancel, dialog, 1));

		// OK
		FrameLayout layoutOk = new FrameLayout(activity);
		FrameLayout.LayoutParams layoutOkParams = new FrameLayout.LayoutParams(width / 2, (int) (height * 0.4d));
		layoutOkParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		layoutOk.setLayoutParams(layoutOkParams);
		layoutRoot.addView(layoutOk);
		TextView okTextView = createTextView(activity);
		RequestOptions options = new RequestOptions();
		options.set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE);
		options.priority(Priority.HIGH);
		okTextView.setText("Ok");
		okTextView.setTypeface(null, Typeface.BOLD);

		layoutOk.addView(okTextView);
		// The row layout and path go to DeleteVideoListener, so releasing Ok deletes the file and
		// removes exactly this row.
		layoutOk.setOnTouchListener(new DeleteVideoListener(RecordListFragment.this, layoutOk, dialog, filePath, itemLayout));
		dialog.show();
	}

	/**
	 * Asks before playing a recording, laid out like the delete confirmation: Cancel only
	 * dismisses, while Ok opens the recording in a video player.
	 */
	public final void showPlayDialog(String filePath) {
		HBCaptureScreen2 activity = this.activity;
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(com.calrinia.capture_control_center.R.layout.custom_show_music);
		dialog.getWindow().setLayout((int) (HBCaptureScreen2.screenWidth * 0.9), (int) ((HBCaptureScreen2.screenWidth * 0.9) / 2.5d));
		int width = (int) (HBCaptureScreen2.screenWidth * 0.9d);
		int height = (int) ((HBCaptureScreen2.screenWidth * 0.9d) / 3.0d);
		FrameLayout layoutRoot = dialog.findViewById(com.calrinia.capture_control_center.R.id.layout_root_dialog);
		layoutRoot.setBackgroundColor(Color.parseColor("#ffffff"));

		TextView messageTextView = createTextView(activity);
		((FrameLayout.LayoutParams) messageTextView.getLayoutParams()).gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		((FrameLayout.LayoutParams) messageTextView.getLayoutParams()).topMargin = (int) (height * 0.1d);
		messageTextView.setText("Play this video?");
		messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
		layoutRoot.addView(messageTextView);

		FrameLayout layoutCancel = addDialogButton(layoutRoot, width / 2, (int) (height * 0.4d), Gravity.BOTTOM | Gravity.LEFT, "Cancel");
		// Mode 0 gives Cancel the same press-and-dismiss behaviour as the delete dialog's Cancel.
		layoutCancel.setOnTouchListener(new HighlightDismissListener(layoutCancel, dialog, 0));
		FrameLayout layoutOk = addDialogButton(layoutRoot, width / 2, (int) (height * 0.4d), Gravity.BOTTOM | Gravity.RIGHT, "Ok");
		layoutOk.setOnTouchListener(new PlayVideoListener(this, layoutOk, dialog, filePath));
		dialog.show();
	}

	/** A bold text button of the given size at the given gravity in the dialog's root layout. */
	private FrameLayout addDialogButton(FrameLayout layoutRoot, int width, int height, int gravity, String text) {
		// Uses the activity field as context, so it is valid only while the fragment is attached.
		FrameLayout layoutButton = new FrameLayout(activity);
		FrameLayout.LayoutParams layoutButtonParams = new FrameLayout.LayoutParams(width, height);
		layoutButtonParams.gravity = gravity;
		layoutButton.setLayoutParams(layoutButtonParams);
		layoutRoot.addView(layoutButton);
		TextView textView = createTextView(activity);
		textView.setText(text);
		textView.setTypeface(null, Typeface.BOLD);
		layoutButton.addView(textView);
		return layoutButton;
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(com.calrinia.capture_control_center.R.layout.list_video_record, container, false);

		listContainer = view.findViewById(com.calrinia.capture_control_center.R.id.layoutContain);
		scrollView = view.findViewById(com.calrinia.capture_control_center.R.id.scroll);
		// reloadRecords needs listContainer, so it runs only after the two findViewById calls.
		reloadRecords();
		CardView cardViewStartRecord = view.findViewById(com.calrinia.capture_control_center.R.id.cardview_start_record);
		TextView txtStartRecord = view.findViewById(com.calrinia.capture_control_center.R.id.txt_mess_record);

		cardViewStartRecord.setOnClickListener(new ItemClickListener(this, 3, txtStartRecord));

		return view;
	}
}
