/*
 * Keeps the playback history and the set of marked URLs in LiveData and mirrors every change as
 * Gson JSON in the history_prefs file. Both are loaded once in the constructor. Each mutator
 * changes the current list or set, publishes a new copy so observers get a fresh collection, and
 * saves it. URLs are compared after trimming when adding, removing and marking, while updateTitle
 * and updatePlugin compare them exactly. The history keeps at most 35 entries, newest first, and
 * the marked set at most 80, dropping its oldest.
 */
package com.priretec.fire2kodi.ui.main;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priretec.fire2kodi.processing.declarations.VideoInfo;
import com.priretec.fire2kodi.processing.extractors.Amazon;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class VideolistViewModel extends AndroidViewModel {

    private static final String PREFS_NAME = "history_prefs";
    private static final String KEY_HISTORY = "history_list";
    private static final String KEY_MARKED = "marked_urls";

    private static final int MAX_ENTRIES = 35;
    private static final int MAX_MARKED_ITEMS = 80; // Grenzwert für Marked-URLs

    private final MutableLiveData<List<VideoInfo>> historyList = new MutableLiveData<>(new ArrayList<>());
    private final MutableLiveData<Set<String>> markedUrlsLive = new MutableLiveData<>(new LinkedHashSet<>());

    private final SharedPreferences prefs;
    private final Gson gson;

    public VideolistViewModel(@NonNull Application app) {
        super(app);
        // A dedicated preferences file, separate from the default preferences that hold the
        // settings.
        prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        gson = new Gson();
        loadHistory();
        loadMarkedUrls();
    }

    public LiveData<List<VideoInfo>> getHistoryList() {
        return historyList;
    }

    public LiveData<Set<String>> getMarkedUrls() {
        return markedUrlsLive;
    }

    /**
     * Fügt einen neuen Eintrag vorne ein.
     * Falls schon vorhanden, wird der alte Eintrag entfernt.
     */
    public void addToHistory(@NonNull VideoInfo videoInfo) {
        // @NonNull is not enforced at run time, so a null entry or a null URL is checked here and
        // ignored.
        if (videoInfo == null || videoInfo.videoUrl == null) return;

        // Entries are removed from the list object the LiveData holds; observers see the change
        // only through the copy posted below.
        List<VideoInfo> currentList = historyList.getValue();
        if (currentList == null) currentList = new ArrayList<>();

        // Bereits vorhandene URL entfernen (alte Einträge löschen)
        if (videoInfo.videoUrl != null) {
            String newUrl = videoInfo.videoUrl.trim();
            // Walks backwards, so removing an entry does not shift the ones still to check. Every
            // entry with the same trimmed URL goes, e.g. two older copies of a link both disappear
            // before the new one is added.
            for (int i = currentList.size() - 1; i >= 0; i--) {
                VideoInfo existing = currentList.get(i);
                if (existing != null && existing.videoUrl != null) {
                    String existingUrl = existing.videoUrl.trim();
                    if (existingUrl.equals(newUrl)) {
                        currentList.remove(i);
                    }
                }
            }
        }

        // Neuen Eintrag vorne einfügen
        VideoInfo finalInfo = Amazon.adjustAmazonTitle(videoInfo, currentList);
        // adjustAmazonTitle receives the list without the old duplicates, and the VideoInfo it
        // returns is what gets stored at index 0.
        currentList.add(0, finalInfo);

        // Maximal MAX_ENTRIES erlaubt
        if (currentList.size() > MAX_ENTRIES) {
            // With 36 entries after the insert, the view keeps indexes 0 to 34 and the oldest
            // entry is dropped.
            currentList = currentList.subList(0, MAX_ENTRIES);
        }

        // postValue may be called from any thread and is delivered later on the main thread; the
        // other mutators use setValue, which must run on the main thread.
        historyList.postValue(new ArrayList<>(currentList));
        saveHistory(currentList);
    }

    /**
     * Entfernt ein Element anhand der URL komplett aus der History.
     * Entfernt ggf. gespeicherte Markierungen für diese URL.
     */
    public void removeItem(@NonNull VideoInfo video) {
        if (video == null || video.videoUrl == null) return;

        List<VideoInfo> currentList = historyList.getValue();
        // Without a list there is nothing to remove, and the mark is left as it is.
        if (currentList == null) return;

        // History zuerst entfernen
        if (video.videoUrl != null) {
            String targetUrl = video.videoUrl.trim();
            for (int i = currentList.size() - 1; i >= 0; i--) {
                VideoInfo existing = currentList.get(i);
                if (existing != null && existing.videoUrl != null) {
                    String existingUrl = existing.videoUrl.trim();
                    if (existingUrl.equals(targetUrl)) {
                        currentList.remove(i);
                    }
                }
            }
        }

        historyList.setValue(new ArrayList<>(currentList));
        // The mark for the URL is removed as well, so a later re-add starts unmarked.
        saveHistory(currentList);

        // Zusätzlich Markierung für diese URL löschen
        removeMark(video.videoUrl);
    }

    /**
     * Aktualisiert den Titel eines bestehenden Eintrags.
     */
    public void updateTitle(String videoUrl, String newTitle) {
        if (videoUrl == null) return;

        List<VideoInfo> currentList = historyList.getValue();
        if (currentList == null) return;

        for (VideoInfo info : currentList) {
            // Matches the URL exactly, without trimming, and changes only the first match.
            if (info.videoUrl != null && info.videoUrl.equals(videoUrl)) {
                // The object is changed in place, so it is shared between the old list and the
                // copy published below.
                info.title = newTitle;
                break;
            }
        }

        Log.d("HISTORY_TEST", "setValue() size=" + currentList.size());

        historyList.setValue(new ArrayList<>(currentList));
        saveHistory(currentList);
    }

    /**
     * Aktualisiert den Plugin-String eines bestehenden Eintrags.
     */
    public void updatePlugin(String videoUrl, String newplugin) {
        if (videoUrl == null) return;

        List<VideoInfo> currentList = historyList.getValue();
        if (currentList == null) return;

        for (VideoInfo info : currentList) {
            if (info.videoUrl != null && info.videoUrl.equals(videoUrl)) {
                info.pluginString = newplugin;
                break;
            }
        }

        historyList.setValue(new ArrayList<>(currentList));
        saveHistory(currentList);
    }

    /**
     * Markiert eine URL als benutzt. Doppelte Markierungen werden ignoriert.
     * Begrenzt gespeicherte URLs auf MAX_MARKED_ITEMS, löscht älteste automatisch.
     */
    public void markAsUsed(String videoUrl) {
        if (videoUrl == null) return;

        Set<String> set = markedUrlsLive.getValue();
        if (set == null) set = new LinkedHashSet<>();

        String trimmedUrl = videoUrl.trim();

        // A URL that is already marked stays where it is, so marking it again does not move it to
        // the newest position.
        if (!set.contains(trimmedUrl)) {
            set.add(trimmedUrl);

            // Grenze prüfen und älteste Einträge löschen
            if (set.size() > MAX_MARKED_ITEMS) {
                Iterator<String> iterator = set.iterator();
                if (iterator.hasNext()) {
                    iterator.next();
                    iterator.remove();
                }
            }

            // Observers get a copy with the same content as the set that is saved.
            markedUrlsLive.setValue(new LinkedHashSet<>(set));
            saveMarkedUrls(set);
        }
    }

    /**
     * Entfernt die Markierung einer URL (z. B. bei Löschung).
     */
    public void removeMark(String videoUrl) {
        if (videoUrl == null) return;

        Set<String> set = markedUrlsLive.getValue();
        if (set == null) return;

        // Trimmed to match how markAsUsed stores URLs; an unmarked URL still republishes and saves
        // the unchanged set.
        set.remove(videoUrl.trim());
        markedUrlsLive.setValue(new LinkedHashSet<>(set));
        saveMarkedUrls(set);
    }

    // ========== Persistenz ==========

    /**
     * Lädt gespeicherte History-Einträge aus SharedPreferences.
     */
    private void loadHistory() {
        String json = prefs.getString(KEY_HISTORY, null);
        // On first start nothing is stored, so the empty list from the field initializer stays.
        if (json != null) {
            Type type = new TypeToken<List<VideoInfo>>() {}.getType();
            List<VideoInfo> list = gson.fromJson(json, type);
            if (list != null) {
                historyList.setValue(list);
            }
        }
    }

    /**
     * Lädt gespeicherte URLs, die markiert (z. B. benutzt) wurden.
     */
    private void loadMarkedUrls() {
        String json = prefs.getString(KEY_MARKED, null);
        if (json != null) {
            Type type = new TypeToken<Set<String>>() {}.getType();
            Set<String> set = gson.fromJson(json, type);
            if (set != null) {
                markedUrlsLive.setValue(set);
            }
        }
    }

    /**
     * Speichert die aktuelle History-Liste.
     */
    private void saveHistory(@NonNull List<VideoInfo> list) {
        // apply() writes asynchronously, while the in-memory preferences change immediately.
        prefs.edit().putString(KEY_HISTORY, gson.toJson(list)).apply();
    }

    /**
     * Speichert die Liste der markierten URLs.
     */
    private void saveMarkedUrls(@NonNull Set<String> set) {
        prefs.edit().putString(KEY_MARKED, gson.toJson(set)).apply();
    }
}
