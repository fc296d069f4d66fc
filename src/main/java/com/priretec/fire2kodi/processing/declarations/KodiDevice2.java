package com.priretec.fire2kodi.processing.declarations;

/**
 * Container für Verbindungsparameter des zweiten Kodi-Geräts
 */
public class KodiDevice2
{
    public static String IP;
    public static String Port;
    public static String User;
    public static String Pwd;
}
