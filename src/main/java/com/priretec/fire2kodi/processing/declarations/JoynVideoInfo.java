package com.priretec.fire2kodi.processing.declarations;

/**
 * Value Object für Video-Informationen von Joyn.
 *
 * - videoId: Die ID des Videos oder der Sendung
 * - episodeId: Die ID der einzelnen Episode
 * - movieId: Optionale ID
 * - title: Der Titel des Videos, des Livestreams oder der Episode
 */
public class JoynVideoInfo {

    public final String videoId;        // ID der Serie/des Livestreams
    public final String episodeId;      // ID der Episode
    public final String movieId;        // Optional
    public String title;                // Titel des Videos, Sendung oder Livestream
    public final long duration;         // Dauer

    public JoynVideoInfo(String videoId, String episodeId, String movieId, String title, long duration) {
        this.videoId = videoId;
        this.episodeId = episodeId;
        this.movieId = movieId;
        this.title = title;
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "JoynVideoInfo{" +
                "videoId='" + videoId + '\'' +
                ", episodeId='" + episodeId + '\'' +
                ", movieId='" + movieId + '\'' +
                ", title='" + title + '\'' +
                ", duration=" + duration +
                '}';
    }
}
