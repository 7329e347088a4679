/*
 * Gates the app behind three permissions (storage, writing system settings and the access
 * permission tested by AnimationHelper) and also drives HBRecorder screen capture. On create it
 * starts FloatServiceCenterControl, then either jumps straight to MenuActivity when nothing is
 * missing, or sizes the setup cards from the screen width and lets updateUi colour them, enable
 * the next pending card and finally forward to MenuActivity. Capture runs in a fixed order: a
 * permission chain in onRequestPermissionsResult ends in startScreenCapture, which asks for
 * projection consent, and onActivityResult then picks the output target and starts the recorder.
 * The recorder, videoUri and contentValues set there are read again in onRecordingComplete to
 * publish or scan the finished video.
 */
package com.calrinia.capture_control_center;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.MobileAds;
import com.hbisoft.hbrecorder.ScreenRecordService;

import dialogs.AccessibilityDialog;

import app.controlcenter.ui.BaseActivity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import com.hbisoft.hbrecorder.HBRecorderCodecInfo;

import compat.WindowHelper;

import com.hbisoft.hbrecorder.HBRecorder;
import com.hbisoft.hbrecorder.HBRecorderListener;

import app.controlcenter.ui.NullAction;
import app.controlcenter.ui.LauncherMenuClickListener;
import app.controlcenter.ui.ScanCompletedListener;

import helpers.AnimationHelper;

/**
 * Setup screen that shows a card for each required permission and moves to MenuActivity once all
 * are granted. It also drives screen recording through HBRecorder and its callbacks.
 */
