/*
 * Checks ColorSettingsActivity. A button opens a picker at the colour stored under its key, with
 * _light or _dark chosen by the night qualifier. Confirming stores the colour and repaints the
 * sample card. Reset asks first and then removes only the colour keys.
 */
package com.priretec.fire2kodi.ui.main.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.priretec.fire2kodi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ColorSettingsActivityTest {

    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * The picker shows its colour in tv_hex as #AARRGGBB, as the expected strings in the tests
     * show.
     */
    private static String pickerHex() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_hex)).getText().toString();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's listener runs through the main looper, so the looper is idled
        // before the repaint is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickerOpensAtSavedColourAndConfirmRepaints() {
        ColorSettingsActivity activity = Robolectric.buildActivity(ColorSettingsActivity.class).setup().get();
        // The colour is stored after the activity is built. The picker therefore reads preferences
        // when it opens, not only in onCreate.
        prefs.edit().putString("item_background_normal_light", "#80112233").apply();
        activity.findViewById(R.id.btnBackNormal).performClick();
        assertEquals("#80112233", pickerHex());

        confirm();
        // The card takes the colour with its alpha of 0x80 intact, not made opaque.
        assertEquals(0x80112233, activity.cardViewNormal.getCardBackgroundColor().getDefaultColor());
    }

    @Test
    @Config(qualifiers = "night")
    public void unreadableColourOpensAtFallbackAndConfirmStoresIt() {
        ColorSettingsActivity activity = Robolectric.buildActivity(ColorSettingsActivity.class).setup().get();
        // An unreadable value opens the picker at the fallback colour. Confirming writes that
        // fallback over the bad value.
        prefs.edit().putString("item_text_marked_dark", "not a colour").apply();
        activity.findViewById(R.id.btnTextMarked).performClick();
        assertEquals("#FF2196F3", pickerHex());

        confirm();
        assertEquals("#FF2196F3", prefs.getString("item_text_marked_dark", null));
        assertEquals(0xFF2196F3, activity.cardMarkedText.getCurrentTextColor());
    }

    @Test
    public void resetAsksThenFallsBackToDefaults() {
        // KodiIP is stored as well, to show that reset leaves settings other than colours in
        // place.
        prefs.edit().putString("item_background_marked_light", "#FF112233").putString("KodiIP", "192.0.2.7").apply();
        ColorSettingsActivity activity = Robolectric.buildActivity(ColorSettingsActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_reset_colors);
        // The menu item only opens the question; nothing is removed before it is confirmed.
        assertTrue(prefs.contains("item_background_marked_light"));

        confirm();
        assertFalse(prefs.contains("item_background_marked_light"));
        // other settings stay
        assertEquals("192.0.2.7", prefs.getString("KodiIP", null));
        // With the key gone, the card falls back to the item_background_marked resource colour.
        assertEquals(activity.getColor(R.color.item_background_marked),
                activity.cardViewMarked.getCardBackgroundColor().getDefaultColor());
    }
}
