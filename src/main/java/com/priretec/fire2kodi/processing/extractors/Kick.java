/*
 * Resolves a Kick channel to a stream. extractChannelName takes the channel from a URL, then
 * startKickExtractor runs an ExtractorTask with code 3, waits, and parses the static responseJson
 * into a VideoInfo.
 */
package com.priretec.fire2kodi.processing.extractors;

import com.priretec.fire2kodi.processing.declarations.VideoInfo;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ExtractorTask;

public class Kick {
    public static String responseJson = "";

    /**
     * Returns the last '/'-separated part; split drops trailing empty parts, so ".../someuser/"
     * also gives "someuser".
     */
    public static String extractChannelName(String url) {
        String[] urlParts = url.split("/");
        String user = urlParts[urlParts.length - 1];

        return user;
    }

    public static VideoInfo startKickExtractor(String user) {

        ExtractorTask kickTask = new ExtractorTask(user, (byte) 3);
        Thread thread = new Thread(kickTask);
        thread.start();

        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            responseJson = "";
        }

        // Parsing
        String url = null;
        String title = null;

        // An empty or malformed responseJson throws JSONException here, leaving url and title
        // null.
        try {
            JSONObject json = new JSONObject(responseJson);
            url = json.optString("playback_url", null);

            JSONObject livestream = json.optJSONObject("livestream");
            if (livestream != null) {
                title = livestream.optString("session_title", null);
            }

            // Only https playback URLs are kept.
            if (url != null && !url.startsWith("https://")) {
                url = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The playback URL goes into the pluginString slot, with a null type and an empty
        // videoUrl.
        return new VideoInfo(null, "", url, title);
    }

}
