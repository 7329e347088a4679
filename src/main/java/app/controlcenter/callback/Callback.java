package app.controlcenter.callback;

/**
 * A one-argument callback; the sliders pass the progress as an Integer.
 */
public interface Callback {
    Object invoke(Object value);
}
