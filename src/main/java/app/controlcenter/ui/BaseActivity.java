/*
 * Abstract Activity base that adds no members to Activity.
 */
package app.controlcenter.ui;

import android.app.Activity;

public abstract class BaseActivity extends Activity {
}
