/*
 * Runs the share path end to end for each supported site. A URL is classified by
 * LinkCheck.validLinkCheck and passed to GetVideoInfo.getVideoInfo, and the resulting VideoInfo's
 * type, URL, plugin string and title are checked. Site fetches land on one local HTTPS server,
 * started lazily before the first test and stopped after the class. Each test fills pages with the
 * bodies to serve, keyed by host plus path, and reads requests to see what was fetched. Both
 * collections are static and shared with the server's handler thread, and they are cleared before
 * every test. Some tests change app preferences partway through to switch between plugin and
 * direct-stream results.
 */
package com.priretec.fire2kodi.processing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.priretec.fire2kodi.GlobalApplication;
import com.priretec.fire2kodi.processing.declarations.IntentText;
import com.priretec.fire2kodi.processing.declarations.VideoInfo;
import com.priretec.fire2kodi.processing.declarations.VideoType;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The share flow's GetVideoInfo for each site. Fetches go to the sites' own URLs, which the test
 * hosts file (argLine) sends to an HTTPS peer on 127.0.0.1:443 here, trusted through the JVM's
 * trust store (TestKeyStore). It answers by host and path from what a test serves, and records
 * each request as "host path?query body".
 */
@RunWith(RobolectricTestRunner.class)
public class GetVideoInfoTest {

    /**
     * Bodies to serve, keyed by host plus path with no query; a missing key makes the handler
     * answer 404 with no body.
     */
    private static final Map<String, String> pages = new ConcurrentHashMap<>();
    /**
     * Requests in arrival order, written by the server's handler thread and read by the test
     * thread.
     */
    private static final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Created by the first clearPeer call and reused by every later test in the class.
     */
    private static HttpsServer peer;

    private static void startPeer() throws Exception {
        // The server presents a key from the same PKCS12 file the JVM trusts, so both the store
        // path and its password must be set as system properties; without the password this line
        // throws a NullPointerException.
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        // Only key managers are given, since the server only has to prove itself; null trust
        // managers and random source take the provider defaults.
        tls.init(keyManagers.getKeyManagers(), null, null);
        try {
            // Port 443 is fixed because the fetched URLs carry no port; a busy port becomes an
            // assertion error with a hint instead of a bare BindException.
            peer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        } catch (BindException e) {
            throw new AssertionError("127.0.0.1:443 is taken (the video-site stand-in or another build's GetVideoInfoTest?)", e);
        }
        peer.setHttpsConfigurator(new HttpsConfigurator(tls));
        peer.createContext("/", exchange -> {
            // The Host header may carry a port; splitting at ':' keeps only the name, which is
            // also the form the pages keys use.
            String host = exchange.getRequestHeaders().getFirst("Host").split(":")[0];
            // The body is read fully before answering, so POST bodies such as a GraphQL query
            // appear in the recorded line.
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            URI uri = exchange.getRequestURI();
            // The recorded form is host, space, path with any query, space, then the body; for a
            // GET the trailing space stays, as the youtube test expects.
            requests.add(host + " " + uri.getPath() + (uri.getQuery() == null ? "" : "?" + uri.getQuery()) + " " + body);
            byte[] page = pages.getOrDefault(host + uri.getPath(), "").getBytes(StandardCharsets.UTF_8);
            // An empty page gives 404 with length -1, meaning no body, and writing the zero-length
            // array afterwards sends nothing; an unserved path, for example, makes the code under
            // test fall back to other sources.
            exchange.sendResponseHeaders(page.length > 0 ? 200 : 404, page.length > 0 ? page.length : -1);
            exchange.getResponseBody().write(page);
            // Closing the exchange completes the response and releases its streams.
            exchange.close();
        });
        peer.start();
    }

    @AfterClass
    public static void stopPeer() {
        // Null when startPeer never ran or failed before creating the server; stop(0) does not
        // wait for open exchanges.
        if (peer != null) peer.stop(0);
    }

    @Before
    public void clearPeer() throws Exception {
        // made inside Robolectric's test environment, whose TLS provider the fetches use: a peer
        // made in @BeforeClass, before that, fails the handshake
        if (peer == null) startPeer();
        // Clearing before each test keeps that test's request indices starting at 0.
        pages.clear();
        requests.clear();
    }

