package com.priretec.fire2kodi.processing.declarations;

/**
 * Aufgabentypen für Kodi-Kommandos
 */
public enum KodiTask
{
    Play,
    Add,
    Write,
    Next
}
