/*
 * Provides a tools screen that sends typed text to the active Kodi device, checks a link from the
 * clipboard and adds it to the shared video list, and reboots or shuts down that device over SSH.
 * onCreateView inflates the layout, binds the views, takes the activity-scoped view model and the
 * device manager, then wires the autocomplete history, the click listeners and the device
 * observers. Each sent text is stored in the default shared preferences as a set of at most ten
 * entries, which is reloaded into the dropdown after every save. Two expandable sections keep
 * their open state in boolean fields flipped by one animation helper, and the clipboard is read
 * each time its section opens. Both SSH dialogs read and write the same stored user, password and
 * port.
 */
package com.priretec.fire2kodi.ui.main.fragments;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.priretec.fire2kodi.R;
import com.priretec.fire2kodi.processing.GetVideoInfo;
import com.priretec.fire2kodi.processing.KodiVideoManager;
import com.priretec.fire2kodi.processing.LinkCheck;
import com.priretec.fire2kodi.processing.NetworkRequestHelper;
import com.priretec.fire2kodi.processing.SshReboot;
import com.priretec.fire2kodi.processing.declarations.ActiveDevice;
import com.priretec.fire2kodi.processing.declarations.ActiveDeviceManager;
import com.priretec.fire2kodi.processing.declarations.IntentText;
import com.priretec.fire2kodi.processing.declarations.KodiTask;
import com.priretec.fire2kodi.processing.declarations.VideoInfo;
import com.priretec.fire2kodi.processing.declarations.VideoType;
import com.priretec.fire2kodi.ui.main.VideolistViewModel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * All view references and the preferences are assigned in onCreateView, so every handler here
 * relies on the view having been created first.
 */
public class ToolsFragment extends Fragment {

    /**
     * Preference key for the sent-text history set; MAX_HISTORY caps how many entries it keeps.
     */
    private static final String PREF_HISTORY = "send_text_history";
    private static final int MAX_HISTORY = 10;

    private LinearLayout expandableSendText, expandableClipboard;
    /**
     * Hold whether each expandable section is shown; toggleSection returns the new state, which is
     * stored back here, and the send-text flag also gates the dropdown on focus.
     */
    private boolean isSendTextExpanded = false;
    private boolean isClipboardExpanded = false;

    private TextView tvEntry1, tvEntry2, tvClipboardInfo;
    private TextView btnReboot, btnShutdown;

    private AutoCompleteTextView autoCompleteTextView;
    private MaterialButton btnSendText;
    private MaterialButton btnAddToList;

    private VideolistViewModel videoListViewModel;
    private ActiveDeviceManager deviceManager;
    private SharedPreferences prefs;

    /**
     * Adds nothing beyond the superclass.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tools2, container, false);

        // prefs must be set before setupAutoCompleteWithHistory and the dialogs read history and
        // SSH values from it.
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());

        tvEntry1 = rootView.findViewById(R.id.tvEntry1);
        tvEntry2 = rootView.findViewById(R.id.tvEntry2);
        btnReboot = rootView.findViewById(R.id.btnReboot);
        btnShutdown = rootView.findViewById(R.id.btnShutdown);
        tvClipboardInfo = rootView.findViewById(R.id.tvClipboardInfo);
        expandableSendText = rootView.findViewById(R.id.expandableSendText);
        expandableClipboard = rootView.findViewById(R.id.expandableClipboard);
        autoCompleteTextView = rootView.findViewById(R.id.txtClipboard2);
        videoListViewModel = new ViewModelProvider(this).get(VideolistViewModel.class);
        // The activity-scoped instance replaces the one from the line above, so the video list is
        // shared with other screens of the same activity.
        videoListViewModel = new ViewModelProvider(requireActivity()).get(VideolistViewModel.class);

        deviceManager = ActiveDeviceManager.getInstance(requireContext());

        setupAutoCompleteWithHistory();
        setupListeners(rootView);
        observeActiveDevice();

        return rootView;
    }

    // --- AutoComplete Setup ---
    private void setupAutoCompleteWithHistory() {
        loadHistoryIntoAdapter();

        // Suggestions appear after one typed character.
        autoCompleteTextView.setThreshold(1);
        // The dropdown spans the full width of its parent.
        autoCompleteTextView.setDropDownWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // When the field gains focus while the send-text section is open, the history dropdown is
        // shown 200 ms later without any typing.
        autoCompleteTextView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && isSendTextExpanded) {
                autoCompleteTextView.postDelayed(() -> autoCompleteTextView.showDropDown(), 200);
            }
        });

        // The keyboard's Done action sends just like the button; returning true consumes it, and
        // any other action keeps its default handling.
        autoCompleteTextView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                sendCurrentText();
                return true;
            }
            return false;
        });
    }

    /**
     * The send and add buttons are looked up here, so they stay null until this has run.
     */
    private void setupListeners(View rootView) {
        tvEntry1.setOnClickListener(v -> toggleSendText());
        tvEntry2.setOnClickListener(v -> toggleClipboardAndReadClipboard());
        btnReboot.setOnClickListener(v -> showRebootDialog());
        btnShutdown.setOnClickListener(v -> showShutdownDialog());

        btnSendText = rootView.findViewById(R.id.btnSendText);
        btnSendText.setOnClickListener(v -> sendCurrentText());

        btnAddToList = rootView.findViewById(R.id.btnAddToList);
        btnAddToList.setOnClickListener(v -> addToVideoList());
    }

