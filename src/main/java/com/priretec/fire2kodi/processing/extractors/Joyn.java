/*
 * Resolves Joyn page and live-TV URLs into JoynVideoInfo values. startJoynExtractor runs an
 * ExtractorTask with code 2 on a thread and waits for it. It then parses the static pageJson
 * (data.page holding an episode, movie or compilation item) into video, episode and movie ids, a
 * duration and a title, filling gaps by searching the JSON for prefixed ids and by building the
 * title from the URL path. startJoynLiveExtractor does the same with a LiveExtractorTask and the
 * static liveChannelId. fetchJoynData and getChannelSlugViaLivestreamApi make blocking GraphQL
 * calls on the shared client and return null on any failure.
 */
package com.priretec.fire2kodi.processing.extractors;

import android.net.Uri;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.priretec.fire2kodi.processing.declarations.JoynVideoInfo;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import unnamed.ExtractorTask;
import unnamed.LiveExtractorTask;

public class Joyn {

    /**
     * Page JSON read by startJoynExtractor once its task thread has ended; set to empty if that
     * wait is interrupted, which leaves meta without parsed ids.
     */
    public static String pageJson = "";
    /**
     * Id read by startJoynLiveExtractor after its task thread ends; emptied when the wait is
     * interrupted.
     */
    public static String liveChannelId = "";

    /**
     * One client serves both HTTP methods, so they share its connection pool and threads.
     */
    public static final OkHttpClient httpClient = new OkHttpClient();

