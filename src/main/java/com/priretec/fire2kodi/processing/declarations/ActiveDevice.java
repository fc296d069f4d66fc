package com.priretec.fire2kodi.processing.declarations;

/**
 * Hält die aktuell verwendeten Verbindungsdaten zum aktiven Kodi-Gerät
 */
public class ActiveDevice {
    /** Kodi-Adresse im Format "IP:Port" */
    public String KodiUrl;
    /** Authentifizierungsdaten im Format "User:Passwort" */
    public String Credentials;
}
