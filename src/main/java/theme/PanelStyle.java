package theme;

/**
 * The accent colour of the current panel style. The service sets it for styles 2 to 7 before it
 * builds the panel; styles 0 and 1 keep the value it already holds.
 */
public final class PanelStyle {
    public static String accentColor = "#68d8dd";

    private PanelStyle() {
    }
}
