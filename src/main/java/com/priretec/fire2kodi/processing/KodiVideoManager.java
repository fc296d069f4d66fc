/*
 * A thin bridge between callers and NetworkRequestHelper. It rejects a null or empty plugin string
 * before any network work. Otherwise it passes the device and task through, and logs each result
 * before relaying it to the caller's callback.
 */
package com.priretec.fire2kodi.processing;

import android.util.Log;

import com.priretec.fire2kodi.processing.declarations.ActiveDevice;
import com.priretec.fire2kodi.processing.declarations.KodiTask;

public class KodiVideoManager {
    private static final String TAG = "KodiVideoManager";

    public static void playOrQueueVideo(String pluginString, KodiTask task, ActiveDevice device, final NetworkRequestHelper.NetworkCallback callback) {
        if (pluginString == null || pluginString.isEmpty()) {
            Log.e(TAG, "Failed to generate plugin string for URL: " + pluginString);
            // The caller's callback must not be null; it receives this error synchronously, before
            // the method returns.
            callback.onError("Invalid plugin string");
            return;
        }

        NetworkRequestHelper.performKodiNetworkRequest(device, pluginString, task, new NetworkRequestHelper.NetworkCallback() {
            @Override
            public void onSuccess(String message) {
                Log.d(TAG, "Video action: " + message);
                callback.onSuccess(message);
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "Kodi request failed: " + error);
                callback.onError(error);
            }
        });
    }
}
