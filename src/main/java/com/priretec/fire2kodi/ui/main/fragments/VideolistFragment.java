/*
 * Displays the video history from an activity-scoped VideolistViewModel in a RecyclerView, and
 * offers a floating menu of three cycling settings (Kodi TV, play type, back-app behaviour). The
 * settings are kept in the default SharedPreferences under "KodiTV", "PlayType" and "CloseApp",
 * and are mirrored in the fields of this fragment. Tapping a row opens a dialog that sends the
 * item's plugin string to KodiIntentHandler or changes its mark or history entry. A long press
 * opens an editor for the title and, in developer mode, the plugin string. onViewCreated must set
 * prefs before setupColorChangeListener and initFabMenu run, and onDestroyView unregisters the
 * preference listeners that onViewCreated registered.
 */
package com.priretec.fire2kodi.ui.main.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.priretec.fire2kodi.R;
import com.priretec.fire2kodi.processing.KodiIntentHandler;
import com.priretec.fire2kodi.processing.declarations.ActiveDeviceManager;
import com.priretec.fire2kodi.processing.declarations.VideoInfo;
import com.priretec.fire2kodi.ui.main.VideolistAdapter;
import com.priretec.fire2kodi.ui.main.VideolistViewModel;

import java.util.Objects;

/**
 * Shows the video history in a RecyclerView together with a FAB menu
 * for the Kodi TV, play type and back-app settings.
 */
public class VideolistFragment extends Fragment {
    /**
     * Shared with the activity, so the history and marks survive when this fragment's view is
     * recreated.
     */
    private VideolistViewModel videoListViewModel;
    private VideolistAdapter adapter;
    private ActiveDeviceManager deviceManager;
    private SharedPreferences prefs;
    /**
     * Both preference listeners are kept in fields so that onDestroyView can unregister the same
     * instances.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener colorListener;
    private SharedPreferences.OnSharedPreferenceChangeListener itemColorListener;

    private FloatingActionButton fabMain;
    private LinearLayout fabMenu;
    /**
     * Tracks whether the floating menu is expanded, and tells toggleMenu which way to go.
     */
    private boolean isMenuOpen = false;

    private LinearLayout menuItem1, menuItem2, menuItem3;
    private TextView tvItem1, tvItem2, tvItem3;

    /**
     * Expected values are 1 or 2, and both the active device id and the "KodiTV" preference use
     * them.
     */
    private int kodiTVState = 1;
    /**
     * Cycles through 1 to 3 and indexes texts3 as backAppState - 1, so 1 is "Off", 2 is "Back" and
     * 3 is "Ask".
     */
    private int backAppState = 1;
    /**
     * Holds one of "play", "queue" or "off", and these map to texts2 at indices 0, 1 and 2.
     */
    private String playTypeState = "play";

