package com.priretec.fire2kodi.processing.declarations;

/**
 * Container für Betreff, Text und Titel eines Intents
 */
public class IntentText
{
    /**
     * Betreff
     */
    public final String subject;

    /**
     * Haupt-Text
     */
    public final String text;

    /**
     * Titel
     */
    public final String title;

    public IntentText(String subject, String text, String title)
    {
        this.subject = subject;
        this.text    = text;
        this.title   = title;
    }

}