    /**
     * Depth-first search over string values and nested objects (arrays are not entered) for the
     * first string that starts with prefix and is 10 to 20 characters long. Example:
     * {"video":{"id":"a_12345678"}} with "a_" returns "a_12345678" (10 characters), while a
     * shorter "a_1" is skipped. Null when nothing qualifies.
     */
    public static String findPrefixedString(JSONObject obj, String prefix) {
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            Object val = obj.opt(keys.next());
            if (val instanceof String) {
                String str = (String) val;
                if (str.startsWith(prefix) && str.length() >= 10 && str.length() <= 20) {
                    return str;
                }
            } else if (val instanceof JSONObject) {
                String result = findPrefixedString((JSONObject) val, prefix);
                if (result != null) return result;
            }
        }
        return null;
    }

    /**
     * Only for URLs containing "live-tv": keeps the text before the first '&', splits it on '='
     * and returns the last piece. Example: ".../play/live-tv?channel_id=77&x=1" gives "77". With
     * no '=', the whole text before '&' comes back.
     */
    public static String extractLiveTvId(String url) {
        if (url.contains("live-tv")) {
            String[] urlParts = url.split("&")[0].split("=");
            return urlParts[urlParts.length - 1];
        }
        return null;
    }

    /**
     * Checks ".de", ".at" and ".ch" anywhere in the URL in that order, so the first hit wins;
     * anything else defaults to "DE".
     */
    public static String detectCountryCode(String url) {
        if (url.contains(".de")) {
            return "DE";
        } else if (url.contains(".at")) {
            return "AT";
        } else if (url.contains(".ch")) {
            return "CH";
        } else {
            return "DE";
        }
    }

    /**
     * Builds JSON from meta.videoId and meta.duration plus a fixed genre list, start time 0 and
     * empty show and brand fields, and returns it URL-encoded as UTF-8. Any exception, including
     * one from a null meta, yields null.
     */
    public static String constructClientData(JoynVideoInfo meta) {
        try {
            JSONObject clientData = new JSONObject();
            clientData.put("genre", new JSONArray(new String[]{"Sitcom", "Comedy", "Fantasie"}));
            clientData.put("startTime", 0);
            clientData.put("videoId", meta.videoId);
            clientData.put("npa", false);
            clientData.put("duration", meta.duration);
            clientData.put("tvShowId", "");
            clientData.put("brand", "");

            return URLEncoder.encode(clientData.toString(), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }


    public static String extractJoynPath(String urlString) {
        if (urlString == null || urlString.isEmpty()) return null;

        // 1. Entferne Query-Parameter (falls vorhanden)
        String clean = urlString.contains("?")
                ? urlString.split("\\?")[0]
                : urlString;

        // 2. Entferne Domain (https://www.joyn.de bzw. .at/.ch)
        clean = clean.replaceFirst("^(https?://(www\\.)?joyn\\.(de|at|ch))", "");

        // 3. Entferne Präfix "/play"
        clean = clean.replaceFirst("^/play", "");

        // 4. Optional: Whitespace bereinigen
        clean = clean.trim();
        return clean.trim().isEmpty() ? null : clean.trim();
    }

    /**
     * Posts a GraphQL PageByPath query with path as its variable and the country in the headers.
     * It returns the raw response text only when the HTTP status is successful and data.page is a
     * JSON object; any other outcome, thrown errors included, gives null.
     */
    public static String fetchJoynData(String path, String countryCode) {
        try {
            // Construct GraphQL query
            JSONObject body = new JSONObject();
            // The inline fragments ask for the video id and duration under whichever of
            // EpisodePage, MoviePage or CompilationItemPage the path resolves to, plus __typename,
            // which startJoynExtractor switches on.
            body.put("query", "query PageByPath($path: String!) { "
                    + "  page(path: $path) { "
                    + "    __typename "
                    + "    id "
                    + "    ... on EpisodePage { episode { video { id duration } } } "
                    + "    ... on MoviePage { movie { video { id duration } } } "
                    + "    ... on CompilationItemPage { "
                    + "      compilationItem { "
                    + "        id "                     // ComilationItem ID (optional)
                    + "        video { id duration } "  // Video ID + Duration
                    + "      } "
                    + "    } "
                    + "  } "
                    + "}");

            JSONObject variables = new JSONObject();
            variables.put("path", path);
            body.put("variables", variables);
            body.put("operationName", "PageByPath");

            String bodyString = body.toString();
            MediaType mediaType = MediaType.parse("application/json");
            RequestBody requestBody = RequestBody.create(bodyString, mediaType);

            Request.Builder builder = new Request.Builder();
            builder.url("https://api.joyn.de/graphql");
            builder.method("POST", requestBody);
            builder.addHeader("Content-Type", "application/json");
            builder.addHeader("x-api-key", "YOUR_JOYN_API_KEY");
            builder.addHeader("joyn-platform", "web");
            builder.addHeader("joyn-country", countryCode);
            builder.addHeader("User-Agent", "Mozilla/5.0 (Android; Mobile)");
            builder.addHeader("Origin", "https://www.joyn." + countryCode.toLowerCase());

            Request req = builder.build();
            // try-with-resources closes the response on every return path, including the early
            // nulls.
            try (Response response = httpClient.newCall(req).execute()) {
                if (!response.isSuccessful()) return null;
                String jsonString = response.body().string();

                JSONObject json = new JSONObject(jsonString);
                JSONObject data = json.optJSONObject("data");
                if (data == null) return null;
                JSONObject page = data.optJSONObject("page");
                if (page == null) return null;
                return jsonString;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Rewrites a leading season-episode slug: "1-3-pilot" becomes "S1-E3-pilot". Text that does
     * not start with two digit groups, including "", is returned unchanged.
     */
    public static String formatNumbers(String input) {
        if (input == null) return null;
        // Regex: erkenne "x-y-rest"
        return input.replaceFirst("^(\\d+)-(\\d+)-(.*)$", "S$1-E$2-$3");
    }

    /**
     * Sends a GET for the persisted LivestreamIdByBrand query, with the id inside URL-encoded JSON
     * variables, and returns data.brand.livestream.id. Null for a null or empty id, an
     * unsuccessful status, any missing object on that path, or a thrown error.
     */
    public static String getChannelSlugViaLivestreamApi(String liveTvId, String country) {
        if (liveTvId == null || liveTvId.isEmpty()) return null;
        try {
            String url = "https://api.joyn.de/graphql?operationName=LivestreamIdByBrand"
                    + "&enable_user_location=true"
                    + "&watch_assistant_variant=true"
                    + "&variables=" + URLEncoder.encode("{\"id\":\"" + liveTvId + "\"}", "UTF-8")
                    + "&extensions=" + URLEncoder.encode("{\"persistedQuery\":{\"version\":1,\"sha256Hash\":\"333399353bead5c153684c1c326504e82e7494ae2e89ca1d11d4ad76a16a839e\"}}", "UTF-8");

            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.addHeader("x-api-key", "YOUR_JOYN_API_KEY");
            builder.addHeader("joyn-platform", "web");
            builder.addHeader("joyn-country", country);
            builder.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36");
            builder.addHeader("Origin", "https://www.joyn." + country.toLowerCase());

            Request req = builder.build();
            try (Response response = httpClient.newCall(req).execute()) {
                if (!response.isSuccessful()) return null;
                String jsonString = response.body().string();

                JSONObject json = new JSONObject(jsonString);
                JSONObject data = json.optJSONObject("data");
                if (data == null) return null;
                JSONObject brand = data.optJSONObject("brand");
                if (brand == null) return null;
                JSONObject livestream = brand.optJSONObject("livestream");
                if (livestream == null) return null;
                return livestream.optString("id", null);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Cuts from the last "-bp" onward: "pilot-bp42" becomes "pilot". Titles without it are
     * returned as they are.
     */
    public static String removeVideoId(String title) {
        if (title == null) return null;
        int idx = title.lastIndexOf("-bp");
        if (idx != -1) {
            return title.substring(0, idx);
        }
        return title;
    }




    /**
     * Blocks while an ExtractorTask with code 2 runs, then parses pageJson. It never returns null;
     * the title ends up as the trimmed page title, a title built from the URL path, or the URL
     * itself.
     */
    public static JoynVideoInfo startJoynExtractor(String joynEpisodeUrl) {

        ExtractorTask joynTask = new ExtractorTask(joynEpisodeUrl, (byte) 2);
        Thread thread = new Thread(joynTask);
        thread.start();

        try {
            thread.join();
        } catch (InterruptedException e) {
            // The flag is restored, and the page, not fetched yet, counts as missing.
            Thread.currentThread().interrupt();
            pageJson = "";
        }

        //Get Name
        JoynVideoInfo meta = null;
        // meta stays null when pageJson is empty, cannot be parsed or yields no id; the title step
        // below then starts from an empty one.
        if (pageJson != null && !pageJson.trim().isEmpty()) {
            try {
                JSONObject root = new JSONObject(pageJson);
                JSONObject data = root.optJSONObject("data");
                if (data != null) {
                    JSONObject page = data.optJSONObject("page");
                    if (page != null) {
                        String typename = page.optString("__typename", "");
                        String episodeId = null, movieId = null, videoId = null;
                        String title = null;
                        long duration = 0L;

                        // Each known page type reads its own object. An unknown or missing
                        // __typename leaves everything null and the duration 0, so only the prefix
                        // search below can supply ids.
                        switch (typename) {
                            case "EpisodePage":
                                JSONObject episode = page.optJSONObject("episode");
                                if (episode != null) {
                                    episodeId = episode.optString("id", null);
                                    title = episode.optString("title", null);
                                    JSONObject video = episode.optJSONObject("video");
                                    if (video != null) {
                                        videoId = video.optString("id", null);
                                        duration = video.optLong("duration", 0L);
                                    }
                                }
                                break;
                            case "MoviePage":
                                JSONObject movie = page.optJSONObject("movie");
                                if (movie != null) {
                                    movieId = movie.optString("id", null);
                                    title = movie.optString("title", null);
                                    JSONObject video = movie.optJSONObject("video");
                                    if (video != null) {
                                        videoId = video.optString("id", null);
                                        duration = video.optLong("duration", 0L);
                                    }
                                }
                                break;
                            // Compilation items supply only the video id and duration; title,
                            // episode and movie ids stay null here.
                            case "CompilationItemPage":
                                JSONObject compItem = page.optJSONObject("compilationItem");
                                if (compItem != null) {
                                    JSONObject video = compItem.optJSONObject("video");
                                    if (video != null) {
                                        videoId = video.optString("id", null);
                                        duration = video.optLong("duration", 0L);
                                    }
                                }
                                break;
                        }

                        // Fallback if videoId has from format
                        if (videoId == null || !videoId.startsWith("a_")) {
                            // The search covers the whole page object, so the id it returns may
                            // come from outside the video object.
                            videoId = findPrefixedString(page, "a_");
                        }
                        // An episode's id is not a movie id, nor a movie's an episode id.
                        if (!"EpisodePage".equals(typename) && (movieId == null || !movieId.startsWith("b_"))) {
                            // Both ids use the "b_" prefix, so on a compilation page the same
                            // found string fills both movieId and episodeId.
                            movieId = findPrefixedString(page, "b_");
                        }
                        if (!"MoviePage".equals(typename) && (episodeId == null || !episodeId.startsWith("b_"))) {
                            episodeId = findPrefixedString(page, "b_");
                        }

                        // A title alone is not enough: without any id, meta stays null and the
                        // placeholder below is used.
                        if (videoId != null || movieId != null || episodeId != null) {
                            meta = new JoynVideoInfo(videoId, episodeId, movieId, title, duration);
                        }
                    }
                }

            } catch (Exception e) {
                // Parse errors are only logged, and meta stays null.
                System.err.println("Fehler beim Parsen: " + e.getMessage());
            }
        }

        // Set title
        String pathTitle;
        // Placeholder with empty ids and a null title, so the title logic below always has an
        // object to fill.
        if (meta == null) meta = new JoynVideoInfo("", "", "", null, 0);
        String title = meta.title;
        // Whitespace-only and empty titles count as missing, since allMatch is true on an empty
        // stream.
        boolean isEmptyTitle = title == null || title.codePoints().allMatch(Character::isWhitespace);
        if (!isEmptyTitle) {
            pathTitle = meta.title.trim();
        } else {
            pathTitle = "";
            // Path segments exclude host and query, e.g. "/serien/my-show/1-3-pilot-bp42" gives
            // [serien, my-show, 1-3-pilot-bp42].
            List<String> segments = new ArrayList<>(Uri.parse(joynEpisodeUrl).getPathSegments());
            // A short path, such as a series page, gets empty segments added.
            while (segments.size() < 3) segments.add("");
            // Check first element
            switch (segments.get(0)) {
                case "serien":
                case "compilation":
                    // Example: the segments above give "MY-SHOW S1-E3-pilot-bp42", which the final
                    // step turns into "MY SHOW S1 E3 pilot".
                    pathTitle = segments.get(1).toUpperCase() + " " + formatNumbers(segments.get(2));
                    break;
                // Movie pages use the slug alone, e.g. "/filme/some-film" becomes "some film"
                // after the final step.
                case "filme":
                    pathTitle = segments.get(1);
                    break;
                // Play URLs get a title only when the second segment contains "live"; other play
                // paths and unknown first segments leave it empty, so the URL becomes the title.
                case "play":
                    if (segments.get(1).contains("live")) {
                        pathTitle = "Live TV Kanal ID " + extractLiveTvId(joynEpisodeUrl);
                    }
                    break;
            }
            // pathTitle is non-null here; a trailing "-bp" id is dropped, then hyphens become
            // spaces.
            pathTitle = removeVideoId(pathTitle).replace("-", " ");
        }

        // Rechecked because a path-derived title can still be blank, e.g. a bare "/serien" path
        // gives " ".
        isEmptyTitle = pathTitle.codePoints().allMatch(Character::isWhitespace);
        if (!isEmptyTitle) {
            meta.title = pathTitle;
        } else {
            // no usable title: fall back to the URL
            meta.title = joynEpisodeUrl;
        }

        return meta;
    }

    /**
     * Takes the id after '=' in a live-tv URL (null if the URL lacks "live-tv") and runs a
     * LiveExtractorTask with it, the URL and code 2. After the join, it wraps the static
     * liveChannelId in the video id slot, with the other fields empty and the duration 0.
     */
    public static JoynVideoInfo startJoynLiveExtractor(String url) {

        String liveTvId = extractLiveTvId(url);
        LiveExtractorTask joynLiveTask = new LiveExtractorTask(liveTvId, url, (byte) 2);
        Thread thread = new Thread(joynLiveTask);
        thread.start();

        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            liveChannelId = "";
        }
        return new JoynVideoInfo(liveChannelId, "", "", "", 0);
    }

}
