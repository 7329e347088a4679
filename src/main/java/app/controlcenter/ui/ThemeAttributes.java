/*
 * Abstract holder for one static array of three attribute ids.
 */
package app.controlcenter.ui;

public abstract class ThemeAttributes {
    public static final int[] themeAttributes = new int[]{2130969255, 2130969486, 2130969598};
}