    private static VideoInfo share(String url, String title) {
        // Follows a real share: the URL is classified first, then passed with an IntentText whose
        // first field is empty, followed by the URL and the share's title.
        return GetVideoInfo.getVideoInfo(LinkCheck.validLinkCheck(url), new IntentText("", url, title));
    }

    /**
     * The argument order differs from VideoInfo's constructor: the expected type, plugin string
     * and title come first, then the actual info, with the expected URL last.
     */
    private static void check(VideoType type, String pluginString, String title, VideoInfo info, String url) {
        assertEquals(type, info.videoType);
        assertEquals(url, info.videoUrl);
        assertEquals(pluginString, info.pluginString);
        assertEquals(title, info.title);
    }

    @Test
    public void youtube() {
        String url = "https://www.youtube.com/watch?v=dQw4w9WgXcQ";
        pages.put("www.youtube.com/oembed", "{\"title\": \"Clip\", \"author_name\": \"Channel\"}");
        // The oEmbed reply gives a title and an author; the expected title joins them, with the
        // author in upper case.
        check(VideoType.YT, "plugin://plugin.video.youtube/play/?video_id=dQw4w9WgXcQ", "Clip CHANNEL", share(url, "T"), url);
        assertEquals("www.youtube.com /oembed?format=json&url=" + url + " ", requests.get(0));
        // commit writes synchronously, so the next share already sees the new YTaddon value.
        GlobalApplication.preferences.edit().putString("YTaddon", "plugin.video.tube").commit();
        assertEquals("plugin://plugin.video.tube/play/?video_id=dQw4w9WgXcQ", share(url, "T").pluginString);
    }

    @Test
    public void youtubeLinkForms() {
        String youtube = "plugin://plugin.video.youtube";
        // The ?si= parameter is dropped; only the id after the short host ends up in video_id.
        assertEquals(youtube + "/play/?video_id=abc", share("https://youtu.be/abc?si=x", "T").pluginString);
        assertEquals(youtube + "/play/?video_id=abc", share("https://www.youtube.com/shorts/abc", "T").pluginString);
        // a music link plays its video, a music playlist (no video) the list
        assertEquals(youtube + "/play/?video_id=abc", share("https://music.youtube.com/watch?v=abc&list=RD1", "T").pluginString);
        assertEquals(youtube + "/play/?playlist_id=PL1", share("https://music.youtube.com/playlist?list=PL1", "T").pluginString);
        // a YList plays the list, also when the link names a video
        assertEquals(youtube + "/play/?playlist_id=PL1", share("https://www.youtube.com/watch?v=abc&list=PL1&index=2", "T").pluginString);
        // A channel link maps to the plugin's channel route, without the trailing /videos tab.
        assertEquals(youtube + "/channel/UC1/", share("https://www.youtube.com/channel/UC1/videos", "T").pluginString);
    }

    @Test
    public void vimeo() {
        String url = "https://vimeo.com/channels/staffpicks/76979871?share=copy";
        // The key has no query, because the ?share=copy suffix is not part of the fetched path;
        // the &amp; in og:title is expected back as &.
        pages.put("vimeo.com/channels/staffpicks/76979871", "<meta property=\"og:title\" content=\"Film &amp; more\">");
        check(VideoType.Vim, "plugin://plugin.video.vimeo/play/?video_id=76979871", "Film & more", share(url, "T"), url);
        // a showcase names its own number first; the video is the last one
        assertEquals("plugin://plugin.video.vimeo/play/?video_id=987650006",
                share("https://vimeo.com/showcase/11223344/video/987650006", "T").pluginString);
    }

    @Test
    public void dailymotion() {
        String url = "https://www.dailymotion.com/video/x8abc12";
        // No page is served here, so the expected title is the share's own 'T'.
        check(VideoType.Daily, "plugin://plugin.video.dailymotion_com/?mode=playVideo&url=x8abc12", "T", share(url, "T"), url);
    }

    @Test
    public void rumble() {
        String url = "https://rumble.com/v4abc-title.html";
        // The whole link is percent-encoded into the url parameter, with ':' as %3A and '/' as
        // %2F.
        check(VideoType.Rmbl, "plugin://plugin.video.rumble/?mode=4&play=2&url=https%3A%2F%2Frumble.com%2Fv4abc-title.html", "T", share(url, "T"), url);
    }

