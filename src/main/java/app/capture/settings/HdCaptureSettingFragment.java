/*
 * Builds the HD capture settings screen, which switches between a quick mode (definition radio
 * buttons and an audio switch) and a custom mode (a nested preference screen). onCreateView
 * restores the radio buttons and audio switch from the shared "control_center" preferences and
 * wires listeners. It then places a RecordPreferenceFragment in the custom container and calls
 * applyQuickSetting or applyCustomSetting according to the stored mode. Those two methods persist
 * the mode number (1 quick, 2 custom) and flip the switches and layout visibility, so onCreateView
 * must set the view fields first. RecordPreferenceFragment reads the default shared preferences
 * instead and keeps each list summary in step with its chosen value.
 */
package app.capture.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreference;

import com.calrinia.capture_control_center.R;

import prefs.PrefsHelper;

public class HdCaptureSettingFragment extends Fragment {
   /**
    * These views are bound in onCreateView, and applyQuickSetting and applyCustomSetting read
    * them, so they stay null until the view has been created.
    */
   public Switch quickSettingSwitch;
   public Switch customSettingSwitch;
   public Switch recordAudioQuickSwitch;
   public LinearLayout definitionLayout;
   public LinearLayout audioQuickLayout;
   public LinearLayout customSettingLayout;

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.hd_capture_setting, group, false);
      this.quickSettingSwitch = view.findViewById(R.id.btn_quick_setting);
      this.customSettingSwitch = view.findViewById(R.id.btn_custom_setting);
      // The two mode switches get listeners tagged 0 and 1 before the stored mode is applied
      // below, so applyQuickSetting or applyCustomSetting toggling them can already fire those
      // listeners.
      this.quickSettingSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this, 0));
      this.customSettingSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this, 1));
      ((RadioGroup)view.findViewById(R.id.radioGroup)).setOnCheckedChangeListener(new DefinitionRadioListener(this, view));
      // The radio group listener is attached above, before these buttons are checked, so restoring
      // the saved choice also runs DefinitionRadioListener.
      RadioButton option1Button = view.findViewById(R.id.radioOption1);
      RadioButton option2Button = view.findViewById(R.id.radioOption2);
      Context context = this.getContext();
      // PrefsHelper.preferences is a shared static that is filled lazily here and in every other
      // reader, so it is set before the first read whichever method runs first.
      if (PrefsHelper.preferences == null) {
         PrefsHelper.preferences = context.getSharedPreferences("control_center", Context.MODE_PRIVATE);
      }

      PrefsHelper.preferences.edit();
      boolean checked;
      // The second option stands for HD recording
      if (PrefsHelper.preferences.getBoolean("hd_record", false)) {
         checked = false;
      } else {
         checked = true;
      }

      // hd_record false, the default, checks the first option; true checks the second.
      if (checked) {
         option1Button.setChecked(true);
         option2Button.setChecked(false);
      } else {
         option1Button.setChecked(false);
         option2Button.setChecked(true);
      }

      this.recordAudioQuickSwitch = view.findViewById(R.id.check_record_audio_quick);
      context = this.getContext();
      if (PrefsHelper.preferences == null) {
         PrefsHelper.preferences = context.getSharedPreferences("control_center", Context.MODE_PRIVATE);
      }

      PrefsHelper.preferences.edit();
      // Quick audio recording counts as on when nothing has been stored.
      if (PrefsHelper.preferences.getBoolean("audio_quick_record", true)) {
         checked = true;
      } else {
         checked = false;
      }

      if (checked) {
         this.recordAudioQuickSwitch.setChecked(true);
      } else {
         this.recordAudioQuickSwitch.setChecked(false);
      }

      // The listener is attached only after the saved state is applied, so restoring it does not
      // trigger listener 2.
      this.recordAudioQuickSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this, 2));
      this.definitionLayout = view.findViewById(R.id.layout_difinition);
      this.audioQuickLayout = view.findViewById(R.id.layout_audio_quick);
      this.customSettingLayout = view.findViewById(R.id.layout_custom_setting);
      // popBackStack only queues the undoing of the newest child back-stack entry; the replace
      // below then swaps in a new RecordPreferenceFragment tagged MainPreferenceFragment, so the
      // container holds one preference fragment each time the view is created.
      FragmentManager fragmentManager = this.getChildFragmentManager();
      fragmentManager.popBackStack();
      fragmentManager = this.getChildFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.replace(R.id.layout_custom_setting, new HdCaptureSettingFragment.RecordPreferenceFragment(), "MainPreferenceFragment");
      transaction.commit();
      // requireContext, unlike getContext above, throws instead of returning null when the
      // fragment is detached.
      context = this.requireContext();
      if (PrefsHelper.preferences == null) {
         PrefsHelper.preferences = context.getSharedPreferences("control_center", Context.MODE_PRIVATE);
      }

      PrefsHelper.preferences.edit();
      // Mode 1, also the default, selects quick mode; any other stored value selects custom mode,
      // which applyCustomSetting then rewrites as 2. Both branches return the same inflated view.
      if (PrefsHelper.preferences.getInt("mode_setting_record", 1) == 1) {
         this.applyQuickSetting();
         return view;
      } else {
         this.applyCustomSetting();
         return view;
      }
   }

   /**
    * Switches to custom mode: it stores 2 under mode_setting_record, turns the custom switch on
    * and the quick switch off, hides the definition and quick-audio rows and shows the preference
    * container. Any exception, such as requireContext on a detached fragment, is caught and ends
    * the method early, so the later steps are skipped.
    */
   public final void applyCustomSetting() {
      try {
         Context context = this.requireContext();
         if (PrefsHelper.preferences == null) {
            PrefsHelper.preferences = context.getSharedPreferences("control_center", Context.MODE_PRIVATE);
         }

         SharedPreferences.Editor editor = PrefsHelper.preferences.edit();
         editor.putInt("mode_setting_record", 2);
         // apply writes to disk asynchronously, but the in-memory value is visible to getInt at
         // once.
         editor.apply();
         this.quickSettingSwitch.setChecked(false);
         this.customSettingSwitch.setChecked(true);
         LinearLayout definition = this.definitionLayout;
         definition.setClickable(false);
         definition.setAlpha(0.3F);
         // The rows are dimmed and made non-clickable as well as hidden; applyQuickSetting undoes
         // all three.
         definition.setVisibility(View.GONE);
         LinearLayout audioQuick = this.audioQuickLayout;
         audioQuick.setClickable(false);
         audioQuick.setAlpha(0.3F);
         audioQuick.setVisibility(View.GONE);
         this.customSettingLayout.setVisibility(View.VISIBLE);
      } catch (Exception e) {
         // Failures while switching the mode are ignored
      }

   }

   /**
    * Mirrors applyCustomSetting for quick mode: it stores 1, checks the quick switch, hides the
    * preference container and makes the two rows clickable, fully opaque and visible again.
    */
   public final void applyQuickSetting() {
      try {
         Context context = this.requireContext();
         if (PrefsHelper.preferences == null) {
            PrefsHelper.preferences = context.getSharedPreferences("control_center", Context.MODE_PRIVATE);
         }

         SharedPreferences.Editor editor = PrefsHelper.preferences.edit();
         editor.putInt("mode_setting_record", 1);
         editor.apply();
         this.quickSettingSwitch.setChecked(true);
         this.customSettingSwitch.setChecked(false);
         this.customSettingLayout.setVisibility(View.GONE);
         LinearLayout definition = this.definitionLayout;
         definition.setClickable(true);
         definition.setAlpha(1.0F);
         definition.setVisibility(View.VISIBLE);
         LinearLayout audioQuick = this.audioQuickLayout;
         audioQuick.setClickable(true);
         audioQuick.setAlpha(1.0F);
         audioQuick.setVisibility(View.VISIBLE);
      } catch (Exception e) {
         // Failures while switching the mode are ignored
      }

   }

   /**
    * Nested preference screen for custom recording. It inflates record_preferences in onCreate,
    * registers itself as the change listener on the six list preferences, and shows each list's
    * chosen entry as its summary.
    */
   public static class RecordPreferenceFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener {
      public ListPreference audioSourcePreference;
      public ListPreference resolutionPreference;
      public ListPreference encoderPreference;
      public ListPreference fpsPreference;
      public ListPreference bitratePreference;
      public ListPreference outputFormatPreference;
      public SwitchPreference recordAudioPreference;

      /**
       * Preferences are added in onCreate instead, so nothing happens here.
       */
      @Override
      public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
      }

      @Override
      public final boolean onPreferenceChange(Preference preference, Object value) {
         String key = preference.getKey();
         ListPreference listPreference;
         switch (key) {
            case "key_video_fps":
               listPreference = (ListPreference)this.findPreference(this.getString(R.string.key_video_fps));
               if (listPreference != null) {
                  // Maps the raw value to its position among the entry values, then shows the
                  // human-readable entry at that position; for example, a value found at index 2
                  // shows entries[2].
                  int index = listPreference.findIndexOfValue(value.toString());
                  CharSequence entry = listPreference.getEntries()[index];
                  listPreference.setSummary(entry);
                  // setValue writes the new value right away, before the framework's own store
                  // that follows the returned true.
                  listPreference.setValue(value.toString());
               }
               break;
            case "key_output_format":
               listPreference = (ListPreference)this.findPreference(this.getString(R.string.key_output_format));
               if (listPreference != null) {
                  int index = listPreference.findIndexOfValue(value.toString());
                  CharSequence entry = listPreference.getEntries()[index];
                  listPreference.setSummary(entry);
                  listPreference.setValue(value.toString());
               }
               break;
            case "key_video_bitrate":
               listPreference = (ListPreference)this.findPreference(this.getString(R.string.key_video_bitrate));
               if (listPreference != null) {
                  int index = listPreference.findIndexOfValue(value.toString());
                  CharSequence entry = listPreference.getEntries()[index];
                  listPreference.setSummary(entry);
                  listPreference.setValue(value.toString());
               }
               break;
            case "key_audio_source":
               // The audio source only updates its summary
               listPreference = (ListPreference)this.findPreference(this.getString(R.string.key_audio_source));
               if (listPreference != null) {
                  int index = listPreference.findIndexOfValue(value.toString());
                  CharSequence entry = listPreference.getEntries()[index];
                  listPreference.setSummary(entry);
               }
               break;
            case "key_video_encoder":
               listPreference = (ListPreference)this.findPreference(this.getString(R.string.key_video_encoder));
               if (listPreference != null) {
                  int index = listPreference.findIndexOfValue(value.toString());
                  CharSequence entry = listPreference.getEntries()[index];
                  listPreference.setSummary(entry);
                  listPreference.setValue(value.toString());
               }
               break;
            case "key_video_resolution":
               listPreference = (ListPreference)this.findPreference(this.getString(R.string.key_video_resolution));
               if (listPreference != null) {
                  int index = listPreference.findIndexOfValue(value.toString());
                  CharSequence entry = listPreference.getEntries()[index];
                  listPreference.setSummary(entry);
                  listPreference.setValue(value.toString());
               }
               break;
            default:
               break;
         }
         return true;
      }

      @Override
      public final void onCreate(Bundle bundle) {
         super.onCreate(bundle);
         // Preferences must be inflated before the findPreference lookups below, or each lookup
         // returns null.
         this.addPreferencesFromResource(R.xml.record_preferences);
         // The record-audio switch gets no change listener; it is only restored below.
         SwitchPreference recordAudio = (SwitchPreference)this.findPreference(this.getString(R.string.key_record_audio));
         this.recordAudioPreference = recordAudio;
         ListPreference listPreference = (ListPreference)this.findPreference(this.getString(R.string.key_audio_source));
         this.audioSourcePreference = listPreference;
         // Each list preference is registered only if it is found, and its field stays null
         // otherwise.
         if (listPreference != null) {
            listPreference.setOnPreferenceChangeListener(this);
         }

         listPreference = (ListPreference)this.findPreference(this.getString(R.string.key_video_encoder));
         this.encoderPreference = listPreference;
         if (listPreference != null) {
            listPreference.setOnPreferenceChangeListener(this);
         }

         listPreference = (ListPreference)this.findPreference(this.getString(R.string.key_video_resolution));
         this.resolutionPreference = listPreference;
         if (listPreference != null) {
            listPreference.setOnPreferenceChangeListener(this);
         }

         listPreference = (ListPreference)this.findPreference(this.getString(R.string.key_video_fps));
         this.fpsPreference = listPreference;
         if (listPreference != null) {
            listPreference.setOnPreferenceChangeListener(this);
         }

         listPreference = (ListPreference)this.findPreference(this.getString(R.string.key_video_bitrate));
         this.bitratePreference = listPreference;
         if (listPreference != null) {
            listPreference.setOnPreferenceChangeListener(this);
         }

         listPreference = (ListPreference)this.findPreference(this.getString(R.string.key_output_format));
         this.outputFormatPreference = listPreference;
         if (listPreference != null) {
            listPreference.setOnPreferenceChangeListener(this);
         }

         // When getContext() returns null, none of the saved values are restored.
         if (this.getContext() != null) {
            // Values are read from the default shared preferences, not from the control_center
            // file used by the outer fragment.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
            String resolution = preferences.getString("key_video_resolution", null);
            // Audio recording counts as on when nothing is saved; the other settings start as
            // null.
            boolean recordAudioEnabled = preferences.getBoolean("key_record_audio", true);
            String audioSource = preferences.getString("key_audio_source", null);
            String encoder = preferences.getString("key_video_encoder", null);
            String fps = preferences.getString("key_video_fps", null);
            String bitrate = preferences.getString("key_video_bitrate", null);
            String outputFormat = preferences.getString("key_output_format", null);
            recordAudio.setChecked(recordAudioEnabled);
            // Each summary shows the saved entry, or the preference's own stored value
            ListPreference target;
            CharSequence summary;
            if (audioSource != null) {
               listPreference = this.audioSourcePreference;
               int index = listPreference.findIndexOfValue(audioSource);
               target = this.audioSourcePreference;
               summary = target.getEntries()[index];
            } else {
               target = this.audioSourcePreference;
               summary = PreferenceManager.getDefaultSharedPreferences(target.getContext()).getString(this.audioSourcePreference.getKey(), "");
            }

            // Each of the six blocks picks a target and a summary, and the setSummary after the
            // block applies them, from audio source first to output format last.
            target.setSummary(summary);
            if (encoder != null) {
               listPreference = this.encoderPreference;
               int index = listPreference.findIndexOfValue(encoder);
               target = this.encoderPreference;
               summary = target.getEntries()[index];
            } else {
               target = this.encoderPreference;
               summary = PreferenceManager.getDefaultSharedPreferences(target.getContext()).getString(this.encoderPreference.getKey(), "");
            }

            target.setSummary(summary);
            if (resolution != null) {
               listPreference = this.resolutionPreference;
               int index = listPreference.findIndexOfValue(resolution);
               target = this.resolutionPreference;
               summary = target.getEntries()[index];
            } else {
               target = this.resolutionPreference;
               summary = PreferenceManager.getDefaultSharedPreferences(target.getContext()).getString(this.resolutionPreference.getKey(), "");
            }

            target.setSummary(summary);
            // Example: with no fps saved, fps is null, so the summary comes from a second read of
            // the default preferences under the preference's own key, with an empty string as the
            // fallback.
            if (fps != null) {
               listPreference = this.fpsPreference;
               int index = listPreference.findIndexOfValue(fps);
               target = this.fpsPreference;
               summary = target.getEntries()[index];
            } else {
               target = this.fpsPreference;
               summary = PreferenceManager.getDefaultSharedPreferences(target.getContext()).getString(this.fpsPreference.getKey(), "");
            }

            target.setSummary(summary);
            if (bitrate != null) {
               listPreference = this.bitratePreference;
               int index = listPreference.findIndexOfValue(bitrate);
               target = this.bitratePreference;
               summary = target.getEntries()[index];
            } else {
               target = this.bitratePreference;
               summary = PreferenceManager.getDefaultSharedPreferences(target.getContext()).getString(this.bitratePreference.getKey(), "");
            }

            target.setSummary(summary);
            if (outputFormat != null) {
               listPreference = this.outputFormatPreference;
               int index = listPreference.findIndexOfValue(outputFormat);
               target = this.outputFormatPreference;
               summary = target.getEntries()[index];
            } else {
               target = this.outputFormatPreference;
               summary = PreferenceManager.getDefaultSharedPreferences(target.getContext()).getString(this.outputFormatPreference.getKey(), "");
            }

            target.setSummary(summary);
         }

      }
   }
}
