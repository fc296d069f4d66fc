/*
 * Gets a Vimeo video's name: startVimeoExtractor runs an ExtractorTask with code 5, waits for it,
 * and reads the og:title meta value from the static pageHtml.
 */
package com.priretec.fire2kodi.processing.extractors;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ExtractorTask;

public class Vimeo {

    public static String pageHtml = "";
    /**
     * Only matches tags where property comes before content and the value contains no quote
     * characters; the value passes through WebPageHelper.cleanString, and "" means no match.
     */
    public static String extractVideoName(String shareHtml) {
        Pattern pattern = Pattern.compile(
                "<meta[^>]*property=[\"']og:title[\"'][^>]*content=[\"']([^\"']*)[\"'][^>]*>",
                Pattern.DOTALL);
        Matcher matcher = pattern.matcher(shareHtml);
        if (matcher.find()) {
            return WebPageHelper.cleanString(matcher.group(1));
        }
        return "";
    }

    public static String startVimeoExtractor(String vimeoShareUrl) {

        ExtractorTask vimeoTask = new ExtractorTask(vimeoShareUrl, (byte) 5);
        Thread thread = new Thread(vimeoTask);
        thread.start();

        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            // An interrupted wait clears pageHtml, so the returned name is "".
            pageHtml = "";
        }

        return extractVideoName(pageHtml);
    }



}
