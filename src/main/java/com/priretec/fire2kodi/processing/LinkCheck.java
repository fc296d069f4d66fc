/*
 * Classifies a shared URL into a VideoType by substring tests run in a fixed order, returning at
 * the first host that matches. IntentError marks text that is too short, or a matched host whose
 * URL shape is not accepted. Invalid marks an unknown host or an unaccepted page on a known one.
 */
package com.priretec.fire2kodi.processing;

import com.priretec.fire2kodi.processing.declarations.VideoType;
import com.priretec.fire2kodi.processing.extractors.Amazon;
import com.priretec.fire2kodi.processing.extractors.Twitch;

public class LinkCheck {
    public static VideoType validLinkCheck(String videoURL) {

        if (videoURL.split("/").length < 4) return VideoType.IntentError;

        if (videoURL.contains("youtube.com") || videoURL.contains("www.youtube-nocookie.com") || videoURL.contains("youtu.be") || (videoURL.contains("music.youtube"))) {
            // Music is tested first, so a music.youtube URL containing list= stays YMusic rather
            // than becoming YList.
            if (videoURL.contains("music.youtube")) {
                return VideoType.YMusic;
            } else {
                if (videoURL.contains("list=") || videoURL.contains("channel")) {
                    return VideoType.YList;
                } else {
                    return VideoType.YT;
                }
            }
        }

        if (videoURL.contains(".bitchute.com/video") || videoURL.contains(".bitchute.com/embed")) {
            return VideoType.BitC;
        }

        if (videoURL.contains(".dailymotion.com/video")) {
            return VideoType.Daily;
        }

        if (videoURL.contains("rumble.com")) {
            return VideoType.Rmbl;
        }

        if (videoURL.contains("vimeo.com")) {
            return VideoType.Vim;
        }
        // A twitch.tv URL that Twitch.containsTwitchUrl rejects stops here as IntentError instead
        // of falling through to the later hosts.
        if (videoURL.contains("twitch.tv")) {
            if (Twitch.containsTwitchUrl(videoURL)) {
                return VideoType.Twitch;
            } else {
                return VideoType.IntentError;
            }
        }

        if (videoURL.contains("lbry.tv") || videoURL.contains("odysee.com")) {
            return VideoType.Odysee;
        }

        // A kick.com URL containing category skips this block and falls through to the later
        // checks.
        if (videoURL.contains("kick.com") && !videoURL.contains("category")) {
            if (!videoURL.equals("https://kick.com/")) {
                return VideoType.Kick;
            } else {
                return VideoType.Invalid;
            }
        }

        if (videoURL.contains("joyn.")) {
            if (videoURL.contains("live-tv")) {
                return VideoType.JoynLive;
            } else {
                return VideoType.Joyn;
            }
        }

        if (videoURL.contains("amazon.")) {
            // Amazon subscription pages give IntentError; other amazon. URLs count only when
            // Amazon.testASINorGTIN accepts them, else Invalid.
            if (videoURL.contains("subscription")) {
                return VideoType.IntentError;
            } else {
                if (Amazon.testASINorGTIN(videoURL)) {
                    return VideoType.Amazon;
                } else {
                    return VideoType.Invalid;
                }
            }
        }
        return VideoType.Invalid;
    }
}
