/*
 * Holds one ImageView and one bitmap. The bitmap field carries the value from doInBackground to
 * onPostExecute and is replaced by the blurred copy when blurring succeeds.
 */
package app.controlcenter.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;
import helpers.PanelSheets;

/**
 * Runs PanelSheets.blur off the UI thread and then sets the bitmap on the UI thread.
 */
public final class BitmapApplyTask extends AsyncTask<Void, Void, Void> {
    public final ImageView imageView;
    public Bitmap bitmap;

    public BitmapApplyTask(ImageView imageView, Bitmap bitmap) {
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public Void doInBackground(Void... params) {
        try {
            bitmap = PanelSheets.blur(this.bitmap);
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        this.imageView.setImageBitmap(this.bitmap);
    }

}
