/*
 * Robolectric test that opens LanguageActivity and expects English to be checked. It then clicks
 * the German button and checks that the choice is both saved in shared preferences and applied as
 * the app-wide AppCompat locale.
 */
package com.priretec.fire2kodi.ui.main.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatDelegate;

import com.priretec.fire2kodi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    @Test
    public void marksCurrentLanguageAndAppliesTheChosenOne() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertTrue(((RadioButton) activity.findViewById(R.id.languageEnglish)).isChecked());

        activity.findViewById(R.id.languageGerman).performClick();
        // The file name and key must match what LanguageActivity writes, or this returns null.
        assertEquals("de", activity.getSharedPreferences("vushio_settings", Context.MODE_PRIVATE)
                .getString("app_language", null));
        // The result equals "de" only when German is the single application locale.
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags());
    }
}
