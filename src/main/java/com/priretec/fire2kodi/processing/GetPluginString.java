package com.priretec.fire2kodi.processing;

import android.net.Uri;

import com.priretec.fire2kodi.GlobalApplication;
import com.priretec.fire2kodi.R;
import com.priretec.fire2kodi.processing.declarations.IntentText;
import com.priretec.fire2kodi.processing.declarations.JoynVideoInfo;
import com.priretec.fire2kodi.processing.declarations.VideoInfo;
import com.priretec.fire2kodi.processing.declarations.VideoType;
import com.priretec.fire2kodi.processing.extractors.Amazon;
import com.priretec.fire2kodi.processing.extractors.Bitchute;
import com.priretec.fire2kodi.processing.extractors.Joyn;
import com.priretec.fire2kodi.processing.extractors.Kick;
import com.priretec.fire2kodi.processing.extractors.Odysee;
import com.priretec.fire2kodi.processing.extractors.Twitch;
import com.priretec.fire2kodi.processing.extractors.Vimeo;
import com.priretec.fire2kodi.processing.extractors.Youtube;

/**
 * Builds the VideoInfo of a shared link: the string Kodi plays is a call of the site's Kodi
 * add-on, whose id the user can change in AddonsActivity, or a media URL. The extractors that
 * fetch block the caller until their task thread ends. An empty title lets GetVideoInfo fall back
 * to the share's title.
 */
public class GetPluginString {

    /**
     * "plugin://" and the add-on id stored under key, or the default id.
     */
    private static String addon(String key, int defaultId) {
        return "plugin://" + GlobalApplication.preferences.getString(key, GlobalApplication.context.getString(defaultId));
    }

    /**
     * A video, or for YList a playlist (list=) or a channel; a music link plays its video, and its
     * playlist only when it has no video.
     */
    public static VideoInfo fromYoutubeLink(String url) {
        VideoType type = LinkCheck.validLinkCheck(url);
        String videoId = Youtube.extractYoutubeLink(url);
        String list = Youtube.findLastGroup(url, "list=(.*?)(&|$)");
        String channel = Youtube.findLastGroup(url, "channel/(.*?)(/|\\?|$)");
        String path;
        if (!list.isEmpty() && (type == VideoType.YList || videoId.isEmpty())) {
            path = "/play/?playlist_id=" + list;
        } else if (type == VideoType.YList && !channel.isEmpty()) {
            path = "/channel/" + channel + "/";
        } else {
            path = "/play/?video_id=" + videoId;
        }
        return new VideoInfo(type, url, addon("YTaddon", R.string.youtube_plugin) + path, Youtube.getYTVideoTitle(url));
    }

    /**
     * The video id is the last all-digit path segment (a showcase's own number comes before it).
     */
    public static VideoInfo fromVimeoLink(String url) {
        String videoId = Youtube.findLastGroup(url, "^.*/(\\d+)(/|\\?|#|$)");
        return new VideoInfo(VideoType.Vim, url, addon("VIMaddon", R.string.vimeo_plugin) + "/play/?video_id=" + videoId, Vimeo.startVimeoExtractor(url));
    }

    public static VideoInfo fromRumbleLink(IntentText intentText) {
        return new VideoInfo(VideoType.Rmbl, intentText.text, addon("RMBaddon", R.string.rumble_plugin) + "/?mode=4&play=2&url=" + Uri.encode(intentText.text), "");
    }

    /**
     * The claim is the last path segment, "name:id"; its title is the name.
     */
    public static VideoInfo fromOdyseeLink(IntentText intentText) {
        String[] parts = intentText.text.split("\\?")[0].split("/");
        String claim = parts[parts.length - 1];
        String title = claim.contains(":") ? Odysee.formatTitle(claim) : "";
        String pluginString = GlobalApplication.preferences.getBoolean("OdyseeDirect", true)
                ? Odysee.startOdyseeExtractor(intentText.text)
                : addon("ODYaddon", R.string.odysee_plugin) + "/play/" + Uri.encode(claim.replace(':', '#'));
        return new VideoInfo(VideoType.Odysee, intentText.text, pluginString, title);
    }

    public static VideoInfo fromDailyLink(String url) {
        String videoId = Youtube.findLastGroup(url, "video/([a-zA-Z0-9]+)");
        return new VideoInfo(VideoType.Daily, url, addon("DAYaddon", R.string.dailymotion_plugin) + "/?mode=playVideo&url=" + videoId, "");
    }

    /**
     * The page gives the title, and the media URL that is sent when BitchuteDirect is on.
     */
    public static VideoInfo fromBitchuteLink(IntentText intentText) {
        VideoInfo videoInfo = Bitchute.startBitchuteExtractor(intentText.text);
        videoInfo.videoUrl = intentText.text;
        if (!GlobalApplication.preferences.getBoolean("BitchuteDirect", true)) {
            String videoId = Youtube.findLastGroup(intentText.text, "(?:video|embed)/([^/?&]+)");
            videoInfo.pluginString = addon("BITaddon", R.string.bitchute_plugin) + "/play_now/" + videoId;
        }
        return videoInfo;
    }

    public static VideoInfo fromAmazonLink(IntentText intentText) {
        String asin = Amazon.extractASINorGTIN(intentText.text);
        return new VideoInfo(VideoType.Amazon, intentText.text, addon("AMZaddon", R.string.amazon_plugin) + "/?mode=PlayVideo&asin=" + asin, Amazon.startAmazonTitleFinder(asin));
    }

    public static VideoInfo fromTwitchLink(String url) {
        String channel = Twitch.extractChannelName(Twitch.extractTwitchUrl(url));
        return new VideoInfo(VideoType.Twitch, url, addon("TWIaddon", R.string.twitch_plugin) + "/?mode=play&channel_name=" + channel, "");
    }

    /**
     * Kodi plays the channel's playback URL itself.
     */
    public static VideoInfo fromKickLink(String url) {
        VideoInfo videoInfo = Kick.startKickExtractor(Kick.extractChannelName(url));
        videoInfo.videoType = VideoType.Kick;
        videoInfo.videoUrl = url;
        return videoInfo;
    }

    public static VideoInfo fromJoynLink(String url) {
        JoynVideoInfo meta = Joyn.startJoynExtractor(url);
        return new VideoInfo(VideoType.Joyn, url, joynPluginString(meta, "VOD"), meta.title);
    }

    public static VideoInfo fromJoynLiveLink(IntentText intentText) {
        JoynVideoInfo meta = Joyn.startJoynLiveExtractor(intentText.text);
        return new VideoInfo(VideoType.JoynLive, intentText.text, joynPluginString(meta, "LIVE"), "");
    }

    private static String joynPluginString(JoynVideoInfo meta, String streamType) {
        return addon("JOYaddon", R.string.joyn_plugin) + "/?mode=play_video&video_id=" + meta.videoId
                + "&client_data=" + Joyn.constructClientData(meta) + "&stream_type=" + streamType;
    }
}
