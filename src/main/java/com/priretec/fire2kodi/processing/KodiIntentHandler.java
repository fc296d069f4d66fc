/*
 * A process-wide singleton that sends resolved videos to the active Kodi device and reports the
 * outcome with toasts. init must run first. It sets the context that every other method reads,
 * restores the last sent URL into LiveData, and watches the default preferences so that
 * ActiveDeviceManager reloads devices when a Kodi setting changes. processText records the URL,
 * reads PlayType to choose play, queue or nothing, and sends through KodiVideoManager. playNow and
 * addToQueue send a plugin string directly, without recording it. A network-permission error opens
 * a one-time dialog on the activity given to init.
 */
package com.priretec.fire2kodi.processing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;

import java.lang.ref.WeakReference;

import com.priretec.fire2kodi.R;
import com.priretec.fire2kodi.processing.declarations.ActiveDevice;
import com.priretec.fire2kodi.processing.declarations.ActiveDeviceManager;
import com.priretec.fire2kodi.processing.declarations.KodiTask;
import com.priretec.fire2kodi.processing.declarations.VideoInfo;

public class KodiIntentHandler {
    private static final String TAG = "KodiIntentHandler";
    private static final String PREF_NAME = "KodiDevicePrefs";
    private static final String KEY_LAST_TEXT = "lastText";

    /**
     * The application context, set by init so the singleton holds no activity; it is null until
     * init runs.
     */
    private Context context;
    private static KodiIntentHandler instance;

    // LiveData to observe text changes
    private final MutableLiveData<String> lastTextLiveData = new MutableLiveData<>();
    // SharedPreferences holds its listeners only weakly: this field keeps ours from being collected.
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    // The activity that called init, held weakly: the network hint is a dialog and needs one.
    private WeakReference<Activity> activity = new WeakReference<>(null);

    private KodiIntentHandler() {
        // Private constructor for singleton
    }

    /**
     * Creates the one instance on first call; later calls return the same object, so state set by
     * init carries over.
     */
    public static KodiIntentHandler getInstance() {
        if (instance == null) {
            instance = new KodiIntentHandler();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        // Only an Activity passed here can host the later hint dialog; any other context leaves
        // the reference empty.
        activity = new WeakReference<>(context instanceof Activity ? (Activity) context : null);
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        // Load saved text
        String saved = sharedPrefs.getString(KEY_LAST_TEXT, null);
        if (saved != null) {
            lastTextLiveData.setValue(saved);
        }

        // Register listener for preference changes to keep Kodi device up-to-date; a repeated init
        // replaces the listener of the one before.
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        defaultPrefs.unregisterOnSharedPreferenceChangeListener(preferenceListener);
        defaultPrefs.registerOnSharedPreferenceChangeListener(preferenceListener = (sharedPreferences, key) -> {
                    // Only these keys trigger a device reload; changes to any other default
                    // preference are ignored.
                    if ("KodiIP".equals(key) || "Kodiport".equals(key) || "Kodiuser".equals(key) || "KodiPwd".equals(key) ||
                            "KodiIP2".equals(key) || "Kodiport2".equals(key) || "Kodiuser2".equals(key) || "KodiPwd2".equals(key) ||
                            "KodiTV".equals(key) || "PlayType".equals(key) || "CloseApp".equals(key)) {
                        ActiveDeviceManager.getInstance(this.context).refreshDevicesFromPreferences();
                    }
                });
    }

    public void processText(VideoInfo newVideoInfo) {
        // Without a URL there is nothing to record or send, so the call returns before touching
        // preferences or the network.
        if (newVideoInfo == null || newVideoInfo.videoUrl == null) return;

        // Save the last text to SharedPreferences
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // apply writes in the background. The URL is saved and the LiveData updated even when
        // PlayType turns out to be off below.
        sharedPrefs.edit().putString(KEY_LAST_TEXT, newVideoInfo.videoUrl).apply();

        // Update LiveData
        lastTextLiveData.setValue(newVideoInfo.videoUrl);
        ActiveDevice activeDevice = ActiveDeviceManager.getInstance(context).getActiveDevice();

        // Get play type
        String playType = PreferenceManager.getDefaultSharedPreferences(context).getString("PlayType", "play");
        // PlayType maps queue to Add and off to no send at all; play, a missing value or any other
        // string falls through to Play.
        KodiTask task = KodiTask.Play;
        if ("queue".equals(playType)) {
            task = KodiTask.Add;
        } else if ("off".equals(playType)) {
            return;
        }

        // Both outcomes end in checkAutoBack, so the app may leave the foreground after success or
        // failure alike.
        KodiVideoManager.playOrQueueVideo(newVideoInfo.pluginString, task, activeDevice, new NetworkRequestHelper.NetworkCallback() {
            @Override
            public void onSuccess(String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                checkAutoBack();
            }

            @Override
            public void onError(String message) {
                // The exact message LOCAL_NETWORK_PERMISSION acts as a marker from the request
                // path and replaces the toast with the hint dialog.
                if ("LOCAL_NETWORK_PERMISSION".equals(message)) {
                    showAndroid17NetworkHint();
                } else {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
                checkAutoBack();
            }
        });
    }

    private void checkAutoBack() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // CloseApp defaults to 1; only the value 2 asks to send the task to the back.
        int closeApp = preferences.getInt("CloseApp", 1);
        if (closeApp == 2 && context instanceof Activity) {
            ((Activity) context).moveTaskToBack(true);
        }
    }

    /**
     * Sends a plugin string to Kodi to play now.
     */
    public void playNow(String pluginString) {
        sendKodiCommand(pluginString, KodiTask.Play);
    }

    /**
     * Sends a plugin string to Kodi to add to the queue.
     */
    public void addToQueue(String pluginString) {
        sendKodiCommand(pluginString, KodiTask.Add);
    }

    /**
     * Shared by playNow and addToQueue. Unlike processText, it neither stores the URL nor consults
     * PlayType or CloseApp.
     */
    private void sendKodiCommand(String pluginString, KodiTask task) {
        ActiveDevice activeDevice = ActiveDeviceManager.getInstance(context).getActiveDevice();

        KodiVideoManager.playOrQueueVideo(pluginString, task, activeDevice, new NetworkRequestHelper.NetworkCallback() {
            @Override
            public void onSuccess(String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String message) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showAndroid17NetworkHint() {
        if (Build.VERSION.SDK_INT >= 37) { // Android 17+
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            Activity host = activity.get();
            // Without a live activity the hint waits for the next such error.
            if (!prefs.getBoolean("android17_network_hint_shown", false) && host != null && !host.isFinishing()) {
                new AlertDialog.Builder(host)
                        .setTitle(R.string.app_name)
                        .setMessage(R.string.Android_17_hint)
                        .setPositiveButton(android.R.string.ok, (dialog, which) ->
                                prefs.edit().putBoolean("android17_network_hint_shown", true).apply())
                        .show();
            }
        }
    }
}
