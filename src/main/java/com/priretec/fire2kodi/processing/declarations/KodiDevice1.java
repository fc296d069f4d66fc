package com.priretec.fire2kodi.processing.declarations;

/**
 * Container für Verbindungsparameter des ersten Kodi-Geräts
 */
public class KodiDevice1
{
    /** IP-Adresse des Kodi-Geräts */
    public static String IP;
    /** Port des Kodi-Geräts */
    public static String Port;
    /** Benutzername für Authentifizierung */
    public static String User;
    /** Passwort für Authentifizierung */
    public static String Pwd;
}
