/*
 * Closed set of kinds used to tag a VideoInfo, including Invalid and IntentError.
 */
package com.priretec.fire2kodi.processing.declarations;

public enum VideoType {
    BitC,
    Daily,
    Invalid,
    Odysee,
    Rmbl,
    Vim,
    YList,
    YMusic,
    YT,
    Amazon,
    IntentError,
    Twitch,
    Kick,
    Joyn,
    JoynLive
}
