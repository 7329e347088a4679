/*
 * Reacts to cellular service changes by reading the network type from the TelephonyManager. It
 * writes a short label into the static panel views of FloatServiceCenterControl and hides the
 * Wi-Fi icon. The phone-state permission is checked on every callback through the receiver's
 * control context, before any telephony call.
 */
package app.controlcenter.ui;

import android.content.pm.PackageManager;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.view.View;

import com.calrinia.capture_control_center.FloatServiceCenterControl;
import androidx.core.content.ContextCompat;

/**
 * Determines the current cellular network type and updates the signal status views.
 */
public final class SignalNetworkListener extends PhoneStateListener {
    /**
     * Used only to reach a context, through its control field, for the permission check.
     */
    public final ControlCenterReceiver receiver;
    public final TelephonyManager telephonyManager;

    public SignalNetworkListener(ControlCenterReceiver controlCenterReceiver, TelephonyManager telephonyManager) {
        this.receiver = controlCenterReceiver;
        this.telephonyManager = telephonyManager;
    }

    public final void onServiceStateChanged(ServiceState serviceState) {
        try {
            // Without READ_PHONE_STATE the views are left untouched and getNetworkType is not
            // called.
            if (ContextCompat.checkSelfPermission(this.receiver.control.getApplicationContext(), "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            int networkType = this.telephonyManager.getNetworkType();
            String networkName;
            // Codes 1 and 2 map to 2G, and 3, 8, 9 and 10 to 3G. Code 13 maps to LTE, and every
            // other code shows Unknown.
            switch (networkType) {
                case 1:
                    networkName = "2G";
                    break;
                case 2:
                    networkName = "2G";
                    break;
                case 3:
                case 8:
                case 9:
                case 10:
                    networkName = "3G";
                    break;
                case 13:
                    networkName = "LTE";
                    break;
                default:
                    networkName = "Unknown";
            }
            // These are static views, so no service instance is needed. If one of them is null,
            // the exception is caught below and the label stays as it was.
            FloatServiceCenterControl.networkTypeText.setText(networkName);
            FloatServiceCenterControl.networkTypeText.setVisibility(View.VISIBLE);
            FloatServiceCenterControl.img_wifi.setVisibility(View.GONE);
        } catch (IllegalStateException ignored) {
        } catch (Exception e) {
            // The message is read and discarded, so failures in this method produce no output.
            e.getMessage();
        }
    }
}
