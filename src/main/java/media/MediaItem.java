package media;

/**
 * One music track: its title and the path of its file.
 */
public final class MediaItem {
    public final String title;
    public final String path;

    public MediaItem(String title, String path) {
        this.title = title;
        this.path = path;
    }
}