    /**
     * Plays a press bounce: shrink to 85% in 80 ms, overshoot to 108% in 120 ms, settle at 100% in
     * 100 ms, about 300 ms in total; each stage starts from the end action of the one before.
     */
    private void animateButton(Button button) {
        button.animate()
                .scaleX(0.85f)
                .scaleY(0.85f)
                .setDuration(80)
                .withEndAction(() -> {
                    button.animate()
                            .scaleX(1.08f)
                            .scaleY(1.08f)
                            .setDuration(120)
                            .withEndAction(() -> {
                                button.animate()
                                        .scaleX(1f)
                                        .scaleY(1f)
                                        .setDuration(100)
                                        .start();
                            })
                            .start();
                })
                .start();
    }

    // --- History Management ---
    private void loadHistoryIntoAdapter() {
        // Works on a copy, so the set held by the preferences is never changed; a missing key
        // yields an empty list and an empty dropdown.
        Set<String> history = new LinkedHashSet<>(prefs.getStringSet(PREF_HISTORY, new LinkedHashSet<>()));
        List<String> historyList = new ArrayList<>(history);

        // A new adapter is built on each call, so the dropdown always shows the set as last saved.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_dropdown_item_1line, historyList);
        autoCompleteTextView.setAdapter(adapter);
    }

    private void saveToHistory(String text) {
        // Empty text is not stored; sendCurrentText already rejects text that is empty after
        // trimming.
        if (text.isEmpty()) return;

        Set<String> history = new LinkedHashSet<>(prefs.getStringSet(PREF_HISTORY, new LinkedHashSet<>()));
        // Removing before adding moves a repeated text to the end of this set instead of leaving
        // it where it was, for example [a, b, c] plus "a" gives [b, c, a].
        history.remove(text);
        history.add(text);

        // Caps the set at MAX_HISTORY by keeping the last ten entries in iteration order, so the
        // text just added is always kept.
        if (history.size() > MAX_HISTORY) {
            List<String> historyList = new ArrayList<>(history);
            // With eleven entries, subList(1, 11) drops only the first one.
            history = new LinkedHashSet<>(historyList.subList(historyList.size() - MAX_HISTORY, historyList.size()));
        }

        // apply writes to disk in the background but updates the in-memory values at once, so the
        // reload below already sees the new entry.
        prefs.edit().putStringSet(PREF_HISTORY, history).apply();
        loadHistoryIntoAdapter();
    }

    // --- Expand/Collapse Methods ---
    private void toggleSendText() {
        isSendTextExpanded = toggleSection(expandableSendText, isSendTextExpanded);
    }

    private void toggleClipboardAndReadClipboard() {
        isClipboardExpanded = toggleSection(expandableClipboard, isClipboardExpanded);

        if (isClipboardExpanded) {
            readClipboardAndShow();
        }
    }

    /**
     * Returns the new expanded state, which flips at once rather than when the animation ends.
     * Collapsing fades to alpha 0 and slides up 20 px over 200 ms, then hides the section and
     * resets alpha and offset so the next expand starts from known values; expanding shows it at
     * alpha 0, offset -20, and animates it back in over 250 ms.
     */
    private boolean toggleSection(LinearLayout section, boolean isExpanded) {
        if (isExpanded) {
            section.animate()
                    .alpha(0f)
                    .translationY(-20f)
                    .setDuration(200)
                    .withEndAction(() -> {
                        section.setVisibility(View.GONE);
                        section.setAlpha(1f);
                        section.setTranslationY(0f);
                    })
                    .start();
            return false;
        } else {
            section.setVisibility(View.VISIBLE);
            section.setAlpha(0f);
            section.setTranslationY(-20f);

            section.animate()
                    .alpha(1f)
                    .translationY(0f)
                    .setDuration(250)
                    .start();
            return true;
        }
    }

