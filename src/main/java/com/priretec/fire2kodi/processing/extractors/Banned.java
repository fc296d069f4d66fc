package com.priretec.fire2kodi.processing.extractors;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class Banned {

    /**
     * Takes the first run of lowercase hex digits after "id=", for example "...?id=5f3a9b" gives
     * "5f3a9b".
     */
    private static final String VIDEO_ID_PATTERN = "id=([0-9a-f]+)";
    private static final String API_URL = "https://api.infowarsmedia.com/api/video/%s";
    private static final String PLUGIN_BASE = "plugin://plugin.video.banned.video/";

    public static String generateFavoritesPluginString(Context ctx, String siteUrl, String category) {
        try {
            Matcher videoUrlMatcher = Pattern.compile(VIDEO_ID_PATTERN).matcher(siteUrl);
            String videoId;
            // Without an id the method returns "" before any network request is made.
            if (videoUrlMatcher.find()) {
                videoId = videoUrlMatcher.group(1);
            } else
                return "";

            Map<String,String> headers = getHeaders();
            String formattedUrl = String.format(API_URL, videoId);
            Request request = new Request.Builder()
                    .url(formattedUrl)
                    .headers(Headers.of(headers))
                    .build();
            OkHttpClient client = new OkHttpClient();
            // execute() is synchronous, so the caller waits for the network, and an IOException is
            // caught below.
            Response response = client.newCall(request).execute();
            try {
                if (!response.isSuccessful()) {
                    Log.d("Banned", "Response wrong: " + response);
                    return "";
                }
                String jsonData = response.body().string();
                JSONObject jObj= new JSONObject(jsonData);
                String title = jObj.optString("title", "");
                String summary = jObj.optString("summary", "");
                // Uses largeImage if present, else posterThumbnailUrl, else the empty string.
                String thumbnail = jObj.optString("largeImage", jObj.optString("posterThumbnailUrl",""));
                String directUrl = jObj.optString("directUrl","");
                String url;
                if (!directUrl.isEmpty()) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
                    // The preference defaults to false when unset. When it is true, the raw
                    // directUrl is returned and the category is ignored.
                    if (preferences.getBoolean("BannedDirect", false)) {
                        Log.d("Banned", "Direct Link: " + directUrl);
                        return directUrl;
                    }
                    // For example, category "News" and title "Clip" give "News - Clip".
                    if ( category != null && !category.isEmpty() ) {
                        title = category + " - " + title;
                    }

                    // Each value is URL-encoded so that spaces or ampersands cannot break the
                    // query, for example "A & B" becomes "A+%26+B".
                    url = PLUGIN_BASE + "?" + String.format("mode=%s&title=%s&url=%s&thumbnail=%s&plot=%s",
                            URLEncoder.encode("PlayURL", StandardCharsets.UTF_8.toString()),
                            URLEncoder.encode(title, StandardCharsets.UTF_8.toString()),
                            URLEncoder.encode(directUrl, StandardCharsets.UTF_8.toString()),
                            URLEncoder.encode(thumbnail, StandardCharsets.UTF_8.toString()),
                            URLEncoder.encode(summary, StandardCharsets.UTF_8.toString()));
                    return url;
                } else {
                    // With no directUrl the code falls through to the final return "".
                    Log.d("Banned", "Got no URL ");
                }
            } finally {
                // The finally block closes the response on every path out of the block, including
                // the early returns.
                if (response != null) response.close();
            }
        } catch (IOException e) {
            Log.e("Banned", "IO Exception: " + e);
        } catch (Exception e) {
            // JSON parse errors and runtime exceptions also end in the empty-string result.
            Log.e("Banned", "Exception: " + e);
        }
        return "";
    }

    /**
     * A new map is built on each call. Headers.of turns it into the request's header set.
     */
    private static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.64 Safari/537.11");
        headers.put("Accept", "text/html,application/xhtml+xml,application/xml,application/json;q=0.9,*/*;q=0.8");
        headers.put("Accept-Charset", "ISO-8859-1,utf-8;q=0.7,*;q=0.3");
        headers.put("Accept-Encoding", "none");
        headers.put("Accept-Language", "en-US,en;q=0.8");
        headers.put("Connection", "keep-alive");
        return headers;
    }



}
