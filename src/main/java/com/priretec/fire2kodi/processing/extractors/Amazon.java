/*
 * Works on Amazon share links. It finds an ASIN or gti value in a URL, numbers duplicate titles,
 * and obtains a title by running an ExtractorTask on its own thread and then decoding the static
 * htmlTitle.
 */
package com.priretec.fire2kodi.processing.extractors;

import android.os.Build;
import android.text.Html;

import androidx.core.text.HtmlCompat;

import com.priretec.fire2kodi.processing.declarations.VideoInfo;
import com.priretec.fire2kodi.processing.declarations.VideoType;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ExtractorTask;

public class Amazon  {
    /**
     * Read and overwritten by startAmazonTitleFinder after its task thread ends; reset to empty
     * when that wait is interrupted.
     */
    public static String htmlTitle = "";

    /**
     * Returns a copy titled one above the highest number among same-named Amazon entries in the
     * list, where a bare match counts as 1 and case is ignored; other inputs come back unchanged.
     * Example: base "Foo" against "Foo", "foo #3" and "Foo #2" yields "Foo #4", and no match at
     * all yields "Foo #1".
     */
    public static VideoInfo adjustAmazonTitle(VideoInfo videoInfo, List<VideoInfo> videoInfos) {
        if (videoInfo == null || videoInfo.videoType != VideoType.Amazon || videoInfo.title == null) {
            return videoInfo;
        }
        String baseTitle = videoInfo.title.trim();
        Pattern pattern = Pattern.compile("^" + Pattern.quote(baseTitle) + "(?:\\s+#(\\d+))?$", Pattern.CASE_INSENSITIVE);
        int maxNumber = 0;
        for (VideoInfo otherInfo : videoInfos) {
            if (otherInfo != null && otherInfo.videoType == VideoType.Amazon && otherInfo.title != null) {
                Matcher matcher = pattern.matcher(otherInfo.title.trim());
                if (matcher.matches()) {
                    int number = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) : 1;
                    maxNumber = Math.max(maxNumber, number);
                }
            }
        }
        return new VideoInfo(videoInfo.videoType, videoInfo.videoUrl, videoInfo.pluginString, baseTitle + " #" + (maxNumber + 1));
    }

    /**
     * Prefers a 10-character uppercase-alphanumeric id that follows '/' or 'asin=' and ends at
     * '/', '&' or the end, then the 'gti=' value up to the next '&', else null. Example:
     * ".../dp/B0ABCDEFGH/ref=x" gives "B0ABCDEFGH".
     */
    public static String extractASINorGTIN(String shareUrl) {
        String asin;
        Pattern pattern = Pattern.compile("(?:/|asin=)([A-Z0-9]{10})(?:/|&|$)");
        Matcher matcher = pattern.matcher(shareUrl);

        if (matcher.find()) {
            asin = matcher.group(1);
            return asin;
        }

        Pattern gtiPattern = Pattern.compile("gti=([^&]+)(?:&|$)");
        Matcher gtiMatcher = gtiPattern.matcher(shareUrl);

        if (gtiMatcher.find()) {
            String gti = gtiMatcher.group(1);
            return gti;
        }

        return null;
    }

    /**
     * Runs an ExtractorTask with code 0; after the join, the static htmlTitle is HTML-decoded,
     * stored back and returned.
     */
    public static String startAmazonTitleFinder(String amazonAsinGti) {

        // The thread is joined at once, so this call blocks; if interrupted, the flag is restored
        // and the title, not fetched yet, counts as empty.
        ExtractorTask amazonTask = new ExtractorTask(amazonAsinGti, (byte) 0);
        Thread thread = new Thread(amazonTask);
        thread.start();

        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            htmlTitle = "";
        }

        // HtmlCompat in legacy mode from API 24, the one-argument Html.fromHtml below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return htmlTitle = HtmlCompat.fromHtml(htmlTitle, HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
        } else {
            return htmlTitle = Html.fromHtml(htmlTitle).toString();
        }
    }

    /**
     * Uses the same patterns in the same order as extractASINorGTIN, so it is true exactly when
     * that method returns non-null.
     */
    public static Boolean testASINorGTIN(String shareUrl) {
        Pattern pattern = Pattern.compile("(?:/|asin=)([A-Z0-9]{10})(?:/|&|$)");
        Matcher matcher = pattern.matcher(shareUrl);

        if (matcher.find()) {
            return true;
        }

        Pattern gtiPattern = Pattern.compile("gti=([^&]+)(?:&|$)");
        Matcher gtiMatcher = gtiPattern.matcher(shareUrl);

        if (gtiMatcher.find()) {
            return true;
        }

        return false;
    }

}
