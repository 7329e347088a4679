/*
 * Each time it is created, starts or stops a screen recording through one HBRecorder kept in a
 * static field shared by every instance. If that recorder is busy, onCreate stops it. Otherwise
 * onCreate sets audio and notification options and asks the system for screen-capture consent with
 * request code 777. When consent is granted, onActivityResult picks the output target, then starts
 * recording and finishes the task's activities. On Android 10 and later the target is a new
 * MediaStore video row under Movies/HBRecorder; on older versions it is a Movies/HBRecorder
 * directory path.
 */
package com.calrinia.capture_control_center;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import app.controlcenter.ui.CaptureRecordingListener;

import app.controlcenter.ui.ScanCompletedListener;

import com.hbisoft.hbrecorder.ScreenRecordService;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

import com.hbisoft.hbrecorder.HBRecorder;

public class CaptureScreenActivity extends Activity{

    /**
     * Created on the first onCreate and reused afterwards, so a later launch can see that a
     * recording is still running.
     */
    public static HBRecorder recorder;
    /**
     * These three are set only on the Android 10+ path; videoUri is the MediaStore row the
     * recorder is told to write into.
     */
    public static ContentResolver resolver;
    public static ContentValues contentValues;
    public static Uri videoUri;

    /**
     * Asks the media scanner to index the file at ScreenRecordService.filePath and reports to
     * ScanCompletedListener(0); recorder.getClass() throws NullPointerException first if no
     * recorder exists yet.
     */
    public static void scanRecording(CaptureScreenActivity activity, CaptureScreenActivity context) {
        recorder.getClass();
        MediaScannerConnection.scanFile(context, new String[]{ScreenRecordService.filePath}, null, new ScanCompletedListener(0));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 777 && resultCode == RESULT_OK){

            // Names the recording after the current local time, in hyphen-separated year, month,
            // day, hour, minute and second fields.
            String fileName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
            fileName = fileName.replace(" ", "");
            // From Android 10 on, scoped storage applies, so the recorder gets a content URI and
            // scopedStorage instead of a directory path.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                resolver = getContentResolver();
                contentValues = new ContentValues();
                contentValues.put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/" + "HBRecorder");
                contentValues.put(MediaStore.Video.Media.TITLE, fileName);
                contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
                contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");

                videoUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);

                CaptureScreenActivity.recorder.outputFileName=fileName;
                CaptureScreenActivity.recorder.scopedStorage=true;
                CaptureScreenActivity.recorder.fileUri = videoUri;
            }else {
                File folder = new File(getApplicationContext().getExternalFilesDir(""), "HBRecorder");
                if (!folder.exists()) {
                    Boolean isFolderCreated = folder.mkdirs();
                    if (isFolderCreated) {
                        Log.i("Folder ", "created");
                    }
                }
                // Before Android 10 the recorder writes under the public Movies directory, into an
                // HBRecorder subfolder.
                CaptureScreenActivity.recorder.outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + "/HBRecorder";

            }
            // Hands the consent Intent and result code to the recorder; finishAffinity then closes
            // this activity and the ones below it in its task that share its affinity.
            CaptureScreenActivity.recorder.startWithResult(data,resultCode);
            finishAffinity();

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_capture_screen);
        try{
            if (CaptureScreenActivity.recorder==null){
                // CaptureRecordingListener is bound to the instance that first creates the
                // recorder.
                CaptureScreenActivity.recorder=new HBRecorder(this,new CaptureRecordingListener(this));
                recorder.isBusyRecording();
            }

            // A launch while recording only stops it, and the activity stays open without asking
            // for consent.
            if (CaptureScreenActivity.recorder.isBusyRecording()){
                CaptureScreenActivity.recorder.stopScreenRecording();
            }else {
                // Audio at 128 kbps and 44.1 kHz, standard-definition video, microphone on.
                CaptureScreenActivity.recorder.audioBitrate = 128000;
                CaptureScreenActivity.recorder.audioSamplingRate = 44100;
                CaptureScreenActivity.recorder.hdVideo = false;
                CaptureScreenActivity.recorder.micEnabled = true;
                CaptureScreenActivity.recorder.setIconResource(R.drawable.icon);
                CaptureScreenActivity.recorder.notificationTitle = "Recording";
                CaptureScreenActivity.recorder.notificationMessage = "Record is running";

                MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
                Intent permissionIntent = null;
                if (mediaProjectionManager != null) {
                    permissionIntent = mediaProjectionManager.createScreenCaptureIntent();
                }
                // The toast appears as soon as the consent screen is requested, before the user
                // answers.
                startActivityForResult(permissionIntent, 777);
                Toast.makeText(CaptureScreenActivity.this, "Recording start", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