    @Test
    public void twitchAndTitleFallback() {
        // The ?sr=a query is not part of the channel name taken from the path.
        String url = "https://www.twitch.tv/somechannel?sr=a";
        // no title from the site: the share's title, else the URL
        check(VideoType.Twitch, "plugin://plugin.video.twitch/?mode=play&channel_name=somechannel", "T", share(url, "T"), url);
        // With an empty share title and no served page, the title falls back to the full URL.
        assertEquals(url, share(url, "").title);
    }

    @Test
    public void amazon() {
        // The fetch goes to another host than the shared link and is keyed by the ASIN; the
        // expected 'Film' shows the site text around the name in the title tag being removed.
        pages.put("www.primevideo.com/detail/B0ABCDEFGH", "<title>Prime Video: Film ansehen | Prime Video</title>");
        String url = "https://www.amazon.de/gp/video/detail/B0ABCDEFGH/ref=x";
        check(VideoType.Amazon, "plugin://plugin.video.amazon-test/?mode=PlayVideo&asin=B0ABCDEFGH", "Film", share(url, "T"), url);
        // Without an ASIN in the path, the gti query value becomes the asin; no page is served for
        // it, so the title stays 'T'.
        url = "https://www.amazon.de/gp/video/detail?gti=amzn1.dv.gti.1-2&x=1";
        check(VideoType.Amazon, "plugin://plugin.video.amazon-test/?mode=PlayVideo&asin=amzn1.dv.gti.1-2", "T", share(url, "T"), url);
        // Index 1 because the first share's fetch is request 0; the gti value is requested under
        // /detail/ as well.
        assertEquals("www.primevideo.com /detail/amzn1.dv.gti.1-2 ", requests.get(1));
    }

    @Test
    public void bitchuteDirectAndNot() {
        String url = "https://www.bitchute.com/video/abc123/";
        // The page carries the title as a JavaScript string with HTML entities, and the media URL
        // in single quotes.
        pages.put("www.bitchute.com/video/abc123/", "var video_name = \"A &quot;clip&quot;\";\nvar media_url = 'https://cdn.test/abc123.mp4';");
        check(VideoType.BitC, "https://cdn.test/abc123.mp4", "A \"clip\"", share(url, "T"), url);
        // With BitchuteDirect set false the plugin route replaces the media URL, while the title
        // still comes from the page.
        GlobalApplication.preferences.edit().putBoolean("BitchuteDirect", false).commit();
        check(VideoType.BitC, "plugin://plugin.video.bitchute/play_now/abc123", "A \"clip\"", share(url, "T"), url);
        // a '%' that starts no escape stays as it is
        pages.put("www.bitchute.com/video/abc123/", "var video_name = \"100% real\";");
        assertEquals("100% real", share(url, "T").title);
    }

    @Test
    public void odyseeDirectAndNot() {
        String url = "https://odysee.com/@chan:1/my-video:a";
        // Two contentUrl entries are served; the expected result is the .mp4 one, not the .m3u8
        // listed first.
        pages.put("odysee.com/@chan:1/my-video:a", "{\"contentUrl\": \"https://cdn.test/my-video.m3u8\"}, {\"contentUrl\": \"https://cdn.test/my-video.mp4\"}");
        // The title comes from the path's last segment, with the ':a' suffix dropped and dashes
        // turned into spaces.
        check(VideoType.Odysee, "https://cdn.test/my-video.mp4", "my video", share(url, "T"), url);
        GlobalApplication.preferences.edit().putBoolean("OdyseeDirect", false).commit();
        // In the plugin form the ':' before the suffix is sent as %23, the encoding of '#'.
        check(VideoType.Odysee, "plugin://plugin.video.odysee/play/my-video%23a", "my video", share(url, "T"), url);
    }