    private final String[] texts1 = {"TV 1", "TV 2"};
    private final String[] texts2 = {"Play", "Queue", "Off"};
    private final String[] texts3 = {"Off", "Back", "Ask"};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_videolist, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before observeActiveDevice and toggleKodiTV, which both use deviceManager.
        deviceManager = ActiveDeviceManager.getInstance(requireContext());
        // Assigned here before setupColorChangeListener and initFabMenu run, since both read or
        // write prefs.
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // RecyclerView Setup
        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewHistory);
        TextView emptyView = view.findViewById(R.id.tvEmptyHistory);

        adapter = new VideolistAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Den ViewModel initialisieren
        videoListViewModel = new ViewModelProvider(requireActivity()).get(VideolistViewModel.class);

        // History-Änderungen beobachten
        videoListViewModel.getHistoryList().observe(getViewLifecycleOwner(), historyList -> {
            System.out.println("DEBUG: HistoryList Observer ausgelöst - Größe: " + (historyList != null ? historyList.size() : 0));
            // The adapter receives the new list as it stands, null included.
            adapter.updateData(historyList);

            // Empty-Hinweis anzeigen oder ausblenden
            if (emptyView != null) {
                // A null list counts as empty, so the hint shows and the list area stays blank.
                emptyView.setVisibility(historyList == null || historyList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });

        // Beobachte die History-Liste
        videoListViewModel.getHistoryList().observe(getViewLifecycleOwner(), historyList -> {
            if (adapter != null) {
                adapter.updateData(historyList);
            }

            // Empty-View anzeigen/ausblenden
            if (emptyView != null) {
                boolean isEmpty = historyList == null || historyList.isEmpty();
                emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            }
        });

        // Beobachte markierte URLs
        videoListViewModel.getMarkedUrls().observe(getViewLifecycleOwner(), markedUrls -> {
            // The marked URLs are passed on to the adapter, which uses them when it draws each
            // row.
            adapter.setMarkedUrls(markedUrls);
        });

        // Click Listener für Action Dialog
        adapter.setOnItemClickListener(this::showActionDialog);
        // The long-click callback also passes the row position, which the update methods later use
        // to refresh just that row.
        adapter.setOnItemLongClickListener(this::showEditTitleDialog);

        // SharedPreferences-Listener für Farbänderungen
        setupColorChangeListener();

        // FAB Menu initialisieren
        initFabMenu(view);
        observeActiveDevice();

        observeColorChanges();
    }

    private void observeColorChanges() {
        // Kept in a field as well, so onDestroyView can remove it.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(itemColorListener = (sharedPreferences, key) -> {
                    // Any key containing "item_" causes a full redraw, so every row picks up a new
                    // colour without the list being rebuilt.
                    if (key != null && key.contains("item_")) {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged(); // Alle Items aktualisieren
                        }
                    }
                });
    }

    private void setupColorChangeListener() {
        colorListener = (sharedPreferences, key) -> {
            // Only keys that name an item background or text colour cause every row to be redrawn.
            if (key != null && (key.contains("item_background") || key.contains("item_text"))) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged(); // Alle Items aktualisieren
                }
            }
        };

        prefs.registerOnSharedPreferenceChangeListener(colorListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // SharedPreferences Listener entfernen um Memory Leaks zu vermeiden
        if (prefs != null && colorListener != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(colorListener);
            prefs.unregisterOnSharedPreferenceChangeListener(itemColorListener);
        }
    }

    private void initFabMenu(View rootView) {
        // Views finden
        fabMain = rootView.findViewById(R.id.fab_main);
        fabMenu = rootView.findViewById(R.id.fab_menu);
        menuItem1 = rootView.findViewById(R.id.menu_item1);
        menuItem2 = rootView.findViewById(R.id.menu_item2);
        menuItem3 = rootView.findViewById(R.id.menu_item3);
        tvItem1 = rootView.findViewById(R.id.tv_item1);
        tvItem2 = rootView.findViewById(R.id.tv_item2);
        tvItem3 = rootView.findViewById(R.id.tv_item3);

        // Initialisiere Preferences auf Defaults
        initPreferences();

        // Lade gespeicherte Zustände
        loadStates();

        // Initialisiere Items
        updateAllItemsUI();

        // Listener
        fabMain.setOnClickListener(v -> toggleMenu());
        menuItem1.setOnClickListener(v -> toggleKodiTV());
        menuItem2.setOnClickListener(v -> togglePlayType());
        menuItem3.setOnClickListener(v -> toggleAutoBackState());
        // The small FAB beside each label runs the same toggle as the label row does.
        rootView.findViewById(R.id.fab_item1).setOnClickListener(v -> toggleKodiTV());
        rootView.findViewById(R.id.fab_item2).setOnClickListener(v -> togglePlayType());
        rootView.findViewById(R.id.fab_item3).setOnClickListener(v -> toggleAutoBackState());

    }

    private void observeActiveDevice() {
        // Follows device switches made anywhere through ActiveDeviceManager and updates only the
        // TV label; the value is not saved back to prefs here.
        deviceManager.getCurrentDeviceIdLiveData().observe(getViewLifecycleOwner(), deviceId -> {
            if (deviceId != null) {
                kodiTVState = deviceId;
                updateItem1UI();  // Nur bei Änderung aktualisieren
            }
        });
    }

    private void initPreferences() {
        SharedPreferences.Editor editor = prefs.edit();
        // Each default is written only when its key is missing, so choices the user already saved
        // are kept.
        if (!prefs.contains("KodiTV")) editor.putInt("KodiTV", 1);
        if (!prefs.contains("CloseApp")) editor.putInt("CloseApp", 1);
        if (!prefs.contains("PlayType")) editor.putString("PlayType", "play");
        editor.apply();
    }

    private void loadStates() {
        // These fallbacks match the defaults in initPreferences, so the result is the same whether
        // or not apply has finished.
        kodiTVState = prefs.getInt("KodiTV", 1);
        backAppState = prefs.getInt("CloseApp", 1);
        playTypeState = prefs.getString("PlayType", "play");
    }

    private void saveStates() {
        // All three states are written together, so each toggle saves the current values of the
        // other two as well.
        prefs.edit()
                .putInt("KodiTV", kodiTVState)
                .putInt("CloseApp", backAppState)
                .putString("PlayType", playTypeState)
                .apply();
    }

    private void toggleKodiTV() {
        // Flips between 1 and 2; any other stored value becomes 1 on the next tap.
        kodiTVState = (kodiTVState == 1) ? 2 : 1;

        // Aktives Gerät über den ActiveDeviceManager umschalten
        deviceManager.switchDevice(kodiTVState);

        saveStates();  // speichert KodiTV, CloseApp und PlayType
        updateItem1UI();
    }

    private void togglePlayType() {
        // Cycles play → queue → off → play, and any unknown stored value restarts at "play".
        switch (playTypeState) {
            case "play":  playTypeState = "queue"; break;
            case "queue": playTypeState = "off"; break;
            default:      playTypeState = "play";
        }
        saveStates();
        updateItem2UI(); // UI aktualisieren
    }

    private void toggleAutoBackState() {
        // (state % 3) + 1 maps 1→2, 2→3 and 3→1, for example 3 % 3 = 0, and 0 + 1 = 1.
        backAppState = (backAppState % 3) + 1;
        saveStates();
        updateItem3UI();
        // Item 2 is redrawn too, because its colour depends on backAppState being 3.
        updateItem2UI();
    }

    private void updateAllItemsUI() {
        updateItem1UI();
        updateItem2UI();
        updateItem3UI();
    }

    private void updateItem1UI() {
        // Any state other than 1 is shown as "TV 2" with the TV 2 colour.
        int index = (kodiTVState == 1) ? 0 : 1;
        int colorRes = (kodiTVState == 1) ? R.color.fab_tv1 : R.color.fab_tv2;
        changeItem(menuItem1, tvItem1, texts1[index], colorRes);
    }

    private void updateItem2UI() {
        int index = (playTypeState.equals("play")) ? 0 :
                (playTypeState.equals("queue")) ? 1 : 2;

        // When the back-app setting is "Ask" (3), the play-type item is greyed with fab_off
        // whatever its text. Otherwise play and queue get their own colours, and "off" uses
        // fab_off.
        int colorRes = (backAppState == 3) ? R.color.fab_off :
                (index == 0) ? R.color.fab_play :
                        (index == 1) ? R.color.fab_queue : R.color.fab_off;
        changeItem(menuItem2, tvItem2, texts2[index], colorRes);
    }

    private void updateItem3UI() {
        int colorRes = (backAppState == 1) ? R.color.fab_off :
                (backAppState == 2) ? R.color.fab_back :
                        (backAppState == 3) ? R.color.fab_ask : R.color.fab_off;
        // Relies on backAppState being 1 to 3 to stay inside texts3.
        changeItem(menuItem3, tvItem3, texts3[backAppState - 1], colorRes);
    }

    private void changeItem(LinearLayout item, TextView textview, String text, int colorRes) {
        textview.setText(text);
        // A new rounded drawable is built on every change, rather than the colour of an existing
        // one being altered.
        setRoundedBackground(item, ContextCompat.getColor(requireContext(), colorRes));

        // A short pulse: the item grows to 105% over 80 ms and then shrinks back over 80 ms, about
        // 160 ms in all.
        item.animate().scaleX(1.05f).scaleY(1.05f).setDuration(80)
                .withEndAction(() -> item.animate().scaleX(1.0f).scaleY(1.0f).setDuration(80).start())
                .start();
    }

    private void setRoundedBackground(View view, int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setColor(color);
        // The radius is 28 dp turned into pixels; at a density of 2.0 it is 56 px.
        bg.setCornerRadius(28 * getResources().getDisplayMetrics().density);
        view.setBackground(bg);
    }

    private void toggleMenu() {
        if (isMenuOpen) closeMenu();
        else openMenu();
    }

    private void openMenu() {
        isMenuOpen = true;
        // The container must be visible before the items animate, or their fade-in would not be
        // seen.
        fabMenu.setVisibility(View.VISIBLE);
        // The 45° turn shows the open state on the main FAB.
        fabMain.setRotation(45);
        menuItem1.animate().translationY(0).alpha(1).setDuration(200).start();
        menuItem2.animate().translationY(0).alpha(1).setDuration(300).start();
        menuItem3.animate().translationY(0).alpha(1).setDuration(300).start();
    }

    private void closeMenu() {
        isMenuOpen = false;
        fabMain.setRotation(0);
        menuItem1.animate().translationY(20).alpha(0).setDuration(200).start();
        menuItem3.animate().translationY(20).alpha(0).setDuration(200).start();
        // The 250 ms animation on item 2 is the longest of the three, so the container is hidden
        // only after every item has faded out.
        menuItem2.animate().translationY(20).alpha(0).setDuration(250)
                .withEndAction(() -> fabMenu.setVisibility(View.GONE)).start();
    }



    private void showActionDialog(VideoInfo videoInfo) {
        // Eigenes Layout für den Dialog
        View dialogView = LayoutInflater.from(requireContext())
                .inflate(R.layout.dialog_history_action, null);

        // The dialog is built before the listeners are attached, because each button closes it
        // through this reference.
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setView(dialogView)
                .setCancelable(true)
                .create();


        // Views im Layout finden
        TextView tvLink = dialogView.findViewById(R.id.tvLink);
        MaterialButton btnPlay = dialogView.findViewById(R.id.btnPlay);
        MaterialButton btnQueue = dialogView.findViewById(R.id.btnQueue);
        TextView tvRemoveMark = dialogView.findViewById(R.id.tvRemoveMark);
        TextView tvDelete = dialogView.findViewById(R.id.tvDelete);
        TextView tvCancel = dialogView.findViewById(R.id.tvCancel);

        // Title setzen (oder URL als Fallback)
        String displayText = (videoInfo.title != null && !videoInfo.title.isEmpty())
                ? videoInfo.title
                : videoInfo.videoUrl;
        tvLink.setText(displayText);

        // Click listeners
        tvLink.setOnClickListener(v -> {
            // Sharing leaves the action dialog open.
            shareVideoUrl(videoInfo);
        });

        btnPlay.setOnClickListener(v -> {
            // Play and Queue both send the plugin string, not the video URL, to Kodi, and then
            // mark the URL as used in the ViewModel.
            KodiIntentHandler.getInstance().playNow(videoInfo.pluginString);
            videoListViewModel.markAsUsed(videoInfo.videoUrl);
            dialog.dismiss();
        });

        btnQueue.setOnClickListener(v -> {
            KodiIntentHandler.getInstance().addToQueue(videoInfo.pluginString);
            videoListViewModel.markAsUsed(videoInfo.videoUrl);
            dialog.dismiss();
        });

        tvRemoveMark.setOnClickListener(v -> {
            // Mark removal and deletion both go through the ViewModel, whose LiveData then brings
            // the list and marks back into the adapter.
            videoListViewModel.removeMark(videoInfo.videoUrl);
            dialog.dismiss();
        });

        tvDelete.setOnClickListener(v -> {
            videoListViewModel.removeItem(videoInfo);
            dialog.dismiss();
        });

        tvCancel.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    private void shareVideoUrl(VideoInfo videoInfo) {
        if (videoInfo == null) {
            // With no VideoInfo there is nothing to share, so only a short message appears.
            Toast.makeText(requireContext(), R.string.no_url_found, Toast.LENGTH_SHORT).show();
            return;
        }

        // Intent für Share-Dialog erstellen
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The URL is the shared text, and the title goes into both the subject and the title
        // extras for targets that read either one.
        sendIntent.putExtra(Intent.EXTRA_TEXT, videoInfo.videoUrl);  // EXTRA_TEXT = Text/URL
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, videoInfo.title);    // EXTRA_SUBJECT = Betreff/Titel
        sendIntent.putExtra(Intent.EXTRA_TITLE, videoInfo.title);      // EXTRA_TITLE = zusätzlich als Titel

        // Chooser-Dialog erstellen
        Intent shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_link));

        try {
            // If the chooser cannot be started, the exception is caught and a short message is
            // shown instead of crashing.
            startActivity(shareIntent);
        } catch (Exception e) {
            Toast.makeText(requireContext(), R.string.nothing_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Public entry point that redraws every row from the adapter's current data.
     */
    public void refreshAllItems() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Zeigt Dialog zum Bearbeiten von Titel und ggf. Plugin-String
     */
    private void showEditTitleDialog(VideoInfo videoInfo, int position) {
        // The layout is inflated without a parent, because the dialog builder attaches it.
        View dialogView = LayoutInflater.from(requireContext())
                .inflate(R.layout.dialog_edit_title, null);

        TextInputEditText editTitle = dialogView.findViewById(R.id.edit_title);
        TextInputEditText editPlugin = dialogView.findViewById(R.id.edit_plugin);
        LinearLayout layoutPlugin = dialogView.findViewById(R.id.layout_plugin);

        // Prüfe Developer Mode
        boolean isDeveloper = isDeveloperMode();

        // Aktuellen Titel anzeigen
        editTitle.setText(videoInfo.title != null ? videoInfo.title : "");

        // Plugin-String nur im Developer Mode anzeigen
        if (isDeveloper && layoutPlugin != null) {
            layoutPlugin.setVisibility(View.VISIBLE);
            // A null plugin string appears as an empty field.
            editPlugin.setText(videoInfo.pluginString != null ? videoInfo.pluginString : "");
        } else if (layoutPlugin != null) {
            layoutPlugin.setVisibility(View.GONE);
        }

        new MaterialAlertDialogBuilder(requireContext())
                .setView(dialogView)
                .setPositiveButton(R.string.btn_save, (dialog, which) -> {
                    // Titel-Änderungen
                    String newTitle = Objects.requireNonNull(editTitle.getText()).toString().trim();
                    if (!newTitle.equals(videoInfo.title)) {
                        // The title is updated first; because updateVideoTitle writes the new
                        // title into videoInfo, the plugin update below copies the new title
                        // rather than the old one.
                        updateVideoTitle(videoInfo, newTitle, position);
                    }

                    // Plugin-String-Änderungen (nur im Developer Mode)
                    if (isDeveloper && editPlugin != null) {
                        // The plugin field is read only in developer mode; otherwise a hidden
                        // field can never overwrite the stored plugin string.
                        String newPluginString = Objects.requireNonNull(editPlugin.getText()).toString().trim();
                        if (!newPluginString.equals(videoInfo.pluginString)) {
                            updatePluginString(videoInfo, newPluginString, position);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Prüft ob Developer Mode aktiviert ist
     */
    private boolean isDeveloperMode() {
        // Developer mode is the "swDeveloper" switch in the default preferences and is off when
        // unset.
        boolean debugEnabled = PreferenceManager.getDefaultSharedPreferences(requireContext())
                .getBoolean("swDeveloper", false);
        return debugEnabled;
    }

    // Plugin-String-Update
    private void updatePluginString(VideoInfo oldVideo, String newPluginString, int position) {
        // Update VideoInfo mit neuem Plugin-String
        oldVideo.pluginString = newPluginString;
        VideoInfo updatedVideo = new VideoInfo(
                oldVideo.videoType,     // videoType
                oldVideo.videoUrl,      // videoUrl
                newPluginString,        // pluginString (neuer Wert)
                oldVideo.title          // title bleibt gleich
        );


        // Update in ViewModel
        videoListViewModel.updatePlugin(oldVideo.videoUrl, newPluginString);

        // Update lokal
        adapter.updateSingleItem(position, updatedVideo);
        // The row at this position is redrawn explicitly after the adapter's data is replaced.
        adapter.notifyItemChanged(position);

        Toast.makeText(requireContext(), "Plugin-String aktualisiert", Toast.LENGTH_SHORT).show();
    }

    // Titel-Update
    private void updateVideoTitle(VideoInfo oldVideo, String newTitle, int position) {
        // so that a plugin update in the same Save keeps the title just saved
        oldVideo.title = newTitle;
        // Erstelle aktualisiertes VideoInfo-Objekt
        VideoInfo updatedVideo = new VideoInfo(
                oldVideo.videoType,
                oldVideo.videoUrl,
                oldVideo.pluginString,
                newTitle  // Neuer Titel
        );


        // History in ViewModel aktualisieren
        videoListViewModel.updateTitle(oldVideo.videoUrl, newTitle);

        // Adapter Update
        adapter.updateSingleItem(position, updatedVideo);
    }

}
