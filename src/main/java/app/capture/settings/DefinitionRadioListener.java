/*
 * Stores the high-definition flag when a definition radio button is checked: the button's label is
 * compared with the high_definition string, writing true on a match and false otherwise.
 */
package app.capture.settings;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calrinia.capture_control_center.R;

import prefs.PrefsHelper;

public final class DefinitionRadioListener implements RadioGroup.OnCheckedChangeListener {
   public final HdCaptureSettingFragment fragment;
   public final View rootView;

   public DefinitionRadioListener(HdCaptureSettingFragment fragment, View rootView) {
      this.fragment = fragment;
      this.rootView = rootView;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      // A cleared group reports id -1, for which no view is found, so nothing is written.
      RadioButton button = this.rootView.findViewById(checkedId);
      if (button != null) {
         String label = button.getText().toString();
         HdCaptureSettingFragment fragment = this.fragment;
         if (label.equals(fragment.getResources().getString(R.string.high_definition))) {
            PrefsHelper.setHighDefinition(fragment.requireContext(), true);
         } else {
            PrefsHelper.setHighDefinition(fragment.requireContext(), false);
         }
      }

   }
}
