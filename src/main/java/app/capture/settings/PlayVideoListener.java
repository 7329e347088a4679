/*
 * Handles the Ok button of RecordListFragment's play dialog. On release it copies the recording
 * from app storage into a new shared video entry in MediaStore under Movies/CaptureRecord, then
 * sends an ACTION_VIEW intent for that entry. From Android Q on, the entry is inserted as pending
 * and published only after the copy. Below Q, the entry is given an absolute path instead. Any
 * failure along the way leaves the intent with a null URI, and every Ok tap creates a new entry.
 */
package app.capture.settings;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class PlayVideoListener implements View.OnTouchListener {
	public final RecordListFragment fragment;

	public final FrameLayout layout;
	public final Dialog dialog;
	public final String filePath;

	public PlayVideoListener(RecordListFragment fragment, FrameLayout layout, Dialog dialog, String filePath) {
		this.fragment = fragment;
		this.layout = layout;
		this.dialog = dialog;
		this.filePath = filePath;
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
				File sourceFile = new File(this.filePath);

				// fragment.activity is set in onAttach, so this relies on the fragment still being
				// attached.
				Context context = fragment.activity;
				Uri videoUri = null;
				// Copy the recording into a new MediaStore video entry
				try {
					ContentResolver resolver = context.getContentResolver();
					// The name comes from the millisecond clock. DATE_ADDED takes seconds, so it
					// is divided by 1000, while DATE_TAKEN takes milliseconds as is.
					String displayName = "video_" + System.currentTimeMillis() + ".mp4";
					ContentValues values = new ContentValues();
					// From Q on, the location is given as RELATIVE_PATH on the primary external
					// volume. Older releases need an absolute file path in DATA instead.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/" + "CaptureRecord");
						values.put(MediaStore.Video.Media.TITLE, displayName);
						values.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
						values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
						values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
						values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
						// The entry stays pending, hidden from other apps, until the copy is done.
						values.put(MediaStore.Video.Media.IS_PENDING, 1);
						videoUri = resolver.insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
					} else {
						// Pre-Q, the target path is built from the external storage root, so the
						// entry points at <root>/Movies/CaptureRecord/video_<millis>.mp4.
						String pathSdcard = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_MOVIES+ "/"  + "CaptureRecord";
						File file = new File(pathSdcard, displayName);

						values.put(MediaStore.Video.Media.TITLE, displayName);
						values.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
						values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
						values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
						values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());

						videoUri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
					}

					// The streams and the descriptor are closed whether or not the copy succeeds.
					try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(videoUri, "w");
						 FileOutputStream fileOutputStream = new FileOutputStream(pfd.getFileDescriptor());
						 FileInputStream fileInputStream = new FileInputStream(sourceFile)) {
						new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "CaptureRecord");
						// The file is copied in 8192-byte chunks. read returns -1 at end of file,
						// which ends the loop.
						byte[] buf = new byte[8192];
						int len;
						len = fileInputStream.read(buf);
						while (len > 0) {
							fileOutputStream.write(buf, 0, len);
							len = fileInputStream.read(buf);
						}
					} catch (Exception e) {
						e.printStackTrace();
						// A failed copy removes the unfinished entry, and the outer catch then sends
						// the intent without data.
						context.getContentResolver().delete(videoUri, null, null);
						// Rethrowing skips the IS_PENDING reset below and sends control to the
						// outer catch.
						throw e;
					}
					// Setting IS_PENDING to 0 publishes the finished entry so players can open it.
					// Pre-Q there is no pending flag to clear.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						values.clear();
						values.put(MediaStore.Video.Media.IS_PENDING, 0);
						context.getContentResolver().update(videoUri, values, null, null);
					}
				} catch (Exception e) {
					// A failure in the insert, the copy or the update all end here with a null
					// URI.
					videoUri = null;
				}
				Intent viewIntent = new Intent(Intent.ACTION_VIEW, videoUri);
				// setDataAndType sets the URI and the MIME type together. Setting the type alone
				// would clear the data.
				viewIntent.setDataAndType(videoUri, "video/mp4");
				// Fragment.startActivity takes null options here, so the intent starts with no
				// launch bundle.
				fragment.startActivity(viewIntent, null);

				break;
		}
		return true;
	}
}
