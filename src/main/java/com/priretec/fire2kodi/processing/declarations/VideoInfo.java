/*
 * Mutable holder pairing a VideoType with a video URL, a plugin string and a title; the
 * no-argument constructor leaves every field null.
 */
package com.priretec.fire2kodi.processing.declarations;

public class VideoInfo {
    public VideoType videoType;
    public String videoUrl;
    public String pluginString;
    public String title;

    public VideoInfo(VideoType videoType, String videoUrl, String pluginString, String title) {
        this.videoType = videoType;
        this.videoUrl = videoUrl;
        this.pluginString = pluginString;
        this.title = title;
    }

    public VideoInfo() {

    }
}
