/*
 * Fetches a Prime Video detail page for a gti id with the shared client and cuts a bare title out
 * of its HTML title element.
 */
package com.priretec.fire2kodi.processing.extractors;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PrimeVideoUtil {
    public static final OkHttpClient httpClient = new OkHttpClient();

    /**
     * Returns "" on a failed status or when no title element is found; I/O errors from the call
     * propagate to the caller.
     */
    public static String getTitleFromGTI(String gtiId) throws IOException {
        String url = "https://www.primevideo.com/detail/" + gtiId;
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.header("User-Agent", "Mozilla/5.0");
        Request req = builder.build();
        try (Response response = httpClient.newCall(req).execute()) {
            if (!response.isSuccessful())
                return "";
            String html = response.body().string();
            Pattern pattern = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(html);
            if (matcher.find()) {
                String title = matcher.group(1).trim();
                // Keeps the text after the first ':', removes a "| Prime Video" suffix, then cuts
                // from the first space-preceded watch verb in several languages. Example: "Prime
                // Video: The Show ansehen | Prime Video" becomes "The Show".
                int idx = title.indexOf(':');
                if (idx >= 0) {
                    title = title.substring(idx + 1).trim();
                }
                title = title.replaceFirst("\\s*\\|\\s*Prime Video.*$", "");
                title = title.replaceFirst("\\s+(?i:(ansehen|watch|voir|ver|guarda|guardare|assistir|bekijk|oglądaj|gledaj)).*$", "").trim();
                return title;
            }
        }
        return "";
    }
}
