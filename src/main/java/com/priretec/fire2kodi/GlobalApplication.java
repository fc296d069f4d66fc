package com.priretec.fire2kodi;

import android.app.Application;
import android.content.SharedPreferences;

import unnamed.AppLocales;
import unnamed.ContextHolder;
import unnamed.LocaleTags;
import unnamed.PreferenceHelper;

public class GlobalApplication extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();

        getApplicationContext();
        // Cache the application context and default preferences once
        if (ContextHolder.preferences == null) {
            ContextHolder.preferences = PreferenceHelper.getDefaultPreferences(ContextHolder.context = getApplicationContext());
        }

        // The UI language is read from its own preferences file, not the default preferences, and
        // falls back to English when no choice was saved.
        SharedPreferences prefs = getSharedPreferences("vushio_settings", MODE_PRIVATE);
        String lang = prefs.getString("app_language", "en");
        AppLocales.setLocales(LocaleTags.forTags(lang));
    }
}
