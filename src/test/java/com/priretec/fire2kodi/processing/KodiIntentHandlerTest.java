/*
 * Drives KodiIntentHandler and KodiVideoManager against a MockWebServer that acts as a Kodi
 * JSON-RPC endpoint on 127.0.0.1. setUp points the default preferences at that server, sets a
 * password and calls init before any test sends. Each test queues replies, starts a send, reads
 * the recorded request with takeCall and waits with awaitToast for the callback's Toast, because
 * the result comes back through the main looper. The tests cover the PlayType preference, direct
 * sends, text input, switching the active device through preferences, and error messages.
 */
package com.priretec.fire2kodi.processing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.preference.PreferenceManager;

import com.priretec.fire2kodi.processing.declarations.ActiveDeviceManager;
import com.priretec.fire2kodi.processing.declarations.KodiTask;
import com.priretec.fire2kodi.processing.declarations.VideoInfo;
import com.priretec.fire2kodi.processing.declarations.VideoType;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Sends to Kodi the way the app does, against a local JSON-RPC peer. */
@RunWith(RobolectricTestRunner.class)
public class KodiIntentHandlerTest {
    /**
     * A JSON-RPC 2.0 success reply with result OK; Toasts are then expected as the method name
     * followed by ': OK'.
     */
    private static final String OK = "{\"id\":1,\"jsonrpc\":\"2.0\",\"result\":\"OK\"}";

