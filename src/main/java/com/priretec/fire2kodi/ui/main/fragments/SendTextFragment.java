/*
 * Lets the user send typed text to a Kodi device as a write task, and reboot that device over SSH
 * from a login dialog. onCreateView loads a history of earlier texts from a private preferences
 * file into a spinner and wires the send button, the spinner and the reboot button. The
 * spinnerItems list is shared by the adapter, the selection listener and the save and trim logic,
 * so every change to it is followed by notifyDataSetChanged and a save. The history is stored as
 * one pipe-joined string.
 */
package com.priretec.fire2kodi.ui.main.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.priretec.fire2kodi.R;
import com.priretec.fire2kodi.databinding.FragmentSendTextBinding;
import com.priretec.fire2kodi.processing.KodiVideoManager;
import com.priretec.fire2kodi.processing.NetworkRequestHelper;
import com.priretec.fire2kodi.processing.SshReboot;
import com.priretec.fire2kodi.processing.declarations.ActiveDevice;
import com.priretec.fire2kodi.processing.declarations.KodiDevice1;
import com.priretec.fire2kodi.processing.declarations.KodiDevice2;
import com.priretec.fire2kodi.processing.declarations.KodiTask;
import com.priretec.fire2kodi.ui.main.PageViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class SendTextFragment extends Fragment {
    /**
     * Assigned in onCreateView before loadSpinnerItems reads it; loading or saving before that
     * point would hit a null reference.
     */
    private SharedPreferences spinnerPrefs;
    private static final String PREFS_NAME = "SpinnerPrefs";
    private static final String ITEMS_KEY = "spinnerItems";
    /**
     * Cap on history length, enforced both when loading and in addToSpinner.
     */
    private static final int MAX_ITEMS = 20;

    private static final String TAG = "SendActivity";
    private static final String ARG_SECTION_NUMBER = "section_number";
    private ArrayAdapter<String> spinnerAdapter;
    /**
     * The same list instance backs spinnerAdapter, so a position reported by the spinner indexes
     * straight into it.
     */
    private ArrayList<String> spinnerItems;

    /**
     * Reads the section number from the arguments, falling back to 1 when none were given, and
     * hands it to the PageViewModel.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageViewModel pageViewModel =
                new ViewModelProvider(this).get(PageViewModel.class);
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        FragmentSendTextBinding binding = FragmentSendTextBinding.inflate(inflater, container, false);
        ConstraintLayout root = binding.getRoot();

        // Created once per view and reused by every send click, so its fields keep the values from
        // the last click that assigned them.
        ActiveDevice activeDevice = new ActiveDevice();
        spinnerPrefs = requireActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        //the fragment displays K1. K2 values if activated in preferences
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());

        EditText mInputSendText = binding.txtClipboard2;
        Button mBtnSendText = binding.btnSendText;
        Spinner mSpinner2 = binding.spinner2;
        Button mBtnReboot = binding.btnReboot;

        //restart always with empty textbox
        mInputSendText.setText("");

        spinnerItems = loadSpinnerItems();
        // A single-space placeholder keeps the spinner from being empty; it sits at index 0, which
        // the trimming logic never removes.
        if (spinnerItems.isEmpty()) { spinnerItems.add(" "); }

        // Set up the ArrayAdapter
        spinnerAdapter = new ArrayAdapter<>(requireContext(),
                R.layout.custom_spinner_item, spinnerItems);
        spinnerAdapter.setDropDownViewResource(R.layout.custom_spinner_item);
        mSpinner2.setAdapter(spinnerAdapter);
        // Requests no selected position, so the text box is not filled from history as soon as the
        // view opens.
        mSpinner2.setSelection(AdapterView.INVALID_POSITION, true);

        mBtnReboot.setOnClickListener(v -> showLoginDialog());

        mBtnSendText.setOnClickListener(v -> {
            String sendText = mInputSendText.getText().toString().trim();
            if (sendText.isEmpty()) {
                // An empty entry does not send; instead a synthetic down/up touch at (0,0) is
                // dispatched so the field reacts as if tapped, and then it takes focus.
                mInputSendText.dispatchTouchEvent(
                        MotionEvent.obtain(android.os.SystemClock.uptimeMillis(),
                                android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
                mInputSendText.dispatchTouchEvent(
                        MotionEvent.obtain(android.os.SystemClock.uptimeMillis(),
                                android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
                mInputSendText.requestFocus();
            } else {
                // Runs before the network call, so the text is kept in history even if the request
                // fails.
                addToSpinner(sendText);

                // animate button
                v.animate()
                    .rotationXBy(360)
                    .setDuration(1000)
                    .setInterpolator(new LinearInterpolator())
                    .start();

                // Initialize Kodi credentials and endpoint
                if (prefs.getBoolean("ChkD1", true)) { //use K1
                    // ChkD1 defaults to true, so K1 is used unless it was switched off; if both
                    // flags are off, neither branch runs and activeDevice keeps its previous URL
                    // and credentials.
                    activeDevice.KodiUrl = KodiDevice1.IP + ":" + KodiDevice1.Port;
                    activeDevice.Credentials = KodiDevice1.User + ":" + KodiDevice1.Pwd;
                } else if (prefs.getBoolean("ChkD2", false)) { //use K2
                    activeDevice.KodiUrl = KodiDevice2.IP + ":" + KodiDevice2.Port;
                    activeDevice.Credentials = KodiDevice2.User + ":" + KodiDevice2.Pwd;
                }

                // The reply may come after this screen is gone: its toast needs no fragment.
                Context appContext = requireContext().getApplicationContext();
                // The trimmed text is sent with KodiTask.Write; the outcome only arrives through
                // the callback, which shows a short toast on success and a long one on error.
                KodiVideoManager.playOrQueueVideo(sendText, KodiTask.Write,
                        activeDevice, new NetworkRequestHelper.NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        //Handle success
                        Log.d(TAG, "Result: " + result);
                        Toast.makeText(appContext, result, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(String error) {
                        Log.e(TAG, "Error: " + error);
                        Toast.makeText(appContext, error, Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        mSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Replace app-text with selected spinner item
                String selectedItem = spinnerItems.get(position);
                // Copies the chosen history entry into the input so it can be edited or resent.
                mInputSendText.setText(selectedItem);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Clears the input when the spinner reports no selection.
                mInputSendText.setText("");
            }
        });

        return root;
    }

    // Save spinner items
    private void saveSpinnerItems() {
        // Joins the list with "|", so ["a","b"] is stored as "a|b"; apply() writes the file
        // asynchronously.
        SharedPreferences.Editor editor = spinnerPrefs.edit();
        editor.putString(ITEMS_KEY, String.join("|", spinnerItems));
        editor.apply();
    }

    // Load spinner items
    private ArrayList<String> loadSpinnerItems() {
        // A missing key yields "", which produces an empty list rather than one empty entry.
        String savedItems = spinnerPrefs.getString(ITEMS_KEY, "");
        ArrayList<String> items = new ArrayList<>();
        if (!savedItems.isEmpty()) {
            // The pipe is escaped because split takes a regex; trailing empty pieces are dropped
            // by String.split.
            items.addAll(Arrays.asList(savedItems.split("\\|")));
            // Limit to MAX_ITEMS
            while (items.size() > MAX_ITEMS) {
                // Trims from index 1 so the first entry stays; with 22 stored items, the second
                // and third originals are removed, leaving 20.
                items.remove(1);
            }
        }
        return items;
    }

    // show dialog for ssh-connection
    private void showLoginDialog() {
        // Inflate the dialog layout
        View dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_login, null);
        // Get references to the EditText elements
        TextInputEditText etUsername = dialogView.findViewById(R.id.etUsername);
        // The dialog is filled from the stored sshUser, sshPwd and sshPort; the port defaults to
        // 22 when none is stored.
        TextInputEditText etPassword = dialogView.findViewById(R.id.etPassword);
        TextInputEditText etPort = dialogView.findViewById(R.id.etPort);
        // Restore previous settings
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        etUsername.setText(prefs.getString("sshUser", ""));
        etPassword.setText(prefs.getString("sshPwd", ""));
        etPort.setText(String.valueOf(prefs.getInt("sshPort", 22)));

        // Show the AlertDialog
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle("ssh Login")
                .setView(dialogView)
                .setPositiveButton(getString(R.string.reboot), (dialog, which) -> {
                    // Handle OK action
                    String username = Objects.requireNonNull(etUsername.getText()).toString().trim();
                    String password = Objects.requireNonNull(etPassword.getText()).toString().trim();
                    // The port field should hold a whole number; it is read before anything is
                    // saved.
                    int port;
                    try {
                        // Only NumberFormatException is caught here, so a null from getText would
                        // still throw a NullPointerException via requireNonNull.
                        port = Integer.parseInt(Objects.requireNonNull(etPort.getText()).toString().trim());
                    } catch (NumberFormatException e) {
                        port = 22; // an empty or non-numeric port falls back to the SSH default
                    }

                    // The entered values, including any fallback port, are saved before the reboot
                    // starts, so the next dialog shows them even if the reboot fails.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("sshUser", username);
                    editor.putString("sshPwd", password);
                    editor.putInt("sshPort", port);
                    editor.apply();
                    // Close dialog and execute ssh reboot
                    if (SshReboot.startReboot(
                            (prefs.getBoolean("ChkD1", true) ?
                                    KodiDevice1.IP : KodiDevice2.IP ), port, username, password)) {
                        // The toast appears only when startReboot returns true. The target IP
                        // follows ChkD1 alone: when it is false, K2's address is used whatever
                        // ChkD2 says.
                        Toast.makeText(requireContext(), getText(R.string.reboot), Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(getString(R.string.btn_close), null)
                .setCancelable(true)
                .show();
    }
    // Method to add new item to spinner if it's unique and limit to MAX_ITEMS
    private void addToSpinner(String item) {
        // Duplicates are ignored rather than moved to the end, so resending an existing text
        // leaves the order unchanged.
        if (!item.isEmpty() && !spinnerItems.contains(item)) {
            if (spinnerItems.size() >= MAX_ITEMS) {
                // Removing index 1 instead of 0 keeps the first entry. With 20 items, adding one
                // removes the item at index 1 and then appends the new one, so the size stays at
                // 20.
                spinnerItems.remove(1); // Remove the second item if max items reached
            }
            spinnerItems.add(item);
            // The adapter reads the shared list directly and only needs this notification to
            // redraw.
            spinnerAdapter.notifyDataSetChanged();
            saveSpinnerItems(); // Save the updated items
        }
    }

}
