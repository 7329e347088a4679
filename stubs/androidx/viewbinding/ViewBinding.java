package androidx.viewbinding;

import android.view.View;

/**
 * Stands in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding, which no
 * registry serves; colorpickerview's generated bindings implement it): the binding's root view.
 */
public interface ViewBinding {
    View getRoot();
}
