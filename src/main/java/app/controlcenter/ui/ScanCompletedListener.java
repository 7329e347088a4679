package app.controlcenter.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Told when the media scanner has added a recording; it only logs the result.
 */
public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final int kind;

    public ScanCompletedListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Log.i("ScanCompleted", "kind " + this.kind + ": " + path + " -> " + uri);
    }
}
