/*
 * Robolectric test that takes InfoActivity through its full lifecycle and reads all text under the
 * content view. It checks that the app name, version line and info string appear, then presses
 * home and expects the activity to finish.
 */
package com.priretec.fire2kodi.ui.main.menu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.priretec.fire2kodi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    @Test
    public void showsNameVersionAndDescription() {
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class).setup().get();
        String shown = shadowOf((ViewGroup) activity.findViewById(android.R.id.content)).innerText();
        assertTrue(shown.contains("Fire2Kodi"));
        assertTrue(shown.contains("Version 0.82"));
        assertTrue(shown.contains(activity.getString(R.string.info_text)));

        // android.R.id.home is the toolbar's up button, and the test requires it to finish the
        // activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
