/*
 * Checks that LinkCheck.validLinkCheck gives each kind of shared video link its VideoType. Links
 * it cannot use come back as IntentError or Invalid. Every case runs through check, so all cases
 * share one assertion form.
 */
package com.priretec.fire2kodi.processing;

import static org.junit.Assert.assertEquals;

import com.priretec.fire2kodi.processing.declarations.VideoType;

import org.junit.Test;

public class LinkCheckTest {

    /**
     * The URL is the assertion message, so when one of the many cases in a method fails, the
     * report names the link that broke.
     */
    private static void check(VideoType expected, String url) {
        assertEquals(url, expected, LinkCheck.validLinkCheck(url));
    }

    @Test
    public void eachSiteGetsItsType() {
        check(VideoType.YT, "https://www.youtube.com/watch?v=dQw4w9WgXcQ");
        // A youtu.be short link still counts as YT when it has an extra path segment after the id.
        check(VideoType.YT, "https://youtu.be/dQw4w9WgXcQ/x");
        check(VideoType.YList, "https://www.youtube.com/playlist?list=PL123");
        // Channel links are grouped with playlists as YList, not treated as single videos.
        check(VideoType.YList, "https://www.youtube.com/channel/UC123");
        // music is tested before list=, so a music playlist stays YMusic
        check(VideoType.YMusic, "https://music.youtube.com/watch?v=abc&list=PL1");
        check(VideoType.BitC, "https://www.bitchute.com/video/abc123/");
        check(VideoType.Daily, "https://www.dailymotion.com/video/x8abc");
        check(VideoType.Rmbl, "https://rumble.com/v4abc-title.html");
        check(VideoType.Vim, "https://vimeo.com/channels/staffpicks/123456");
        check(VideoType.Twitch, "https://www.twitch.tv/somechannel");
        check(VideoType.Odysee, "https://odysee.com/@chan:1/video:2");
        check(VideoType.Kick, "https://kick.com/someuser/x");
        check(VideoType.Joyn, "https://www.joyn.de/serien/show/1-2-pilot");
        check(VideoType.JoynLive, "https://www.joyn.de/play/live-tv?channel_id=123");
        // Amazon detail links are accepted in two forms: the id as a path segment, as here, or as
        // a gti query parameter, as on the next line.
        check(VideoType.Amazon, "https://www.amazon.de/gp/video/detail/B0ABCDEFGH/ref=x");
        check(VideoType.Amazon, "https://www.amazon.de/gp/video/detail?gti=amzn1.dv.gti.123&x=1");
    }

    @Test
    public void unusableLinks() {
        // fewer than four slash-separated parts
        check(VideoType.IntentError, "https://youtu.be");
        // a twitch.tv link that is not a channel link
        check(VideoType.IntentError, "https://www.twitch.tv/videos/12345/clip");
        // A video path that is not a detail page gives IntentError. A detail path ending in a
        // plain word gives Invalid instead.
        check(VideoType.IntentError, "https://www.amazon.de/gp/video/subscription/B0ABCDEFGH");
        check(VideoType.Invalid, "https://www.amazon.de/gp/video/detail/nothing");
        // a Kick category page goes past the Kick check
        check(VideoType.Invalid, "https://kick.com/category/games");
        // An unknown host with enough path parts gives Invalid. The too-short youtu.be link above
        // gives IntentError.
        check(VideoType.Invalid, "https://example.com/a/b");
    }
}