    // --- Device Management ---
    private void observeActiveDevice() {
        // Both observers only log; they are bound to the view lifecycle, so they stop when the
        // view is destroyed.
        deviceManager.getActiveDeviceLiveData().observe(getViewLifecycleOwner(), ActiveDevice -> {
            Log.d("ToolsFragment", "Aktives Gerät geändert: " + ActiveDevice.KodiUrl);
        });

        deviceManager.getCurrentDeviceIdLiveData().observe(getViewLifecycleOwner(), deviceId -> {
            if (deviceId != null) {
                Log.d("ToolsFragment", "Aktuelles Kodi-Gerät: " + deviceId);
            }
        });
    }

    // --- Clipboard & Actions ---
    private void readClipboardAndShow() {
        try {
            ClipboardManager clipboard = (ClipboardManager) requireContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);

            // Three outcomes: no clip shows no_clipboard_available, empty text in the first item
            // shows clipboard_empty, otherwise the trimmed text goes through the link check. Only
            // the first clip item is read.
            if (clipboard != null && clipboard.hasPrimaryClip()) {
                CharSequence clipText = Objects.requireNonNull(clipboard.getPrimaryClip())
                        .getItemAt(0).getText();

                if (clipText != null && clipText.length() > 0) {
                    String text = clipText.toString().trim();
                    VideoType videoType = LinkCheck.validLinkCheck(text);

                    // A rejected link only shows a toast and leaves the info view unchanged, so a
                    // link shown earlier stays there to be added.
                    if (videoType == VideoType.Invalid || videoType == VideoType.IntentError) {
                        Toast.makeText(getContext(), R.string.check_link, Toast.LENGTH_SHORT).show();
                    } else {
                        tvClipboardInfo.setText(text);
                    }
                } else {
                    tvClipboardInfo.setText(R.string.clipboard_empty);
                }
            } else {
                tvClipboardInfo.setText(R.string.no_clipboard_available);
            }
        } catch (Exception e) {
            Log.e("ToolsFragment", "Fehler beim Lesen der Zwischenablage", e);
            tvClipboardInfo.setText(R.string.clipboard_empty);
        }
    }

    private void addToVideoList() {
        // Reads the link back from the info view rather than the clipboard, so it adds what
        // readClipboardAndShow displayed; if a status message is shown instead, the link check
        // fails and the method returns without feedback.
        String text = tvClipboardInfo.getText().toString().trim();
        VideoType videoType = LinkCheck.validLinkCheck(text);

        // Wraps the link as the middle value of an IntentText, with empty first and third values.
        IntentText intentText=new IntentText("",text,"");

        if (videoType == VideoType.Invalid || videoType == VideoType.IntentError) {
            return;
        }

        // Builds the video info from the link type and text and adds it to the shared view model;
        // the animation and toast only happen for a valid link.
        VideoInfo videoInfo = GetVideoInfo.getVideoInfo(videoType, intentText);
        animateButton(btnAddToList);
        videoListViewModel.addToHistory(videoInfo);
        Toast.makeText(requireContext(), R.string.add_videolist, Toast.LENGTH_SHORT).show();
    }

    private void sendCurrentText() {
        String text = autoCompleteTextView.getText().toString().trim();

        if (text.isEmpty()) {
            Toast.makeText(requireContext(), R.string.please_input_text, Toast.LENGTH_SHORT).show();
            return;
        }

        // The request completes through callbacks, so the text is saved to history right after it
        // is started, whatever the result.
        animateButton(btnSendText);
        ActiveDevice activeDevice = deviceManager.getActiveDevice();
        // The reply may come after this screen is gone: its toast needs no fragment.
        Context appContext = requireContext().getApplicationContext();
        // Sends the text with KodiTask.Write to the active device; a response is shown as a short
        // toast and an error as a long one.
        KodiVideoManager.playOrQueueVideo(text, KodiTask.Write, activeDevice, new NetworkRequestHelper.NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                Toast.makeText(appContext, response, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String errorMessage) {
                Toast.makeText(appContext, errorMessage, Toast.LENGTH_LONG).show();
            }
        });
        saveToHistory(text);
    }

    private void showRebootDialog() {

        // Inflated without a parent because the dialog supplies its own container.
        View dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_login, null);

        TextInputEditText etUser = dialogView.findViewById(R.id.etUsername);
        TextInputEditText etPwd = dialogView.findViewById(R.id.etPassword);
        TextInputEditText etPort = dialogView.findViewById(R.id.etPort);

        //Werte aus Einstellungen auslesen und in Formular schreiben
        etUser.setText(prefs.getString("sshUser", ""));
        etPwd.setText(prefs.getString("sshPwd", ""));
        // The form is prefilled from stored values, with port 22 when none is stored.
        etPort.setText(String.valueOf(prefs.getInt("sshPort", 22)));

        AlertDialog dialog =new MaterialAlertDialogBuilder(requireContext())
                .setTitle("ssh Login")
                .setView(dialogView)
                .setPositiveButton(getString(R.string.reboot), (dialogInterface, which) -> {
                    String user = Objects.requireNonNull(etUser.getText()).toString().trim();
                    String pwd = Objects.requireNonNull(etPwd.getText()).toString().trim();
                    int port;
                    try {
                        port = Integer.parseInt(Objects.requireNonNull(etPort.getText()).toString().trim());
                    } catch (NumberFormatException e) {
                        port = 22; // an empty or non-numeric port falls back to the SSH default
                    }

                    // The entered values are saved before the action runs, so the next dialog of
                    // either kind is prefilled with them, including a port that fell back to 22.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("sshUser", user);
                    editor.putString("sshPwd", pwd);
                    editor.putInt("sshPort", port);
                    editor.apply();

                    ActiveDevice ActiveDevice=deviceManager.getActiveDevice();
                    // The host is KodiUrl up to its first colon, for example "kodi.local:8080"
                    // gives "kodi.local".
                    String host=ActiveDevice.KodiUrl.split(":")[0];
                    // A toast appears only when startReboot returns true; on false nothing is
                    // shown.
                    if(SshReboot.startReboot(host,port,user,pwd)){
                        Toast.makeText(requireContext(), getText(R.string.reboot), Toast.LENGTH_SHORT).show();
                    }

                })
                .setNegativeButton(getString(R.string.btn_close), null)
                .setCancelable(true)
                .show();

        // getButton is used after show(), once the dialog exists, to tint the confirming button
        // red.
        Button btnok=dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btnok.setTextColor(ContextCompat.getColor(requireContext(),R.color.red_500));
    }

    /**
     * Follows the same flow and stored keys as showRebootDialog, but its confirming button calls
     * SshReboot.startDown.
     */
    private void showShutdownDialog() {

        View dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_login, null);

        TextInputEditText etUser = dialogView.findViewById(R.id.etUsername);
        TextInputEditText etPwd = dialogView.findViewById(R.id.etPassword);
        TextInputEditText etPort = dialogView.findViewById(R.id.etPort);

        //Werte aus Einstellungen auslesen und in Formular schreiben
        etUser.setText(prefs.getString("sshUser", ""));
        etPwd.setText(prefs.getString("sshPwd", ""));
        etPort.setText(String.valueOf(prefs.getInt("sshPort", 22)));

        AlertDialog dialog =new MaterialAlertDialogBuilder(requireContext())
                .setTitle("ssh Login")
                .setView(dialogView)
                .setPositiveButton(getString(R.string.shutdown), (dialogInterface, which) -> {
                    String user = Objects.requireNonNull(etUser.getText()).toString().trim();
                    String pwd = Objects.requireNonNull(etPwd.getText()).toString().trim();
                    int port;
                    try {
                        port = Integer.parseInt(Objects.requireNonNull(etPort.getText()).toString().trim());
                    } catch (NumberFormatException e) {
                        port = 22; // an empty or non-numeric port falls back to the SSH default
                    }

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("sshUser", user);
                    editor.putString("sshPwd", pwd);
                    editor.putInt("sshPort", port);
                    editor.apply();

                    ActiveDevice ActiveDevice=deviceManager.getActiveDevice();
                    String host=ActiveDevice.KodiUrl.split(":")[0];
                    // A toast appears only when startDown returns true.
                    if(SshReboot.startDown(host,port,user,pwd)){
                        Toast.makeText(requireContext(), getText(R.string.shutdown), Toast.LENGTH_SHORT).show();
                    }

                })
                .setNegativeButton(getString(R.string.btn_close), null)
                .setCancelable(true)
                .show();

        // Tints the shutdown button red once the dialog has been shown.
        Button btnok=dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btnok.setTextColor(ContextCompat.getColor(requireContext(),R.color.red_500));
    }
}
