/*
 * Inflates each listed view binding through an inflater that uses the app's theme, inside
 * Robolectric, so a layout that no longer matches its binding fails this test; a binding missing
 * from the list goes unchecked.
 */
package com.priretec.fire2kodi.databinding;

import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.priretec.fire2kodi.R;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each hand-kept binding throws when its layout lacks a bound view or has one of another type, so
 * inflating every one of them checks the layouts against the bindings.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    @Test
    public void everyLayoutHoldsTheViewsItsBindingNames() {
        // Wrapping the application in the app's theme lets layouts that refer to theme attributes
        // resolve them during inflation.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Fire2Kodi));
        // Each entry is a binding's static inflate(LayoutInflater) used as a function, so one loop
        // covers every layout and adding a layout means adding its reference here.
        List<Function<LayoutInflater, ViewBinding>> bindings = Arrays.asList(
                ActivityAddonsBinding::inflate,
                ActivityColorSettingsBinding::inflate,
                CustomSpinnerItemBinding::inflate,
                DialogHistoryActionBinding::inflate,
                DialogLoginBinding::inflate,
                DialogQuickShareBinding::inflate,
                FragmentAddonsBinding::inflate,
                FragmentHistoryBinding::inflate,
                FragmentKodidevBinding::inflate,
                FragmentSendTextBinding::inflate,
                FragmentTools2Binding::inflate,
                FragmentVideolistBinding::inflate,
                ItemHistoryBinding::inflate,
                ItemVideoBinding::inflate);
        for (Function<LayoutInflater, ViewBinding> inflate : bindings) {
            // The non-null root is the visible assertion; a mismatch already ends the test
            // earlier, as the exception thrown from inflate.
            assertNotNull(inflate.apply(inflater).getRoot());
        }
    }
}
