/*
 * Fetches a video page and reads its media URL and name from the page text. The fetch runs on its
 * own thread, but the caller joins it at once, so the method is blocking and must not run where
 * blocking is not allowed. Both values are parsed from the static pageSource after the join and
 * returned as a BitC VideoInfo. A failed match yields "" for that part.
 */
package com.priretec.fire2kodi.processing.extractors;

import com.priretec.fire2kodi.processing.declarations.VideoInfo;
import com.priretec.fire2kodi.processing.declarations.VideoType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ExtractorTask;

public class Bitchute {
    public static String pageSource = "";

    public static VideoInfo startBitchuteExtractor(String url) {
        Thread thread = new Thread(new ExtractorTask(url, (byte) 1));
        thread.start();

        // join blocks the caller until the fetch finishes. If interrupted, the flag is restored and
        // the page, not fetched yet, counts as empty.
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            pageSource = "";
        }

        String sLink = extractMediaUrl(pageSource);
        String sTitle =  extractVideoName(pageSource);

        return new VideoInfo(VideoType.BitC, "", sLink, sTitle);
    }

    public static String extractMediaUrl(String html) {
        if (html == null || html.isEmpty()) {
            return "";
        }

        Pattern pattern = Pattern.compile("var\\s+media_url\\s*=\\s*'([^']+)'");
        Matcher matcher = pattern.matcher(html);

        if (matcher.find()) {
            return matcher.group(1);
        }

        return ""; // Kein String gefunden
    }

    public static String extractVideoName(String html) {
        // Lazy .*? with DOTALL stops at the first closing "; even across line breaks; the raw
        // value then goes through cleanString.
        Pattern pattern = Pattern.compile("var\\s+video_name\\s*=\\s*\"(.*?)\";", Pattern.DOTALL);
        Matcher matcher = pattern.matcher(html);
        if (matcher.find()) {
            return WebPageHelper.cleanString(matcher.group(1));
        }
        return "";
    }
}
