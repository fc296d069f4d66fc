package com.priretec.fire2kodi.ui.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.priretec.fire2kodi.R;
import com.priretec.fire2kodi.databinding.FragmentSendTextBinding;
import com.priretec.fire2kodi.processing.KodiVideoManager;
import com.priretec.fire2kodi.processing.NetworkRequestHelper;
import com.priretec.fire2kodi.processing.declarations.ActiveDevice;
import com.priretec.fire2kodi.processing.declarations.KodiDevice1;
import com.priretec.fire2kodi.processing.declarations.KodiDevice2;
import com.priretec.fire2kodi.processing.declarations.KodiTask;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * SendTextFragment allows users to send text to a Kodi device.
 * It features a text input field, a button to send the text, and a spinner to show history.
 */
public class SendTextFragment extends Fragment {

    /**
     * SharedPreferences file holding the send history, separate from the default preferences read
     * for device selection.
     */
    private static final String PREFS_NAME = "SpinnerPrefs"; // Preference name for storing spinner items
    private static final String ITEMS_KEY = "spinnerItems"; // Key for saving spinner items
    /**
     * Index 0 is never trimmed, so at most 19 sent texts are kept beside it.
     */
    private static final int MAX_ITEMS = 20; // Maximum number of items in the spinner

    private static final String ARG_SECTION_NUMBER = "section_number";

    private static final String TAG = "SendActivity"; // Tag for logging

    // Adapter for the spinner that holds the history of sent text
    private ArrayAdapter<String> spinnerAdapter;

    // List to store items displayed in the spinner
    private ArrayList<String> spinnerItems;

    // SharedPreferences for saving and loading spinner items
    private SharedPreferences prefs_spin;

    /**
     * Creates a new instance of SendTextFragment.
     *
     * @param sectionNumber The section number to set as an argument for the fragment.
     * @return A new instance of the SendTextFragment.
     */
    public static SendTextFragment newInstance(int sectionNumber) {
        SendTextFragment fragment = new SendTextFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called when the fragment is created.
     *
     * @param savedInstanceState Saved state from a previous instance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageViewModel pageViewModel =
                new ViewModelProvider(this).get(PageViewModel.class);
        // Used when the fragment was built without arguments rather than through newInstance.
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }

    /**
     * Inflates the fragment's layout.
     *
     * @param inflater           The LayoutInflater to inflate the layout.
     * @param container          The parent view that the fragment's UI should be attached to.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state.
     * @return The root view of the inflated layout.
     */
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        FragmentSendTextBinding binding = FragmentSendTextBinding.inflate(inflater, container, false);
        ConstraintLayout rootView = binding.getRoot();

        ActiveDevice activeKodiDevice = new ActiveDevice();

        this.prefs_spin = requireActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        EditText txtClipboard = binding.txtClipboard2;
        Button btnSend = binding.btnSendText;
        Spinner spinner = binding.spinner2;

        // Clear the EditText field at startup
        txtClipboard.setText("");

        // Load saved items for the spinner
        spinnerItems = loadSpinnerItems();

        // The " " entry sits at index 0, and trimming always removes index 1, so it stays first
        // and is saved with the rest.
        if (spinnerItems.isEmpty()) {
            spinnerItems.add(" "); // Add placeholder if no items exist
        }

        // Set up spinner adapter
        spinnerAdapter = new ArrayAdapter<>(requireContext(), R.layout.custom_spinner_item, spinnerItems);
        spinnerAdapter.setDropDownViewResource(R.layout.custom_spinner_item);
        spinner.setAdapter(spinnerAdapter);

        // Reset spinner selection
        spinner.setSelection(AdapterView.INVALID_POSITION, true);

        // Button click listener
        btnSend.setOnClickListener(v -> {
            // Whitespace-only input counts as empty and sends nothing.
            String text = txtClipboard.getText().toString().trim();
            if (text.isEmpty()) {
                // If text is empty, show the soft keyboard
                txtClipboard.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
                txtClipboard.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
                txtClipboard.requestFocus();
            } else {
                // Add text to the spinner
                addToSpinner(text);

                // Rotate button when clicked
                v.animate().rotationXBy(360f).setDuration(1000).setInterpolator(new LinearInterpolator()).start();

                // Determine which Kodi device is active and format its URL and credentials
                if (prefs.getBoolean("ChkD1", true)) {
                    activeKodiDevice.KodiUrl = KodiDevice1.IP + ":" + KodiDevice1.Port;
                    activeKodiDevice.Credentials = KodiDevice1.User + ":" + KodiDevice1.Pwd;
                } else if (prefs.getBoolean("ChkD2", false)) {
                    activeKodiDevice.KodiUrl = KodiDevice2.IP + ":" + KodiDevice2.Port;
                    activeKodiDevice.Credentials = KodiDevice2.User + ":" + KodiDevice2.Pwd;
                }

                // Send the text to Kodi
                // The reply may come after this screen is gone: its toast needs no fragment.
                Context appContext = requireContext().getApplicationContext();
                KodiVideoManager.playOrQueueVideo(text, KodiTask.Write, activeKodiDevice, new NetworkRequestHelper.NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.d(TAG, "Result: " + result);
                        Toast.makeText(appContext, result, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Log.e(TAG, "Error: " + errorMessage);
                        Toast.makeText(appContext, errorMessage, Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        // Spinner item selection listener
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter wraps this same list, so the position indexes it directly. Picking
                // the placeholder puts " " in the field.
                String selectedItem = spinnerItems.get(position);
                txtClipboard.setText(selectedItem); // Set the selected item in the input field
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                txtClipboard.setText("");
            }
        });

        return rootView;
    }

    /**
     * Saves the spinner items to shared preferences.
     */
    private void saveSpinnerItems() {
        SharedPreferences.Editor editor = prefs_spin.edit();
        // Stored as one delimited string, for example ["a","b"] becomes "a|b".
        String itemsString = String.join("|", spinnerItems);
        editor.putString(ITEMS_KEY, itemsString);
        // apply() writes asynchronously and reports no failure.
        editor.apply();
    }

    /**
     * Loads the spinner items from shared preferences.
     *
     * @return A list of spinner items.
     */
    private ArrayList<String> loadSpinnerItems() {
        // A missing key yields an empty list, and the caller then adds the placeholder.
        String itemsString = prefs_spin.getString(ITEMS_KEY, "");
        ArrayList<String> items = new ArrayList<>();
        if (!itemsString.isEmpty()) {
            // split() takes a regex, so the bar must be escaped. A bare "|" is an empty
            // alternation and would split between every character. Trailing empty strings are
            // dropped.
            String[] itemArray = itemsString.split("\\|");
            items.addAll(Arrays.asList(itemArray));

            // Limit the number of items in the list
            while (items.size() > MAX_ITEMS) {
                items.remove(1);
            }
        }
        return items;
    }

    /**
     * Adds a new item to the spinner, ensuring it doesn't exceed the max limit.
     *
     * @param item The item to add to the spinner.
     */
    private void addToSpinner(String item) {
        // Duplicates are ignored, so resending an existing entry leaves it where it is.
        if (!item.isEmpty() && !spinnerItems.contains(item)) {
            // Drops index 1 before adding, so a full list stays at 20.
            if (spinnerItems.size() >= MAX_ITEMS) {
                spinnerItems.remove(1); // Remove the oldest item after the first one if at max size
            }
            spinnerItems.add(item);
            // Needed because the list was changed directly rather than through the adapter.
            spinnerAdapter.notifyDataSetChanged();
            saveSpinnerItems();
        }
    }
}
