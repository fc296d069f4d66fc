package com.priretec.fire2kodi.processing.extractors;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.c60;
import unnamed.k30;
import unnamed.x00;
import unnamed.xq;
import unnamed.z4;

public class PrimeVideoUtil {
    public static final x00 httpClient = new x00();

    /**
     * Returns "" on an unsuccessful response or a missing title tag. Example: "Prime Video: Film
     * ansehen | Prime Video" gives "Film"; a colon inside the name also cuts everything before it.
     */
    public static String getTitleFromGTI(String gtiId) {
        String url = "https://www.primevideo.com/detail/" + gtiId;
        xq builder = new xq();
        builder.g(url);
        builder.d("User-Agent", "Mozilla/5.0");
        z4 req = new z4(builder);
        try (c60 response = new k30(httpClient, req).e()) {
            if (!response.r)
                return "";
            String html = response.i.m();
            Pattern pattern = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(html);
            if (matcher.find()) {
                String title = matcher.group(1).trim();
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
