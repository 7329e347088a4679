package theme;

/**
 * The accent colour of the current panel style. The service sets it for styles 2 to 7 before it
 * builds the panel; styles 0 and 1 keep the value it already holds.
 */
public final class ColorConstants {
    public static String accentColor = "#68d8dd";

    // Read where the tinted styles take the accent colour; they do not follow a later change of
    // accentColor, so those readers should read accentColor.
    public static String ACTIVE_COLOR = accentColor;
    public static String highlightColor = accentColor;

    private ColorConstants() {
    }
}
