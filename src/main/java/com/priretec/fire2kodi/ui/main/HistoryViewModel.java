/*
 * Keeps the recent-video history and the set of marked URLs in LiveData and saves both as JSON in
 * private SharedPreferences. The constructor loads both from storage. Each change updates the
 * LiveData with a new collection and then writes it back. History entries are unique by trimmed
 * URL, kept newest first and capped at a fixed size, and removing an entry also removes its mark.
 */
package com.priretec.fire2kodi.ui.main;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priretec.fire2kodi.processing.declarations.VideoInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HistoryViewModel extends AndroidViewModel {

    private static final String PREFS_NAME = "history_prefs";
    private static final String KEY_HISTORY = "history_list";

    // Color-marking storage for declared URLs
    private static final String KEY_MARKED = "marked_urls";

    /**
     * Once the list is full, adding an entry drops the oldest one.
     */
    private static final int MAX_ENTRIES = 20;

    private final MutableLiveData<List<VideoInfo>> historyList = new MutableLiveData<>(new ArrayList<>());

    // LiveData holding URLs the user has already declared
    private final MutableLiveData<Set<String>> markedUrlsLive = new MutableLiveData<>(new HashSet<>());

    private final SharedPreferences prefs;
    private final Gson gson;

    /**
     * prefs and gson must be assigned before the loads, which use both.
     */
    public HistoryViewModel(Application application) {
        super(application);
        prefs = application.getSharedPreferences(PREFS_NAME, Application.MODE_PRIVATE);
        gson = new Gson();
        loadHistory();
        loadMarkedUrls();
    }

    public LiveData<List<VideoInfo>> getHistoryList() {
        return historyList;
    }

    // Expose declared-URL set for marking green
    public LiveData<Set<String>> getMarkedUrls() {
        return markedUrlsLive;
    }

    public void addToHistory(VideoInfo info) {
        // Entries without a URL are ignored, so every stored entry has one.
        if (info == null || info.videoUrl == null) return;
        List<VideoInfo> currentList = historyList.getValue();
        if (currentList == null) currentList = new ArrayList<>();

        // Use same normalization logic for removing duplicates
        if (currentList != null && info != null && info.videoUrl != null) {
            String normalizedNew = info.videoUrl.trim();
            // Iterating backward keeps indexes valid while removing, so every earlier copy of the
            // same trimmed URL is removed, for example both " a" and "a " for "a".
            for (int i = currentList.size() - 1; i >= 0; i--) {
                VideoInfo existing = currentList.get(i);
                if (existing != null && existing.videoUrl != null) {
                    String normalizedExisting = existing.videoUrl.trim();
                    if (normalizedExisting.equals(normalizedNew)) {
                        currentList.remove(i);
                    }
                }
            }
        }

        // Insert the new item at top
        currentList.add(0, info);

        // Limit to MAX_ENTRIES
        if (currentList.size() > MAX_ENTRIES) {
            // Example: 20 stored entries plus a new unique URL make 21, and this keeps indexes 0
            // to 19, so the oldest entry is dropped.
            currentList = currentList.subList(0, MAX_ENTRIES);
        }

        // Observers get a new list object, which also detaches the value from the subList view.
        historyList.setValue(new ArrayList<>(currentList));
        saveHistory(currentList);
    }

    public void removeItem(VideoInfo info) {
        if (info == null || info.videoUrl == null) return;
        List<VideoInfo> currentList = historyList.getValue();
        if (currentList != null) {
            String normalizedNew = info.videoUrl.trim();
            for (int i = currentList.size() - 1; i >= 0; i--) {
                VideoInfo existing = currentList.get(i);
                if (existing != null && existing.videoUrl != null) {
                    String normalizedExisting = existing.videoUrl.trim();
                    if (normalizedExisting.equals(normalizedNew)) {
                        currentList.remove(i);
                    }
                }
            }
            historyList.setValue(new ArrayList<>(currentList));
            saveHistory(currentList);
            // The mark goes with the entry, so a URL added again later starts unmarked.
            removeMark(info.videoUrl); // Remove from green-marked list
        }
    }

    // Mark URL as declared
    public void markAsUsed(String url) {
        if (url == null) return;

        Set<String> current = markedUrlsLive.getValue();
        if (current == null) current = new HashSet<>();

        // Stored trimmed to match the adapter's lookup; the set does not store duplicates.
        current.add(url.trim());
        // A copy is posted, so observers get a new set object on each change.
        markedUrlsLive.setValue(new HashSet<>(current));
        saveMarkedUrls(current);
    }

    // Remove a URL from declared-marked list
    public void removeMark(String urlToRemove) {
        if (urlToRemove == null) return;

        Set<String> currentMarks = markedUrlsLive.getValue();
        // With no set there is nothing to remove and nothing is saved.
        if (currentMarks == null) return;

        currentMarks.remove(urlToRemove.trim());
        markedUrlsLive.setValue(new HashSet<>(currentMarks));
        saveMarkedUrls(currentMarks);
    }

    // Persistence

    private void loadHistory() {
        // Absent data leaves the empty list that the field was initialised with.
        String json = prefs.getString(KEY_HISTORY, null);
        if (json != null) {
            Type type = new TypeToken<List<VideoInfo>>() {}.getType();
            // The TypeToken gives Gson the element type, so entries come back as VideoInfo
            // objects.
            List<VideoInfo> saved = gson.fromJson(json, type);
            if (saved != null) {
                historyList.setValue(saved);
            }
        }
    }

    private void loadMarkedUrls() {
        String json = prefs.getString(KEY_MARKED, null);
        if (json != null) {
            Type type = new TypeToken<Set<String>>() {}.getType();
            // The JSON is read back as a set of URL strings.
            Set<String> saved = gson.fromJson(json, type);
            if (saved != null) {
                markedUrlsLive.setValue(saved);
            }
        }
    }

    private void saveHistory(List<VideoInfo> list) {
        // apply writes asynchronously, so the LiveData is already updated before the data is
        // stored.
        prefs.edit().putString(KEY_HISTORY, gson.toJson(list)).apply();
    }

    private void saveMarkedUrls(Set<String> urls) {
        prefs.edit().putString(KEY_MARKED, gson.toJson(urls)).apply();
    }
}
