/*
 * Extracts a YouTube video ID from a URL by trying several regex patterns in turn, and looks up a
 * video title in two ways. getYouTubeTitle makes a blocking oEmbed request and builds the title
 * from the JSON reply. getYTVideoTitle instead runs an ExtractorTask on its own thread and returns
 * the static videoTitle once that thread ends, so callers share that one field.
 */
package com.priretec.fire2kodi.processing.extractors;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.ExtractorTask;

public class Youtube {

    public static String videoTitle = "";

    /**
     * Returns group 1 of the last match, or "" when nothing matches; for "v=a&v=b" with
     * "v=(.*?)(&|$)" the matches are "v=a&" and "v=b", so the result is "b".
     */
    public static String findLastGroup(String link, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(link);

        String VideoID = "";

        while (matcher.find()) {
            VideoID = matcher.group(1);
        }
        return VideoID;
    }

    public static String extractYoutubeLink(String YouTubeUrl) {
        //	normale/kurze URL
        String retVal = findLastGroup(YouTubeUrl, "v=(.*?)(&|$)");
        if (retVal.isEmpty()) {
            //	embedded URL
            retVal = findLastGroup(YouTubeUrl, "embed\\/(.*?)(\\?|$)");
        }
        if (retVal.isEmpty()) {
            //	Kurzlink in der Form https://youtube.com/shorts/lkmkllm
            retVal = findLastGroup(YouTubeUrl, "shorts\\/(.*?)(\\?|$)");
        }
        if (retVal.isEmpty()) {
            retVal = findLastGroup(YouTubeUrl, ".be\\/(.*?)(\\?|$)");
        }
        return retVal;
    }

    /**
     * Runs the title task on a new thread and blocks the caller until it ends, then returns whatever the
     * static videoTitle holds at that moment.
     */
    public static String getYTVideoTitle(String url) {
        Thread getVideoPageRunner = new Thread(new ExtractorTask(url, (byte) 6));
        getVideoPageRunner.start();

        try {
            // An interrupt ends the wait early: the flag is restored and no title is returned.
            getVideoPageRunner.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            videoTitle = null;
        }

        return videoTitle;
    }

    /**
     * Returns the title, a space and the upper-cased author name; a non-2xx reply, a network error
     * or a missing "title" or "author_name" key gives null.
     */
    public static String getYouTubeTitle(String videoUrl) {
        try {
            // Encoding keeps the video URL's own "?" and "&" from breaking up the outer query
            // string.
            String oembedUrl = "https://www.youtube.com/oembed?format=json&url=" + URLEncoder.encode(videoUrl, "UTF-8");
            OkHttpClient client = new OkHttpClient();
            Request.Builder request = new Request.Builder();
            request.url(oembedUrl);
            request.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/125.0.0.0 Safari/537.36");

            // try-with-resources closes the response, and so its body, on every path.
            try (Response response = client.newCall(request.build()).execute()) {
                if (response.isSuccessful()) {
                    String json = response.body().string();
                    JSONObject jsonObject = new JSONObject(json);
                    return jsonObject.getString("title") + " " + jsonObject.getString("author_name").toUpperCase();
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            return null;
        }
    }
}
