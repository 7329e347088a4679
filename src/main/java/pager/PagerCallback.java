package pager;

/**
 * Marks a callback bound to a pager (PagerSetupCallback). It declares no methods.
 */
public interface PagerCallback {
}