public class LauncherAppActivity extends BaseActivity implements
        HBRecorderListener {

    //Screen Dimensions
    public static int screenWidth;
    /**
     * Card, switch and label for the storage permission; updateUi recolours them and attaches a
     * click listener only while the permission is missing. The system and access groups below
     * follow the same pattern.
     */
    public CardView storeCard;
    public Switch storeSwitch;
    public TextView storeText;

    public CardView systemCard;
    public Switch systemSwitch;
    public TextView systemText;

    public CardView accessCard;
    public Switch accessSwitch;
    public TextView accessText;

    public CardView startCard;
    public TextView nextText;

    /**
     * Set in onActivityResult on Android Q and later to the MediaStore row the recorder writes
     * into; onRecordingComplete updates that same row, so it has to outlive the recording.
     */
    public Uri videoUri;
    /**
     * Filled with the row's path, title, name and MIME type before the insert, then cleared and
     * reused to change IS_PENDING once the recording completes.
     */
    public ContentValues contentValues;
    public ContentResolver contentResolver;
    /**
     * Created near the end of onCreate, and only on the path where setup cards are shown, since
     * onCreate returns before that point when all permissions are already held.
     */
    public HBRecorder recorder;
    public AccessibilityDialog accessDialog;

    /**
     * Asks the media scanner to index ScreenRecordService.filePath. Completion is reported to
     * ScanCompletedListener.
     */
    public final void refreshGallery(Context context) {
        // The path is read from a static field on the recording service, so it names whatever file
        // that service last recorded. Passing null MIME types lets the scanner infer the type from
        // the file extension.
        String path = ScreenRecordService.filePath;
        MediaScannerConnection.scanFile(context, new String[]{path}, null,
                new ScanCompletedListener(3));
    }

    /**
     * Stores the audio and notification settings on the recorder, then asks the user for
     * screen-capture consent. Recording itself starts only later, in onActivityResult under
     * request code 777, so these settings have to be in place before that result arrives.
     * Microphone and system audio are both off, with the bitrate at 128 kbps and the sampling rate
     * at 44.1 kHz.
     */
    public final void startScreenCapture() {

        recorder.audioBitrate = 128000;
        recorder.audioSamplingRate = 44100;
        recorder.micEnabled = false;
        recorder.systemAudioEnabled = false;
        recorder.setIconResource(R.drawable.icon);
        recorder.notificationTitle = "Recording";
        recorder.notificationMessage = "Record is running";

        MediaProjectionManager mediaProjectionManager =
                (MediaProjectionManager) getSystemService(
                        MEDIA_PROJECTION_SERVICE);

        Intent permissionIntent = mediaProjectionManager != null ?
                mediaProjectionManager.createScreenCaptureIntent() : null;
        if (permissionIntent != null) {
            permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The code 777 ties this request to the recording branch of onActivityResult; a dismissed
        // consent dialog returns a result other than RESULT_OK and nothing is started.
        startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 777);

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        //Start Screen Recording
        if (requestCode == 777) {
            if (resultCode == RESULT_OK) {

                // The name has second precision with hyphens between the fields, and serves as the
                // MediaStore title and display name and as the recorder's output name on Q and
                // later.
                SimpleDateFormat formatter =
                        new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss",
                                Locale.getDefault());
                Date curDate = new Date(System.currentTimeMillis());
                String fileName = formatter.format(curDate).replace(" ", "");
                String filePath;

                // From Q on, the video goes through MediaStore under Movies/HBRecorder: a row is
                // inserted first and its Uri handed to the recorder with scopedStorage set, which
                // is the flag onRecordingComplete checks to decide how to publish the file.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    contentResolver = getContentResolver();
                    contentValues = new ContentValues();
                    contentValues.put(MediaStore.Video.Media.RELATIVE_PATH,
                            "Movies/HBRecorder");
                    contentValues.put(MediaStore.Video.Media.TITLE, fileName);
                    contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
                    contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                    videoUri =
                            contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                    contentValues);

                    recorder.outputFileName = fileName;
                    recorder.scopedStorage = true;
                    recorder.fileUri = videoUri;

                } else {
                    // Before Q, the video goes into an HBRecorder folder inside the app-specific
                    // external files directory, created on first use; the mkdirs result is only
                    // logged when it succeeds.
                    File file =
                            new File(getApplicationContext().getExternalFilesDir(""
                            ), "HBRecorder");
                    if (!file.exists()) {
                        boolean mkdir = file.mkdirs();
                        if (mkdir) {
                            Log.i("Folder ", "created");
                        }
                    }

                    // Only the directory is given to the recorder on this branch; no output file
                    // name is set here.
                    filePath = getApplicationContext().getExternalFilesDir("") + "/HBRecorder";
                    recorder.outputPath = filePath;
                }

                // Hands the consent Intent and result code to HBRecorder, which begins capturing
                // with the options set in startScreenCapture and the output chosen above; its
                // callbacks arrive in the onRecording methods of this class.
                recorder.startWithResult(data, resultCode);
                Toast.makeText(this, "Start recording", Toast.LENGTH_SHORT).show();


            }
        }
        //Returning from the write system settings screen
        if (requestCode == 123432433 && Settings.System.canWrite(this)) {
            // Redraws only once the setting is really granted, so backing out of the settings
            // screen leaves the cards as they were.
            updateUi();
        }
        // Same for the access permission: the cards refresh only when AnimationHelper now reports
        // it as held.
        if (requestCode == 12345612 && AnimationHelper.hasAccessPermission(this)) {
            updateUi();
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set the decor settings
        getWindow().setStatusBarColor(Color.parseColor("#282828"));
        getWindow().setNavigationBarColor(Color.parseColor("#282828"));
        // Light bar flags give dark icons on the dark bars; onResume later replaces these flags
        // with the immersive sticky flag alone.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        setContentView(R.layout.launch_app);
        // MobileAds is initialised on every creation, before the permission check, with NullAction
        // as its completion listener.
        MobileAds.initialize(this, new NullAction(0));

        //Set the screen dimensions
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Metrics of the default display fill screenWidth, which sizes every card here and in
        // updateUi.
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        //start the service
        Intent serviceIntent = new Intent(LauncherAppActivity.this, FloatServiceCenterControl.class);
        // The floating service starts on each creation of this screen, whether or not the
        // permissions are in place.
        startService(serviceIntent);

        //set the variable
        screenWidth = displayMetrics.widthPixels;
        // permissionMissing becomes true if any of storage, write-settings or access permission is missing.
        boolean permissionMissing = !AnimationHelper.hasStoragePermission(this);
        if (!Settings.System.canWrite(this)) {
            permissionMissing = true;
        }
        if (!AnimationHelper.hasAccessPermission(this)) {
            permissionMissing = true;
        }
        // With nothing missing, the setup screen is skipped entirely; the return also skips the
        // recorder setup and codec logging at the end of onCreate.
        if (!permissionMissing) {
            Intent intent = new Intent(LauncherAppActivity.this, MenuActivity.class);
            startActivity(intent);
            finish();
            return;
        } else {
            // Sizes are fractions of the screen width: on a 1080-pixel-wide screen the icon is 432
            // by 432 with radius 54, the permission cards are 194 tall with radius 43, and the
            // start card is 216 tall with radius 86.
            CardView iconCard = findViewById(R.id.layout_icon);
            iconCard.getLayoutParams().width = (int) (screenWidth * 0.4);
            iconCard.getLayoutParams().height = (int) (screenWidth * 0.4);
            iconCard.setRadius((int) (screenWidth * 0.05));

            // Storage permission card
            storeCard = findViewById(R.id.store_cardview);
            storeSwitch = findViewById(R.id.switch_store);
            storeText = findViewById(R.id.txt_store);
            storeCard.setRadius((int) (screenWidth * 0.04));
            storeCard.setCardBackgroundColor(Color.parseColor("#444444"));
            storeCard.getLayoutParams().height = (int) (screenWidth * 0.18);

            // Dark text on a dark card is only the starting look; updateUi sets each label's real
            // colour right after.
            storeText.setTextColor(Color.parseColor("#282828"));


            // Write system settings card
            systemCard = findViewById(R.id.system_cardview);
            systemSwitch = findViewById(R.id.switch_system);
            systemCard.getLayoutParams().height = (int) (screenWidth * 0.18);
            systemCard.setRadius((int) (screenWidth * 0.04));
            systemCard.setCardBackgroundColor(Color.parseColor("#444444"));
            systemText = findViewById(R.id.txt_system);

            systemText.setTextColor(Color.parseColor("#282828"));

            // Access permission card
            accessCard = findViewById(R.id.card_access);
            accessSwitch = findViewById(R.id.switch_access);
            accessText = findViewById(R.id.txt_access);
            accessCard.getLayoutParams().height = (int) (screenWidth * 0.18);
            accessCard.setRadius((int) (screenWidth * 0.04));
            accessCard.setCardBackgroundColor(Color.parseColor("#444444"));

            accessText.setTextColor(Color.parseColor("#282828"));

            startCard = findViewById(R.id.card_start);
            startCard.setRadius((int) (screenWidth * 0.08));
            startCard.getLayoutParams().height = (int) (screenWidth * 0.2);
            // The start card begins grey with muted text; updateUi turns it green and clickable
            // only when all three permissions are held.
            startCard.setCardBackgroundColor(Color.parseColor("#767676"));
            nextText = findViewById(R.id.txt_next);

            nextText.setTextColor(Color.parseColor("#b1b1b1"));

            // Applies the granted or pending look to each card and attaches the matching click
            // listeners.
            updateUi();
        }

        // The activity is both context and listener, so the HBRecorder callbacks land in the
        // onRecording methods below.
        recorder = new HBRecorder(this, this);
        recorder.init();
        // This instance supplies the encoder and format lists logged at the end of onCreate.
        HBRecorderCodecInfo codecInfo = new HBRecorderCodecInfo(4);

        HBRecorderCodecInfo widthInfo = new HBRecorderCodecInfo(4);
        // Each info object is given the recorder's context before its maximum supported size is
        // read.
        widthInfo.context = recorder.context;
        int maxLocalWidth = widthInfo.getMaxSupportedSize().width;
        HBRecorderCodecInfo heightInfo = new HBRecorderCodecInfo(4);
        heightInfo.context = recorder.context;
        int maxLocalHeight = heightInfo.getMaxSupportedSize().height;

            // If the MIME type check fails, onCreate ends here and none of the codec details below
            // are logged.
            if (!HBRecorderCodecInfo.isMimeTypeSupported()) {
                Log.e("HBRecorderCodecInfo", "MimeType not supported");
                return;
            }

        String defaultEncoder = HBRecorderCodecInfo.defaultEncoder();
        boolean sizeAndFramerateSupported = HBRecorderCodecInfo.isSizeAndFramerateSupported(maxLocalWidth, maxLocalHeight);

        // The rest of onCreate only logs codec capabilities at error level; nothing read here
        // changes the recorder's settings.
        Log.e("EXAMPLE", "THIS IS AN EXAMPLE OF HOW TO USE THE (HBRecorderCodecInfo) TO GET CODEC INFO:");
        Log.e("HBRecorderCodecInfo", "defaultVideoEncoder for (video/avc) -> " + defaultEncoder);
        Log.e("HBRecorderCodecInfo", "MaxSupportedFrameRate -> " + HBRecorderCodecInfo.getMaxFrameRate(maxLocalWidth, maxLocalHeight));
        Log.e("HBRecorderCodecInfo", "MaxSupportedBitrate -> " + HBRecorderCodecInfo.getMaxBitrate());
        Log.e("HBRecorderCodecInfo", "isSizeAndFramerateSupported @ Width = " + maxLocalWidth + " Height = " + maxLocalHeight + " FPS = 30 -> " + sizeAndFramerateSupported);
        Log.e("HBRecorderCodecInfo", "isSizeSupported @ Width = " + maxLocalWidth + " Height = " + maxLocalHeight + " -> " + HBRecorderCodecInfo.isSizeSupported(maxLocalWidth, maxLocalHeight));
        Log.e("HBRecorderCodecInfo", "Default Video Format = ".concat(HBRecorderCodecInfo.getDefaultFormat()));

        Map<String, String> videoEncodersSupported = codecInfo.getVideoEncoders();
        // One line per encoder name and MIME type pair; an empty map logs nothing.
        for (Map.Entry<String, String> videoEncoder : videoEncodersSupported.entrySet()) {
            Log.e("HBRecorderCodecInfo", "Supported VIDEO encoders and mime types : " + videoEncoder.getKey() + " -> " + videoEncoder.getValue());
        }

        Map<String, String> audioEncodersSupported = codecInfo.getAudioEncoders();
        for (Map.Entry<String, String> audioEncoder : audioEncodersSupported.entrySet()) {
            Log.e("HBRecorderCodecInfo", "Supported AUDIO encoders and mime types : " + audioEncoder.getKey() + " -> " + audioEncoder.getValue());
        }

        ArrayList<String> videoFormats = codecInfo.getVideoFormats();
        for (int index = 0; index < videoFormats.size(); index++) {
            Log.e("HBRecorderCodecInfo", "Available Video Formats : " + videoFormats.get(index));
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every branch reads grantResults[0]; an empty array, as delivered for a cancelled
        // request, throws here and the empty catch ends the call with no action. The same catch
        // also absorbs any exception thrown by startScreenCapture.
        try {
            // A denied first result stops the whole chain before any request code is looked at.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            //Storage permission granted: refresh the setup cards
            if (requestCode == 12343233 && AnimationHelper.hasStoragePermission(this)) {
                updateUi();
            }
            // Request codes chain the recording permissions: 33 asks for RECORD_AUDIO under 22
            // when it is missing, then returns; 22 asks for WRITE_EXTERNAL_STORAGE under 23 when
            // AnimationHelper reports storage missing, otherwise falls through to capture; 23 goes
            // on to capture. Any other code, including the storage code above, returns without
            // capturing.
            switch (requestCode) {
                case 33:
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) return;
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.RECORD_AUDIO},
                                22);
                    }
                    // Case 33 never starts capture itself, even when RECORD_AUDIO is already held.
                    return;
                case 23:
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) return;
                    }
                    break;
                case 22:
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) return;
                    if (!AnimationHelper.hasStoragePermission(this)) {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    23);
                        }
                        return;
                    }
                    break;
                default:
                    return;
            }
            // Reached only from codes 22 and 23 once their checks pass.
            startScreenCapture();
        } catch (Exception e) {
        }
    }

    /**
     * Applies the window display settings and the immersive sticky flag
     */
    @Override
    public final void onResume() {
        // Cutout handling needs API 28, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowHelper.applyDisplayCutoutMode(getWindow().getAttributes());
        }
        // Setting this flag alone replaces the light status and navigation bar flags set in
        // onCreate.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        super.onResume();
    }

    @Override
    public final void onRecordingComplete() {

        // Publishing depends on how onActivityResult stored the file: a scoped-storage MediaStore
        // row has IS_PENDING cleared so it becomes visible to other apps, while a plain file path
        // is handed to the media scanner.
        Toast.makeText(this, "Recording complete", Toast.LENGTH_SHORT).show();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (recorder.scopedStorage) {
                // contentValues still holds the insert fields; clearing it first makes the update
                // change IS_PENDING alone.
                contentValues.clear();
                contentValues.put(MediaStore.Video.Media.IS_PENDING, 0);
                getContentResolver().update(videoUri, contentValues, null, null);
            } else {
                refreshGallery(this);
            }
        } else {
            refreshGallery(this);
        }

    }

    @Override
    public final void onRecordingStart() {
        Log.e("HBRecorder", "HBRecorderOnStart called");
    }

    @Override
    public final void onRecordingError(int errorCode, String reason) {
        // errorCode and reason are neither shown nor logged; the user sees only a generic toast.
        Toast.makeText(this, "Error recording", Toast.LENGTH_SHORT).show();
    }

    /**
     * Cards are checked in order (storage, then system settings, then access), and each is
     * examined only once the one before it is granted, so a later card keeps whatever look it
     * already had while an earlier permission is missing. A missing permission's card turns blue
     * and gets a LauncherMenuClickListener with index 0, 1 or 2; granted cards go flat, grey and
     * unclickable.
     */
    public final void updateUi() {
        //Clear the click listener of the start card
        startCard.setOnClickListener(null);

        //Set the state of each card from the granted permissions
        if (AnimationHelper.hasStoragePermission(this)) {
            storeSwitch.setChecked(true);
            storeCard.setCardBackgroundColor(Color.parseColor("#444444"));
            storeCard.getLayoutParams().height = (int) (screenWidth * .18);
            storeText.setTextColor(Color.parseColor("#ffffff"));
            // Granted cards get elevation 0; pending system and access cards get one percent of
            // the width, 10 pixels on a 1080-pixel screen. The pending storage card keeps its
            // current elevation.
            storeCard.setCardElevation((int) (screenWidth * 0.0));
            storeCard.setOnClickListener(null);
            if (Settings.System.canWrite(this)) {
                systemSwitch.setChecked(true);
                systemCard.setCardBackgroundColor(Color.parseColor("#444444"));
                systemCard.getLayoutParams().height = (int) (screenWidth * .18);
                systemText.setTextColor(Color.parseColor("#ffffff"));
                systemCard.setCardElevation((int) (screenWidth * 0.0));
                systemCard.setOnClickListener(null);
                if (AnimationHelper.hasAccessPermission(this)) {
                    accessSwitch.setChecked(true);
                    accessCard.setCardBackgroundColor(Color.parseColor("#444444"));
                    accessCard.getLayoutParams().height = (int) (screenWidth * .18);
                    accessText.setTextColor(Color.parseColor("#ffffff"));
                    accessCard.setCardElevation((int) (screenWidth * 0.0));
                    accessCard.setOnClickListener(null);

                    // All permissions granted: the start card turns green
                    startCard.setCardBackgroundColor(Color.parseColor("#49ee5c"));
                    nextText.setTextColor(Color.parseColor("#ffffff"));
                    startCard.setOnClickListener(new LauncherMenuClickListener(this, 3));

                    // All three permissions are read again; when none is missing, MenuActivity
                    // opens and this screen finishes, just as in onCreate.
                    boolean permissionMissing = !AnimationHelper.hasStoragePermission(this);
                    if (!Settings.System.canWrite(this)) {
                        permissionMissing = true;
                    }
                    if (!AnimationHelper.hasAccessPermission(this)) {
                        permissionMissing = true;
                    }
                    if (!permissionMissing) {
                        Intent intent = new Intent(LauncherAppActivity.this, MenuActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                // Access permission not granted yet
                else {
                    accessSwitch.setChecked(false);
                    accessCard.setCardBackgroundColor(Color.parseColor("#007aff"));
                    accessCard.getLayoutParams().height = (int) (screenWidth * .18);
                    accessText.setTextColor(Color.parseColor("#ffffff"));
                    accessCard.setCardElevation((int) (screenWidth * 0.01));
                    accessCard.setOnClickListener(new LauncherMenuClickListener(this, 2));
                }
            }
            // Write system settings not granted yet
            else {
                systemSwitch.setChecked(false);
                systemCard.setCardBackgroundColor(Color.parseColor("#007aff"));
                systemCard.getLayoutParams().height = (int) (screenWidth * 0.18);
                systemText.setTextColor(Color.parseColor("#ffffff"));
                systemCard.setCardElevation((int) (screenWidth * 0.01));
                systemCard.setOnClickListener(new LauncherMenuClickListener(this, 1));
            }
        }
        // Storage permission not granted yet
        else {
            storeSwitch.setChecked(false);
            storeCard.setCardBackgroundColor(Color.parseColor("#007aff"));
            storeCard.getLayoutParams().height = (int) (screenWidth * .18);
            storeText.setTextColor(Color.parseColor("#ffffff"));
            storeCard.setOnClickListener(new LauncherMenuClickListener(this, 0));

        }
    }

    /**
     * Pausing and stopping need no work here; the finished file is handled in onRecordingComplete.
     */
    @Override
    public final void onRecordingPause() {
    }

    @Override
    public final void onRecordingStop() {
    }

}
