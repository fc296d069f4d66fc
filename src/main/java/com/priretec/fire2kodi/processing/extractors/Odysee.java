/*
 * Gets a direct video file URL from a page: a fetch thread is started and joined at once, then the
 * first mp4 "contentUrl" in the static pageSource is returned, or "" when none matches or the wait
 * was interrupted.
 */
package com.priretec.fire2kodi.processing.extractors;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ExtractorTask;

public class Odysee{
    public static String pageSource = "";

    public static String startOdyseeExtractor(String siteLink) {
        Thread thread = new Thread(new ExtractorTask(siteLink, (byte) 4));
        thread.start();

        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            pageSource = "";
        }

        return extractMediaUrl(pageSource);
    }

    public static String extractMediaUrl(String pageSource) {
        if (pageSource == null) return "";

        Pattern pattern = Pattern.compile("\"contentUrl\"\\s*:\\s*\"(https?://[^\"]+\\.mp4)\"");
        Matcher matcher = pattern.matcher(pageSource);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return "";
    }

    /**
     * Needs a ':' in title, else indexOf gives -1 and substring throws; "my-clip:ab12" gives "my
     * clip", since the replacement keeps the length and the index still fits.
     */
    public static String formatTitle(String title) {
        return title.replace("-", " ").substring(0,title.indexOf(":"));
    }
}
