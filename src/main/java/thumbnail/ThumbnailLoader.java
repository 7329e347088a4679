package thumbnail;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Loads a frame of the video at path into the image view, through Glide. Run on the UI thread.
 */
public final class ThumbnailLoader implements Runnable {
    public final Fragment fragment;
    public final ImageView imageView;
    public final String path;

    /** The callers always pass 10 as kind; nothing reads it. */
    public ThumbnailLoader(Fragment fragment, ImageView imageView, String path, int kind) {
        this.fragment = fragment;
        this.imageView = imageView;
        this.path = path;
    }

    @Override
    public void run() {
        Glide.with(fragment).load(new File(path)).into(imageView);
    }
}
