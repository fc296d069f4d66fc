package com.priretec.fire2kodi.processing.extractors;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Twitch {

    public static boolean containsTwitchUrl(String text) {
        try {
            // The channel URL must reach the end of the text, with an optional scheme and
            // subdomain, a 4 to 25 character name of letters, digits or '_', and optionally a
            // query or "/home". Example: "see twitch.tv/some_user?ref=x" gives true, while
            // "twitch.tv/abc" gives false.
            Pattern patternUserString = Pattern.compile("(?:https?://)?(?:[a-zA-Z0-9-]+\\.)?twitch\\.tv/[a-zA-Z0-9_]{4,25}(?:\\?[^\\s]*|/home)?$");
            Matcher matcherUserString = patternUserString.matcher(text);

            return matcherUserString.find();
        } catch (Exception e) {
            System.err.println("Fault 1 URL: " + e.getMessage());
            return false;
        }
    }

    public static String extractChannelName(String url) {
        try {
            URL parsedUrl = new URL(url);

            String host = parsedUrl.getHost().toLowerCase();
            if (!host.endsWith("twitch.tv")) {
                return null;
            }

            String[] pathSegments = parsedUrl.getPath().split("/");

            for (int i = 1; i < pathSegments.length; i++) {
                String pathSegment = pathSegments[i];
                if (!pathSegment.isEmpty() && pathSegment.matches("^[a-zA-Z0-9_]{4,25}$") &&
                        !pathSegment.equalsIgnoreCase("channel") && !pathSegment.equalsIgnoreCase("videos")) {
                    return pathSegment;
                }
            }

            return null;

        } catch (MalformedURLException e) {
            // A URL without a scheme cannot be parsed by java.net.URL and ends here with null.
            System.err.println("Invalid URL: " + url);
            return null;
        }
    }

    public static String extractTwitchUrl(String text) {
        try {
            Pattern patternUserString = Pattern.compile("(?:https?://)?(?:[a-zA-Z0-9-]+\\.)?twitch\\.tv/([a-zA-Z0-9_]{4,25})(?:\\?[^\\s]*|/home)?$");
            Matcher matcherUserString = patternUserString.matcher(text);

            if (matcherUserString.find()) {
                String user = matcherUserString.group(1);
                String url = "https://www.twitch.tv/" + user;

                return url;
            }
            return null;
        } catch (Exception e) {
            System.err.println("Fault 2 URL: " + e.getMessage());
            return null;
        }
    }

}
