/*
 * Routes clicks either to a ShortcutAction or to a named handler method found by reflection. The
 * fields hold different types depending on the constructor. With a ShortcutAction, target is the
 * action, argument its CardView and cachedMethod its ImageView. With a view and a method name,
 * target is the view, argument the name and cachedMethod, later, the Method that was found. The
 * reflective path searches the view's context chain once, caches the method with the context that
 * has it, and invokes it on every click after that.
 */
package app.controlcenter.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.calrinia.capture_control_center.FloatServiceCenterControl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object argument;
    public Context context;
    public Object cachedMethod;

    /**
     * Only this constructor sets mode 4, the reflective path. context and cachedMethod start null
     * and are filled in on the first click.
     */
    public ReflectiveClickListener(View target, String methodName) {
        mode = 4;
        this.target = target;
        argument = methodName;
    }

    /**
     * mode must be 0 to 3. Any other value reaches the reflective branch, where the ImageView held
     * in cachedMethod would be cast to Method.
     */
    public ReflectiveClickListener(FloatServiceCenterControl control, ShortcutAction action, CardView card, ImageView icon, int mode) {
        this.mode = mode;
        this.context = control;
        this.target = action;
        this.argument = card;
        this.cachedMethod = icon;
    }


    @Override
    public final void onClick(View v) {
        int f;
        String idText;
        switch (mode) {
            case 0:
                // Modes 0 to 3 run the same code: action code 4 passes the card and icon to
                // executeWithViews, and every other code calls execute with no views.
                f = ((ShortcutAction) target).action;
                if (f == 4) {
                    ((ShortcutAction) target).executeWithViews(((CardView) argument),
                            ((ImageView) cachedMethod));
                } else {
                    ((ShortcutAction) target).execute();

                }
                break;

            case 1:
                f = ((ShortcutAction) target).action;
                if (f == 4) {
                    ((ShortcutAction) target).executeWithViews(((CardView) argument),
                            ((ImageView) cachedMethod));
                } else {
                    ((ShortcutAction) target).execute();
                }
                break;

            case 2:
                f = ((ShortcutAction) target).action;
                if (f == 4) {
                    ((ShortcutAction) target).executeWithViews(((CardView) argument),
                            ((ImageView) cachedMethod));
                } else {
                    ((ShortcutAction) target).execute();

                }
                break;

            case 3:
                f = ((ShortcutAction) target).action;
                if (f == 4) {
                    ((ShortcutAction) target).executeWithViews(((CardView) argument), ((ImageView) cachedMethod));

                } else {

                    ((ShortcutAction) target).execute();
                }
                break;

            default:
                if (cachedMethod == null) {
                    View view = (View) this.target;
                    Context context = view.getContext();
                    Method method = null;
                    // Walk up the context wrappers until a public handler with this name is found
                    while (context != null) {
                        try {
                            // Restricted contexts are skipped. getMethod finds only public
                            // methods, inherited ones included, that take a single View parameter.
                            if (!context.isRestricted()) {
                                method = context.getClass().getMethod((String) this.argument, View.class);
                                if (method != null) {
                                    cachedMethod = method;
                                    this.context = context;
                                    break;
                                }
                            }
                        } catch (NoSuchMethodException ignore) {
                        }
                        // After a miss, a ContextWrapper steps to its base context; any other kind
                        // of context ends the search with no match.
                        if (context instanceof ContextWrapper) {
                            context = ((ContextWrapper) context).getBaseContext();
                        } else {
                            context = null;
                        }
                    }
                    // Reached only when no context in the chain has the method. The message adds
                    // the view's resource entry name when the view has an id.
                    if (cachedMethod == null) {
                        int id = view.getId();
                        if (id == View.NO_ID) {
                            idText = "";
                        } else {
                            idText = " with id '" + view.getContext().getResources().getResourceEntryName(id) + "'";
                        }
                        throw new IllegalStateException("Could not find method " + this.argument + "(View) in a parent or ancestor Context for android:onClick attribute defined on view " + view.getClass() + idText);
                    }
                }
                // The context used here is the field set during the lookup, not the local above,
                // whose scope ends with the if block. Later clicks skip the search and reuse both
                // cached values. Errors from the call are rethrown wrapped in
                // IllegalStateException.
                try {
                    ((Method) cachedMethod).invoke(context, v);
                    return;
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Could not execute non-public method for android:onClick", e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("Could not execute method for android:onClick", e);
                }
        }
    }

}
