/*
 * Checks how Amazon.adjustAmazonTitle numbers a new Amazon entry's title against a list of earlier
 * entries, and that an entry of another type comes back as the same object. The cases cover an
 * empty list, unnumbered and numbered matches, case and blank differences, entries that must not
 * count, and titles holding regex characters.
 */
package com.priretec.fire2kodi.processing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.priretec.fire2kodi.processing.declarations.VideoInfo;
import com.priretec.fire2kodi.processing.declarations.VideoType;
import com.priretec.fire2kodi.processing.extractors.Amazon;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class AmazonTitleTest {

    /**
     * Every Amazon entry here shares one URL and plugin string, so only the title tells them
     * apart.
     */
    private static VideoInfo amazon(String title) {
        return new VideoInfo(VideoType.Amazon, "https://www.amazon.de/dp/B0ABCDEFGH", "p", title);
    }

    @Test
    public void numbersAfterTheHighestAmazonEntry() {
        assertEquals("Film #1", Amazon.adjustAmazonTitle(amazon("Film"), Collections.emptyList()).title);
        // an unnumbered match counts as 1; case and surrounding blanks are ignored
        assertEquals("Film #2", Amazon.adjustAmazonTitle(amazon(" Film "), Arrays.asList(amazon("film"))).title);
        // entries of other types and other titles do not count
        VideoInfo youtube = new VideoInfo(VideoType.YT, "u", "p", "Film #9");
        // Worked case: 'Film' counts as 1 and 'Film #3' as 3, while 'Film 2 #7' has another base
        // title and the YT 'Film #9' another type, so the highest is 3 and the result is 'Film
        // #4'.
        assertEquals("Film #4", Amazon.adjustAmazonTitle(amazon("Film"),
                Arrays.asList(amazon("Film"), amazon("Film #3"), amazon("Film 2 #7"), youtube)).title);
        // regex characters in the title stay literal
        assertEquals("A+B #2", Amazon.adjustAmazonTitle(amazon("A+B"), Arrays.asList(amazon("AAB"), amazon("A+B"))).title);
    }

    @Test
    public void otherTypesAreLeftAlone() {
        VideoInfo youtube = new VideoInfo(VideoType.YT, "u", "p", "Film");
        assertSame(youtube, Amazon.adjustAmazonTitle(youtube, Arrays.asList(amazon("Film"))));
    }
}
