/*
 * Turns a KodiTask into one JSON-RPC method carrying pluginString: Play becomes Player.Open, Add
 * becomes Playlist.Add and Write becomes Input.SendText. The worker thread builds and sends the
 * request, then sorts the outcome: a result goes to onSuccess, while a refused login, another HTTP
 * status, a JSON-RPC error object, an unreadable body, an unreachable host or an invalid request
 * each becomes its own message for onError. Separate calls run on separate threads, so their order
 * at Kodi is not fixed.
 */
package com.priretec.fire2kodi.processing;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.priretec.fire2kodi.processing.declarations.ActiveDevice;
import com.priretec.fire2kodi.processing.declarations.KodiTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends one command to Kodi over its JSON-RPC 2.0 HTTP API (http://KodiUrl/jsonrpc, basic auth).
 * The request runs on its own thread; both callbacks run on the main thread, since the callers
 * show Toasts.
 */
public class NetworkRequestHelper {
    /**
     * One client for every request, so OkHttp's connection pool is shared across calls instead of
     * being built for each send.
     */
    private static final OkHttpClient httpClient = new OkHttpClient();
    // Without a charset parameter: Kodi accepts only the plain media type.
    private static final MediaType JSON = MediaType.get("application/json");

    public interface NetworkCallback {
        void onSuccess(String message);

        void onError(String message);
    }

    public static void performKodiNetworkRequest(ActiveDevice device, String pluginString, KodiTask task, NetworkCallback callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String error;
            try {
                JSONObject params = new JSONObject();
                String method;
                switch (task) {
                    case Play:
                        method = "Player.Open";
                        params.put("item", new JSONObject().put("file", pluginString));
                        break;
                    case Add:
                        method = "Playlist.Add";
                        params.put("playlistid", 1); // Video-Playlist
                        params.put("item", new JSONObject().put("file", pluginString));
                        break;
                    case Write:
                        method = "Input.SendText";
                        params.put("text", pluginString);
                        break;
                    default:
                        // This is caught below as IllegalStateException, so an unsupported task
                        // reaches onError as "Kodi request not possible" instead of ending the
                        // thread.
                        throw new IllegalStateException("Kodi task not supported: " + task);
                }
                // For Play with string s, the body has jsonrpc 2.0, id 1, method Player.Open and
                // params {item:{file:s}}.
                String body = new JSONObject().put("jsonrpc", "2.0").put("id", 1)
                        .put("method", method).put("params", params).toString();
                // An unparsable KodiUrl makes url() throw IllegalArgumentException, which the last
                // catch handles. NO_WRAP keeps line breaks out of the Base64 text, where they
                // would break the header.
                Request request = new Request.Builder()
                        .url("http://" + device.KodiUrl + "/jsonrpc")
                        .header("Authorization", "Basic " + Base64.encodeToString(
                                device.Credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))
                        .post(RequestBody.create(body.getBytes(StandardCharsets.UTF_8), JSON))
                        .build();

                // try-with-resources closes the response, and so frees its connection, on every
                // branch.
                try (Response response = httpClient.newCall(request).execute()) {
                    // This is checked before isSuccessful, which is also false for 401, so a bad
                    // login gets its own message.
                    if (response.code() == 401) {
                        error = "Kodi refused the login: wrong user or password (HTTP 401)";
                    } else if (!response.isSuccessful()) {
                        error = "Kodi answered HTTP " + response.code();
                    } else {
                        // A 2xx body that is not a JSON object throws JSONException, reported as
                        // an unreadable answer.
                        JSONObject answer = new JSONObject(response.body().string());
                        JSONObject rpcError = answer.optJSONObject("error");
                        if (rpcError == null) {
                            // A result of OK gives "Player.Open: OK"; a missing result prints as
                            // null.
                            String message = method + ": " + answer.opt("result");
                            mainHandler.post(() -> callback.onSuccess(message));
                            return;
                        }
                        error = "Kodi error " + rpcError.optInt("code") + ": " + rpcError.optString("message");
                    }
                }
            } catch (IOException e) {
                // A fixed token instead of a sentence, so this case can be told apart from the
                // not-reachable message.
                error = isLocalNetworkBlocked(e) ? "LOCAL_NETWORK_PERMISSION"
                        : "Kodi not reachable at " + device.KodiUrl + ": " + e.getMessage();
            } catch (JSONException e) {
                error = "Kodi gave an unreadable answer: " + e.getMessage();
            } catch (IllegalArgumentException | IllegalStateException e) {
                error = "Kodi request not possible: " + e.getMessage();
            }
            // error is assigned in several branches, so it is copied into an effectively final
            // local that the lambda may capture.
            String message = error;
            mainHandler.post(() -> callback.onError(message));
        }).start();
    }

    /**
     * Android refuses a socket to the local network with EPERM while the app lacks local
     * network access; OkHttp keeps that OS error as a cause.
     */
    private static boolean isLocalNetworkBlocked(Throwable e) {
        // Walks the whole cause chain, because the EPERM text sits on a nested cause.
        // String.valueOf turns a null message into the text "null", which never matches.
        for (; e != null; e = e.getCause()) {
            if (String.valueOf(e.getMessage()).contains("EPERM")) return true;
        }
        return false;
    }
}
