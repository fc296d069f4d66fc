/*
 * Handles checked changes for the device screen's switches, with the behavior chosen by a mode
 * byte fixed at construction. Modes 0 and 1 make checkBox1 and checkBox2 a mutually exclusive pair
 * that cannot both be off, and each check records device 1 or 2 in the activity's device settings.
 * Any other mode stores the checked state as the "swDeveloper" preference.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.priretec.fire2kodi.databinding.FragmentKodidevBinding;
import com.priretec.fire2kodi.ui.main.menu.DeviceActivity;

public final class DeviceToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final byte mode;
    public final DeviceActivity activity;

    public DeviceToggleListener(final DeviceActivity activity, final byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0:
                // Get binding
                final FragmentKodidevBinding binding = activity.binding;
                // Checking this box clears checkBox2, whose own listener then finds this box
                // already checked and leaves it alone. Unchecking this box while checkBox2 is also
                // off re-checks it, so the pair never ends with both off.
                if (isChecked) {
                    // Turn off opposite switch
                    binding.checkBox2.setChecked(false);
                    // Set setting
                    activity.deviceSettings.switchDevice(1);
                } else if (!binding.checkBox2.isChecked()) {
                    buttonView.setChecked(true);
                }
                break;
            case 1:
                // Get binding
                final FragmentKodidevBinding switches = activity.binding;
                if (isChecked) {
                    // Turn off opposite switch
                    switches.checkBox1.setChecked(false);
                    // Set setting
                    activity.deviceSettings.switchDevice(2);
                } else if (!switches.checkBox1.isChecked()) {
                    buttonView.setChecked(true);
                }
                break;
            default:
                // Any mode other than 0 or 1 lands here, and apply() writes the preference
                // asynchronously.
                SharedPreferences.Editor editor = activity.preferences.edit();
                editor.putBoolean("swDeveloper", isChecked);
                editor.apply();
        }
    }
}
