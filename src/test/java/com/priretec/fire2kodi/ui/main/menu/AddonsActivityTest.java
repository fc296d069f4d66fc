/*
 * Checks AddonsActivity, which edits the Kodi add-on id used for each site and the direct-play
 * boxes. Fields show a saved id or a default. Save writes the fields and boxes, defaults included,
 * to the default preferences and finishes. Cancel and the up arrow only finish.
 */
package com.priretec.fire2kodi.ui.main.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.priretec.fire2kodi.databinding.ActivityAddonsBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddonsActivityTest {

    /**
     * Robolectric gives each test a new Application with empty preferences. The empty-store check
     * in the second test relies on that.
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void showsSavedOrDefaultIdsAndSavesFieldsAndBoxes() {
        // The id is written before the activity is built, so its fields show it on creation.
        prefs.edit().putString("VIMaddon", "plugin.video.vimeo.alt").apply();
        AddonsActivity activity = Robolectric.buildActivity(AddonsActivity.class).setup().get();
        ActivityAddonsBinding binding = activity.binding;
        assertEquals("plugin.video.youtube", binding.editTextYT.getText().toString());
        assertEquals("plugin.video.vimeo.alt", binding.editTextVim.getText().toString());
        assertTrue(binding.checkBoxBitchute.isChecked());
        // Bitchute starts checked with its id field hidden. The click unchecks the box and shows
        // the field.
        assertEquals(View.GONE, binding.editTextBit.getVisibility());

        binding.checkBoxBitchute.performClick();
        assertEquals(View.VISIBLE, binding.editTextBit.getVisibility());
        binding.editTextBit.setText("plugin.video.bitchute.alt");
        binding.buttonSave.performClick();

        assertEquals("plugin.video.bitchute.alt", prefs.getString("BITaddon", null));
        assertEquals("plugin.video.joyn", prefs.getString("JOYaddon", null));
        // Each box is stored as a Direct flag. The unchecked Bitchute box gives false, while the
        // untouched Odysee box is still stored as true.
        assertFalse(prefs.getBoolean("BitchuteDirect", true));
        assertTrue(prefs.getBoolean("OdyseeDirect", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelAndUpArrowCloseWithoutStoring() {
        AddonsActivity cancelled = Robolectric.buildActivity(AddonsActivity.class).setup().get();
        cancelled.binding.editTextYT.setText("changed");
        cancelled.binding.buttonCancel.performClick();
        assertTrue(cancelled.isFinishing());

        AddonsActivity left = Robolectric.buildActivity(AddonsActivity.class).setup().get();
        left.binding.checkBoxOdysee.performClick();
        shadowOf(left).clickMenuItem(android.R.id.home);
        assertTrue(left.isFinishing());
        // Nothing was stored: not the changed YouTube field, and not the toggled Odysee box.
        assertEquals(0, prefs.getAll().size());
    }
}
