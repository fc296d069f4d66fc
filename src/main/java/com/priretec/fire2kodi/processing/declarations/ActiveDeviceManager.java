/*
 * Holds the connection data of the selected Kodi device, one of two stored in the default
 * SharedPreferences, and publishes it through LiveData. refreshDevicesFromPreferences copies both
 * devices' settings into the static fields of KodiDevice1 and KodiDevice2. It then calls
 * updateActiveDevice for the id stored under KodiTV, which builds "IP:Port" and "User:Password"
 * strings. switchDevice saves a new id and rebuilds the same way. The single instance is created
 * on the first getInstance call.
 */
package com.priretec.fire2kodi.processing.declarations;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;

public class ActiveDeviceManager {

    private static ActiveDeviceManager instance;

    // Aktuelles Gerät (URL + Credentials)
    private final ActiveDevice activeDevice = new ActiveDevice();

    // LiveData für reaktive Änderungen
    private final MutableLiveData<ActiveDevice> activeDeviceLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> currentDeviceIdLiveData = new MutableLiveData<>();

    // SharedPreferences
    private final SharedPreferences prefs;

    /**
     * The application context is kept, so the singleton does not hold the caller's activity; the
     * first refresh runs right here.
     */
    private ActiveDeviceManager(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        refreshDevicesFromPreferences();
    }

    // Singleton
    public static synchronized ActiveDeviceManager getInstance(Context context) {
        // Only the first call's context is used; later arguments are ignored.
        if (instance == null) {
            instance = new ActiveDeviceManager(context);
        }
        return instance;
    }

    /**
     * Lädt die Kodi-Geräte-Einstellungen aus SharedPreferences
     * und aktualisiert die statischen Device-Daten + aktives Gerät.
     */
    public void refreshDevicesFromPreferences() {
        // Gerät 1
        KodiDevice1.IP = prefs.getString("KodiIP", "127.0.0.1");
        KodiDevice1.Port = prefs.getString("Kodiport", "8080");
        KodiDevice1.User = prefs.getString("Kodiuser", "kodi");
        KodiDevice1.Pwd = prefs.getString("KodiPwd", "");

        // Gerät 2
        KodiDevice2.IP = prefs.getString("KodiIP2", "127.0.0.1");
        KodiDevice2.Port = prefs.getString("Kodiport2", "8080");
        KodiDevice2.User = prefs.getString("Kodiuser2", "kodi");
        KodiDevice2.Pwd = prefs.getString("KodiPwd2", "");

        // Aktives Gerät basierend auf KodiTV (1 oder 2)
        int currentDeviceId = prefs.getInt("KodiTV", 1);
        updateActiveDevice(currentDeviceId);
    }

    /**
     * Wechselt das aktive Gerät (1 oder 2) und speichert in Prefs.
     */
    public void switchDevice(int deviceId) {
        // apply() writes to disk in the background but updates the in-memory value at once, so
        // getCurrentDeviceId returns the new id immediately.
        prefs.edit().putInt("KodiTV", deviceId).apply();
        updateActiveDevice(deviceId);
    }

    /**
     * Aktualisiert das aktive Gerät basierend auf der aktuellen ID
     */
    private void updateActiveDevice(int deviceId) {
        // Any id other than 1, e.g. 0 or 3, selects device 2.
        if (deviceId == 1) {
            activeDevice.KodiUrl = KodiDevice1.IP + ":" + KodiDevice1.Port;
            activeDevice.Credentials = KodiDevice1.User + ":" + KodiDevice1.Pwd;
        } else {
            activeDevice.KodiUrl = KodiDevice2.IP + ":" + KodiDevice2.Port;
            activeDevice.Credentials = KodiDevice2.User + ":" + KodiDevice2.Pwd;
        }
        currentDeviceIdLiveData.postValue(deviceId);
        // The same ActiveDevice object is changed and posted each time, and postValue delivers
        // later on the main thread, so observers see the fields as they are at delivery.
        activeDeviceLiveData.postValue(activeDevice);
    }

    // LiveData-Getter
    public LiveData<ActiveDevice> getActiveDeviceLiveData() {
        return activeDeviceLiveData;
    }

    public LiveData<Integer> getCurrentDeviceIdLiveData() {
        return currentDeviceIdLiveData;
    }

    // Direktzugriff, falls nötig
    public ActiveDevice getActiveDevice() {
        return activeDevice;
    }

    public int getCurrentDeviceId() {
        return prefs.getInt("KodiTV", 1);
    }
}