    /**
     * JUnit makes a new test instance per test, so each test gets its own server, which tearDown
     * shuts down.
     */
    private final MockWebServer kodi = new MockWebServer();
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Every test is a new app process: the singletons must not keep the last test's Application.
        ReflectionHelpers.setStaticField(ActiveDeviceManager.class, "instance", null);
        ReflectionHelpers.setStaticField(KodiIntentHandler.class, "instance", null);
        // Port 0 picks a free port, which is then written to Kodiport.
        kodi.start(InetAddress.getByName("127.0.0.1"), 0);
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Only IP, port and password are stored; takeCall still expects user 'kodi' for this
        // device.
        prefs.edit().putString("KodiIP", "127.0.0.1").putString("Kodiport", "" + kodi.getPort())
                .putString("KodiPwd", "secret").commit();
        // init runs after the preferences are written, against this test's Application.
        KodiIntentHandler.getInstance().init(app);
    }

    @After
    public void tearDown() throws Exception {
        kodi.shutdown();
    }

    /** Waits until the worker's callback has shown its count-th Toast on the main thread. */
    private static String awaitToast(int count) throws InterruptedException {
        // Polls up to 1000 times at 10 ms each, about 10 s in all, idling the main looper each
        // round so that posted Toasts get shown.
        for (int i = 0; i < 1000 && ShadowToast.shownToastCount() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails if fewer Toasts appeared in time, or more than count.
        assertEquals(count, ShadowToast.shownToastCount());
        return ShadowToast.getTextOfLatestToast();
    }

    /** Takes the next request, checks that it is a JSON-RPC call of method by user, and returns its params. */
    private static JSONObject takeCall(MockWebServer peer, String method, String user, String password) throws Exception {
        // Waits up to 10 s; null means nothing arrived.
        RecordedRequest request = peer.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no call arrived", request);
        assertEquals("POST /jsonrpc HTTP/1.1", request.getRequestLine());
        assertEquals("application/json", request.getHeader("Content-Type"));
        // Compares against the Basic header built from the given pair, so a wrong user or password
        // on the request fails here.
        assertEquals(Credentials.basic(user, password), request.getHeader("Authorization"));
        JSONObject call = new JSONObject(request.getBody().readUtf8());
        assertEquals("2.0", call.getString("jsonrpc"));
        assertEquals(method, call.getString("method"));
        return call.getJSONObject("params");
    }

    private static void assertItem(String file, JSONObject params) throws Exception {
        assertEquals(file, params.getJSONObject("item").getString("file"));
    }

    @Test
    public void processTextFollowsPlayTypeAndKeepsTheUrl() throws Exception {
        KodiIntentHandler handler = KodiIntentHandler.getInstance();
        kodi.enqueue(new MockResponse().setBody(OK));
        // Two replies, for the play and queue sends; the 'off' send uses none.
        kodi.enqueue(new MockResponse().setBody(OK));

        prefs.edit().putString("PlayType", "off").commit();
        handler.processText(new VideoInfo(VideoType.YT, "https://youtu.be/off", "plugin://yt/off", "Off"));
        // Even with PlayType off, the shared URL is stored as lastText in KodiDevicePrefs.
        assertEquals("https://youtu.be/off", app.getSharedPreferences("KodiDevicePrefs", Context.MODE_PRIVATE).getString("lastText", null));

        prefs.edit().putString("PlayType", "play").commit();
        handler.processText(new VideoInfo(VideoType.YT, "https://youtu.be/a", "plugin://yt/a", "A"));
        // the "off" text sent nothing: the first call to arrive is this one
        assertItem("plugin://yt/a", takeCall(kodi, "Player.Open", "kodi", "secret"));
        assertEquals("Player.Open: OK", awaitToast(1));

        prefs.edit().putString("PlayType", "queue").commit();
        handler.processText(new VideoInfo(VideoType.YT, "https://youtu.be/b", "plugin://yt/b", "B"));
        JSONObject params = takeCall(kodi, "Playlist.Add", "kodi", "secret");
        // Queueing targets playlist id 1.
        assertEquals(1, params.getInt("playlistid"));
        assertItem("plugin://yt/b", params);
        assertEquals("Playlist.Add: OK", awaitToast(2));

        assertEquals("https://youtu.be/b", app.getSharedPreferences("KodiDevicePrefs", Context.MODE_PRIVATE).getString("lastText", null));
        // Reads the private lastTextLiveData field, which must hold the same last URL as the
        // stored preference.
        LiveData<String> published = ReflectionHelpers.getField(handler, "lastTextLiveData");
        assertEquals("https://youtu.be/b", published.getValue());
    }

    @Test
    public void directSendsIgnorePlayType() throws Exception {
        // With PlayType off, playNow and addToQueue still have to reach the server.
        prefs.edit().putString("PlayType", "off").commit();
        kodi.enqueue(new MockResponse().setBody(OK));
        kodi.enqueue(new MockResponse().setBody(OK));

        KodiIntentHandler.getInstance().playNow("plugin://yt/now");
        assertItem("plugin://yt/now", takeCall(kodi, "Player.Open", "kodi", "secret"));
        awaitToast(1);
        KodiIntentHandler.getInstance().addToQueue("plugin://yt/later");
        assertItem("plugin://yt/later", takeCall(kodi, "Playlist.Add", "kodi", "secret"));
        assertEquals("Playlist.Add: OK", awaitToast(2));
    }

    @Test
    public void toolsTextGoesToInputSendText() throws Exception {
        kodi.enqueue(new MockResponse().setBody(OK));
        // Posts Toasts the way the handler's own sends do, so awaitToast can observe the result.
        NetworkRequestHelper.NetworkCallback toast = new NetworkRequestHelper.NetworkCallback() {
            @Override
            public void onSuccess(String message) {
                Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String message) {
                Toast.makeText(app, message, Toast.LENGTH_LONG).show();
            }
        };
        // KodiTask.Write is expected to become Input.SendText with the text as its parameter, sent
        // to the device ActiveDeviceManager reports.
        KodiVideoManager.playOrQueueVideo("Tatort", KodiTask.Write, ActiveDeviceManager.getInstance(app).getActiveDevice(), toast);
        assertEquals("Tatort", takeCall(kodi, "Input.SendText", "kodi", "secret").getString("text"));
        assertEquals("Input.SendText: OK", awaitToast(1));
    }

    @Test
    public void activeDeviceFollowsThePreferences() throws Exception {
        MockWebServer kodi2 = new MockWebServer();
        kodi2.start(InetAddress.getByName("127.0.0.1"), 0);
        kodi.enqueue(new MockResponse().setBody(OK));
        kodi2.enqueue(new MockResponse().setBody(OK));
        try {
            KodiIntentHandler.getInstance().playNow("plugin://one");
            assertItem("plugin://one", takeCall(kodi, "Player.Open", "kodi", "secret"));
            awaitToast(1);

            // A repeated init replaces the listener, and SharedPreferences holds listeners weakly:
            // a collection must not lose the app's listener.
            java.util.Map<?, ?> listeners = ReflectionHelpers.getField(prefs, "mListeners");
            KodiIntentHandler.getInstance().init(app);
            // Still one listener after the second init, so the old one was replaced rather than
            // added.
            assertEquals(1, listeners.size());
            // Asks for a collection before the preference change; System.gc does not guarantee one
            // runs.
            System.gc();
            // Device 2's settings, with KodiTV set to 2, make it the active device with its own
            // user and password.
            prefs.edit().putString("KodiIP2", "127.0.0.1").putString("Kodiport2", "" + kodi2.getPort())
                    .putString("Kodiuser2", "tv2").putString("KodiPwd2", "pw2").putInt("KodiTV", 2).commit();
            KodiIntentHandler.getInstance().playNow("plugin://two");
            assertItem("plugin://two", takeCall(kodi2, "Player.Open", "tv2", "pw2"));
            awaitToast(2);
            // The first server saw only the first call.
            assertEquals(1, kodi.getRequestCount());
        } finally {
            kodi2.shutdown();
        }
    }

    @Test
    public void failuresEndInReadableErrors() throws Exception {
        KodiIntentHandler handler = KodiIntentHandler.getInstance();
        // A 401 with no body; the error text must mention the credentials.
        kodi.enqueue(new MockResponse().setResponseCode(401));
        handler.playNow("plugin://a");
        takeCall(kodi, "Player.Open", "kodi", "secret");
        assertTrue(awaitToast(1).contains("wrong user or password"));

        // A JSON-RPC error object must come out as 'Kodi error <code>: <message>'.
        kodi.enqueue(new MockResponse().setBody("{\"id\":1,\"jsonrpc\":\"2.0\",\"error\":{\"code\":-32602,\"message\":\"Invalid params.\"}}"));
        handler.addToQueue("plugin://a");
        takeCall(kodi, "Playlist.Add", "kodi", "secret");
        assertEquals("Kodi error -32602: Invalid params.", awaitToast(2));

        // no plugin string: nothing is sent
        handler.playNow("");
        // An empty plugin string yields a Toast and no request, so nothing is taken from the
        // server here.
        assertEquals("Invalid plugin string", awaitToast(3));

        int port = kodi.getPort();
        // After shutdown the port refuses connections, so the send must fail with a message naming
        // the host and port.
        kodi.shutdown();
        handler.processText(new VideoInfo(VideoType.YT, "https://youtu.be/a", "plugin://a", "A"));
        assertTrue(awaitToast(4).startsWith("Kodi not reachable at 127.0.0.1:" + port));
        // Two requests in all, the 401 and the error reply; the empty string and the unreachable
        // send added none.
        assertEquals(2, kodi.getRequestCount());
    }
}
