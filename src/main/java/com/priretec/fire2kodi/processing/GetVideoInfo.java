/*
 * Turns a shared link into a VideoInfo by handing it to the GetPluginString builder for its
 * VideoType, then makes sure the result carries a usable title. YT, YList and YMusic share one
 * builder. The Rmbl, Odysee, BitC, Amazon and JoynLive builders receive the whole IntentText,
 * while the rest get only its text.
 */
package com.priretec.fire2kodi.processing;

import com.priretec.fire2kodi.processing.declarations.IntentText;
import com.priretec.fire2kodi.processing.declarations.VideoInfo;
import com.priretec.fire2kodi.processing.declarations.VideoType;

import java.util.Objects;

public class GetVideoInfo {

    public static VideoInfo getVideoInfo (VideoType videotype, IntentText intentText) {
        // Only the default case keeps this empty VideoInfo, so an unrecognised type still goes
        // through the title fallback below.
        VideoInfo newVideoInfo = new VideoInfo();
        String videoURL = intentText.text;

        switch (videotype){
            case YT:
            case YList:
            case YMusic:
                newVideoInfo = GetPluginString.fromYoutubeLink(videoURL);
                break;
            case Vim:
                newVideoInfo = GetPluginString.fromVimeoLink(videoURL);
                break;
            case Rmbl:
                newVideoInfo = GetPluginString.fromRumbleLink(intentText);
                break;
            case Odysee:
                newVideoInfo = GetPluginString.fromOdyseeLink(intentText);
                break;
            case Daily:
                newVideoInfo = GetPluginString.fromDailyLink(videoURL);
                break;
            case BitC:
                newVideoInfo = GetPluginString.fromBitchuteLink(intentText);
                break;
            case Amazon:
                newVideoInfo = GetPluginString.fromAmazonLink(intentText);
                break;
            case Twitch:
                newVideoInfo = GetPluginString.fromTwitchLink(videoURL);
                break;
            case Kick:
                newVideoInfo = GetPluginString.fromKickLink(videoURL);
                break;
            case Joyn:
                newVideoInfo = GetPluginString.fromJoynLink(videoURL);
                break;
            case JoynLive:
                newVideoInfo = GetPluginString.fromJoynLiveLink(intentText);
                break;
            default:
                break;
        }

        // A non-empty title from the builder wins. Otherwise the shared title is used, and if that
        // is empty the video URL stands in: a builder title of null with a shared title of ""
        // gives title = videoUrl. A null shared title is not equal to "", so it is copied as null.
        if (!Objects.equals(newVideoInfo.title, "") && newVideoInfo.title != null) {
            return newVideoInfo;
        } else {
            if (Objects.equals(intentText.title, "")) {
                newVideoInfo.title = newVideoInfo.videoUrl;
            } else {
                newVideoInfo.title = intentText.title;
            }
            return newVideoInfo;
        }
    }
}
