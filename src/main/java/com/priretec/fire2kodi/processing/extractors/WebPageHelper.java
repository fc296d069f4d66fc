/*
 * Holds the shared HTTP client and helpers to download a page as text and to tidy extracted
 * strings. Both download methods send a desktop browser User-Agent and run the call synchronously
 * on the calling thread, so callers must not be on the Android main thread. The size-capped
 * variant returns "" on any failure, the simple one returns null, and callers must check for the
 * right one. cleanString turns URL-encoded, HTML-escaped text into one trimmed line.
 */
package com.priretec.fire2kodi.processing.extractors;

import android.os.Build;
import android.text.Html;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import androidx.core.text.HtmlCompat;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WebPageHelper {

    /**
     * One client for all requests, so OkHttp reuses its connection pool and threads instead of
     * creating new ones per call.
     */
    public static final OkHttpClient httpClient = new OkHttpClient();

    public static String cleanString(String input) {
        if (input == null || input.isEmpty()) return "";

        // URL-Dekodierung (z. B. %C3%9F zu ß)
        try {
            // URLDecoder also turns '+' into a space, so "a+b%20c" becomes "a b c"; the HTML step
            // runs after this, so entities like &amp; are still decoded.
            input = URLDecoder.decode(input, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A '%' without two hex digits after it, as in "100% real", keeps the text undecoded.
            e.printStackTrace(); // Nur als Fallback behalten, kein Absturz
        }

        // HTML-Entities und Tags entfernen
        String cleaned = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? HtmlCompat.fromHtml(input, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
                : Html.fromHtml(input).toString();

        // Steuerzeichen, Leerzeichen vereinheitlichen, Sonderzeichen ersetzen
        return cleaned
                .trim()
                .replaceAll("\\s+", " ")     // Mehrere Leerzeichen -> 1
                .trim()                      // NOCHMALS trimmen
                .replace("\u00a6", "|")
                .replace("\ud83c\udd70", "A")
                .replace("\u2139", "i")
                .replace("\u2122", "")
                .replace("\u00ae", "");
    }

    /**
     * Reads at most maxLength bytes of a successful response; a maxLength of zero or below means
     * no limit. A non-2xx status or an IOException gives "". The bytes are decoded as UTF-8
     * whatever charset the server declares.
     */
    public static String getWebPageSource(String url, int maxLength) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/125.0.0.0 Safari/537.36");
        Request request = builder.build();

        try (Response response = httpClient.newCall(request).execute()) {
            if (response.isSuccessful()) {
                InputStream inputStream = response.body().source().inputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();

                byte[] buffer = new byte[8192]; // 8 KB chunks
                int len;
                int totalRead = 0;

                while ((len = inputStream.read(buffer)) != -1) {
                    // With maxLength 1000000 and 995000 bytes read, an 8192-byte chunk would reach
                    // 1003192, so only 5000 bytes are written and reading stops.
                    if (maxLength > 0 && totalRead + len > maxLength) {
                        out.write(buffer, 0, maxLength - totalRead); // nur bis zur Grenze
                        break;
                    } else {
                        out.write(buffer, 0, len);
                        totalRead += len;
                        if (maxLength > 0 && totalRead >= maxLength) break;
                    }
                }

                return out.toString("UTF-8");
            }
        } catch (IOException e) {
            // a failed request gives the empty page below
        }

        return "";
    }


    /**
     * Caps the download at 1000000 bytes, enough for the page text the extractors search.
     */
    public static String getWebPageSource(String url) {
        return getWebPageSource(url,1000000);
    }

    /**
     * Reads the whole body with no size cap and returns null, not "", for a non-2xx status or an
     * IOException.
     */
    public static String getWebPageSourceSimple(String url) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/125.0.0.0 Safari/537.36");
        Request request = builder.build();

        try (Response response = httpClient.newCall(request).execute()) {
            if (response.isSuccessful()) {
                String body = response.body().string();
                return body;
            }
        } catch (IOException e) {
            // a failed request gives null below
        }
        return null;
    }
}