    @Test
    public void kick() {
        String url = "https://kick.com/streamer";
        // Channel data is served under an API path built from the channel name; session_title
        // under livestream gives the title.
        pages.put("kick.com/api/v2/channels/streamer", "{\"playback_url\": \"https://live.test/s.m3u8\", \"livestream\": {\"session_title\": \"Live now\"}}");
        check(VideoType.Kick, "https://live.test/s.m3u8", "Live now", share(url, "T"), url);
        // only an https playback URL is kept
        pages.put("kick.com/api/v2/channels/streamer", "{\"playback_url\": \"http://live.test/s.m3u8\"}");
        // An http playback URL leaves the plugin string null, with no fallback to a plugin route.
        assertNull(share(url, "T").pluginString);
    }

    @Test
    public void joynEpisode() throws Exception {
        String url = "https://www.joyn.at/serien/show/1-2-pilot";
        // The GraphQL endpoint gives this reply to any query; __typename EpisodePage selects the
        // episode branch, and the title is expected trimmed.
        pages.put("api.joyn.de/graphql", "{\"data\": {\"page\": {\"__typename\": \"EpisodePage\", \"episode\": {\"id\": \"b_episode01\","
                + " \"title\": \" Pilot \", \"video\": {\"id\": \"a_video0001\", \"duration\": 1320}}}}}");
        VideoInfo info = share(url, "T");
        check(VideoType.Joyn, info.pluginString, "Pilot", info, url);
        // client_data is URL-encoded JSON (%7B is '{', %22 a quote) that must carry the video id
        // and duration; VOD marks on-demand playback.
        assertTrue(info.pluginString, info.pluginString.matches("plugin://plugin\\.video\\.joyn/\\?mode=play_video&video_id=a_video0001"
                + "&client_data=%7B.*%22videoId%22%3A%22a_video0001%22.*%22duration%22%3A1320.*&stream_type=VOD"));
        // A limit of three parts keeps the JSON body, which holds spaces, in one piece.
        String[] request = requests.get(0).split(" ", 3);
        assertEquals("api.joyn.de /graphql", request[0] + " " + request[1]);
        // The page is looked up by path only; the host, here the .at site, is not part of the
        // variables.
        assertEquals("/serien/show/1-2-pilot", new org.json.JSONObject(request[2]).getJSONObject("variables").getString("path"));
    }

    @Test
    public void joynMovieTitleFromThePath() {
        // no title on the page: the path names the movie; ids found by their prefixes
        pages.put("api.joyn.de/graphql", "{\"data\": {\"page\": {\"__typename\": \"MoviePage\", \"movie\": {\"id\": \"m1\","
                + " \"video\": {\"id\": \"v1\", \"duration\": 60}, \"extra\": {\"video\": \"a_movie00001\"}}}}}");
        // Worked case: the slug 'the-film-bpabc123' gives 'the film', so the trailing id segment
        // is dropped, and video_id takes the value starting 'a_' rather than 'v1'.
        VideoInfo info = share("https://www.joyn.de/filme/the-film-bpabc123", "T");
        assertEquals("the film", info.title);
        assertTrue(info.pluginString, info.pluginString.contains("video_id=a_movie00001&"));

        // no page at all: the path still names the movie, or the series of a series page
        pages.clear();
        assertEquals("other film", share("https://www.joyn.de/filme/other-film", "T").title);
        // A series slug gives an upper-case title; trim allows for blanks around it.
        assertEquals("STAND IN", share("https://www.joyn.de/serien/stand-in", "T").title.trim());
    }

    @Test
    public void joynLive() {
        String url = "https://www.joyn.de/play/live-tv?channel_id=123&x=1";
        // Reply to the brand lookup; its livestream id becomes video_id, with stream_type LIVE.
        pages.put("api.joyn.de/graphql", "{\"data\": {\"brand\": {\"livestream\": {\"id\": \"c_live123\"}}}}");
        VideoInfo info = share(url, "T");
        check(VideoType.JoynLive, info.pluginString, "T", info, url);
        assertTrue(info.pluginString, info.pluginString.matches("plugin://plugin\\.video\\.joyn/\\?mode=play_video&video_id=c_live123"
                + "&client_data=%7B.*&stream_type=LIVE"));
        // The channel_id query value is sent as the id variable of a GET that names operationName
        // in the query, unlike the body-carrying request used for pages.
        assertTrue(requests.get(0), requests.get(0).startsWith("api.joyn.de /graphql?operationName=LivestreamIdByBrand&")
                && requests.get(0).contains("variables={\"id\":\"123\"}"));
    }
}
