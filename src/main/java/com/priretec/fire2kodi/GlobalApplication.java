package com.priretec.fire2kodi;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.preference.PreferenceManager;

public class GlobalApplication extends Application {

    /**
     * The application context and its default preferences, for code that gets no Context, such
     * as GetPluginString.
     */
    public static Context context;
    public static SharedPreferences preferences;

    @Override
    public final void onCreate() {
        super.onCreate();

        // Cache the application context and default preferences once per Application
        context = getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // The UI language is read from its own preferences file, not the default preferences, and
        // falls back to English when no choice was saved.
        SharedPreferences prefs = getSharedPreferences("vushio_settings", MODE_PRIVATE);
        String lang = prefs.getString("app_language", "en");
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(lang));
    }
}
