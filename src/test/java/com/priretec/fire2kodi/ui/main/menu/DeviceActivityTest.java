/*
 * Checks DeviceActivity, which edits two Kodi devices and picks the active one. Fields show stored
 * or default values. Save for device 2 stores its address, port and password. checkBox1 and
 * checkBox2 act as a pair that writes KodiTV and, through ActiveDeviceManager, sets the active URL
 * and credentials. The singleton is cleared before each test.
 */
package com.priretec.fire2kodi.ui.main.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.priretec.fire2kodi.databinding.FragmentKodidevBinding;
import com.priretec.fire2kodi.processing.declarations.ActiveDevice;
import com.priretec.fire2kodi.processing.declarations.ActiveDeviceManager;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceActivityTest {

    /**
     * Read from the Application made for this test, in forgetDeviceManager.
     */
    private SharedPreferences prefs;

    // ActiveDeviceManager keeps the preferences of the first Application it saw, and each test
    // has a new one.
    @Before
    public void forgetDeviceManager() throws Exception {
        // The static instance field is cleared through reflection so that getInstance builds a new
        // manager over this test's preferences.
        Field instance = ActiveDeviceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsStoresAndSwitchesDevices() {
        prefs.edit().putString("KodiIP", "10.0.0.5").apply();
        DeviceActivity activity = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        FragmentKodidevBinding binding = activity.binding;
        assertEquals("10.0.0.5", binding.eTxtKodiIP.getText().toString());
        assertEquals("127.0.0.1", binding.eTxtKodiIP2.getText().toString());
        assertEquals("8080", binding.eTxtPort2.getText().toString());
        assertEquals("kodi", binding.eTxtUser2.getText().toString());
        assertTrue(binding.checkBox1.isChecked());
        assertEquals("Version 0.82", binding.textVersion.getText().toString());

        binding.eTxtKodiIP2.setText("10.0.0.6");
        binding.eTxtPort2.setText("9090");
        binding.eTxtPwd2.setText("secret");
        // Saving before switching means the manager builds device 2 from the values just stored.
        binding.btnSave2.performClick();
        binding.checkBox2.performClick();

        assertFalse(binding.checkBox1.isChecked());
        assertEquals(2, prefs.getInt("KodiTV", 1));
        ActiveDevice device = ActiveDeviceManager.getInstance(activity).getActiveDevice();
        assertEquals("10.0.0.6:9090", device.KodiUrl);
        assertEquals("kodi:secret", device.Credentials);

        // The switch bound as swAutoPlay writes the swDeveloper key.
        binding.swAutoPlay.performClick();
        assertTrue(prefs.getBoolean("swDeveloper", false));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pairNeverEndsWithNoneOrBothChecked() {
        // KodiTV 2 is written before start, so checkBox2 starts checked.
        prefs.edit().putInt("KodiTV", 2).apply();
        FragmentKodidevBinding binding =
                Robolectric.buildActivity(DeviceActivity.class).setup().get().binding;
        assertFalse(binding.checkBox1.isChecked());

        // Clicking the box that is already checked leaves it checked, so the pair never ends with
        // neither box set.
        binding.checkBox2.performClick();
        assertTrue(binding.checkBox2.isChecked());
        assertFalse(binding.checkBox1.isChecked());

        binding.checkBox1.performClick();
        assertTrue(binding.checkBox1.isChecked());
        assertFalse(binding.checkBox2.isChecked());
        // Checking box 1 unchecks box 2 and writes KodiTV 1.
        assertEquals(1, prefs.getInt("KodiTV", 2));
    }
}
