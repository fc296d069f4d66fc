package com.priretec.fire2kodi;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

public class GlobalApplication extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();

        getApplicationContext();

        // The UI language is read from its own preferences file, not the default preferences, and
        // falls back to English when no choice was saved.
        SharedPreferences prefs = getSharedPreferences("vushio_settings", MODE_PRIVATE);
        String lang = prefs.getString("app_language", "en");
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(lang));
    }
}
