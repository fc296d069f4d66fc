/*
 * Shows a settings page where the user edits the Kodi plugin strings used for nine video services,
 * toggles direct mode for Rumble, Bitchute and Odysee, and picks a Rumble resolution, all stored
 * in the default SharedPreferences. onCreateView fills every field from preferences, falling back
 * to string resources, and then wires the listeners. Text fields are written only when Save is
 * pressed, and Cancel reloads them from preferences. Checkboxes and the spinner persist each
 * change immediately. The view binding lives only between onCreateView and onDestroyView.
 */
package com.priretec.fire2kodi.ui.main.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.priretec.fire2kodi.R;
import com.priretec.fire2kodi.databinding.FragmentAddonsBinding;
import com.priretec.fire2kodi.ui.main.PageViewModel;

public class KodiAddonsFragment extends Fragment {
    private FragmentAddonsBinding binding;
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Indexed by the spinner position inside onItemSelected, so its order lines up with the
     * spinner's entries by index only.
     */
    private final String[] resolutions = { "1080", "720", "480", "360", "240" };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ViewModel is scoped to this fragment, so the page index is kept per fragment
        // instance and survives configuration changes.
        PageViewModel pageViewModel = new ViewModelProvider(this).get(PageViewModel.class);
        // Falls back to 1 only when no arguments bundle exists; a bundle without the key yields 0
        // from getInt.
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // One preferences instance is captured by every listener below, so Save, Cancel and the
        // toggles all read and write the same store.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        binding = FragmentAddonsBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        // Hide the button bar while the soft keyboard is shown
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootConstraint, (v, insets) -> {
            // A positive IME bottom inset means the soft keyboard takes space, so the buttons are
            // hidden to leave room for the field being edited.
            int bottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
            if(bottom > 0) {
                binding.buttonContainer.setVisibility(View.GONE);
            } else {
                binding.buttonContainer.setVisibility(View.VISIBLE);
            }
            // The insets are returned unchanged so the rest of the hierarchy still receives them.
            return insets;
        });

        EditText editTextYT = binding.editTextYT;
        // A stored value wins even when it is an empty string; the resource default applies only
        // when the key has never been written. The same key and default pairs are repeated in the
        // Cancel listener and must stay in sync with it.
        editTextYT.setText(prefs.getString("YTaddon", getResources().getString(R.string.youtube_plugin)));

        EditText editTextRmb = binding.editTextRmb;
        editTextRmb.setText(prefs.getString("RMBaddon", getResources().getString(R.string.rumble_plugin)));

        EditText editTextBit = binding.editTextBit;
        editTextBit.setText(prefs.getString("BITaddon", getResources().getString(R.string.bitchute_plugin)));

        EditText editTextOdy = binding.editTextOdy;
        editTextOdy.setText(prefs.getString("ODYaddon", getResources().getString(R.string.odysee_plugin)));

        EditText editTextVim = binding.editTextVim;
        editTextVim.setText(prefs.getString("VIMaddon", getResources().getString(R.string.vimeo_plugin)));

        EditText editTextDay= binding.editTextDay;
        editTextDay.setText(prefs.getString("DAYaddon", getResources().getString(R.string.dailymotion_plugin)));

        EditText editTextAmazon= binding.editTextAmazon;
        editTextAmazon.setText(prefs.getString("AMZaddon", getResources().getString(R.string.amazon_plugin)));

        EditText editTextTwitch = binding.editTextTwitch;
        editTextTwitch.setText(prefs.getString("TWIaddon", getResources().getString(R.string.twitch_plugin)));

        EditText editTextJoyn= binding.editTextJoyn;
        editTextJoyn.setText(prefs.getString("JOYaddon", getResources().getString(R.string.joyn_plugin)));

        // Buttons
        Button saveButton = binding.buttonSave;
        Button cancelButton = binding.buttonCancel;

        // Rumble direct
        CheckBox rumbleCheckBox = binding.checkBoxRumble;
        // The checkboxes are restored before their listeners are attached, so this initial state
        // does not trigger a save or a toast.
        rumbleCheckBox.setChecked(prefs.getBoolean("RumbleDirect", false));

        // Bitchute direct
        CheckBox bitchuteCheckBox = binding.checkBoxBitchute;
        bitchuteCheckBox.setChecked(prefs.getBoolean("BitchuteDirect", false));

        // Hide text box if direct mode is active
        if (bitchuteCheckBox.isChecked()) {
            // Direct mode makes the plugin field irrelevant, so it is hidden; the toggle listener
            // below keeps this in step afterwards. Rumble has no such hiding.
            editTextBit.setVisibility(View.GONE);
        }

        // Odysee direct
        CheckBox odyseeCheckBox = binding.checkBoxOdysee;
        odyseeCheckBox.setChecked(prefs.getBoolean("OdyseeDirect", false));

        // Hide text box if direct mode is active
        if (odyseeCheckBox.isChecked()) {
            editTextOdy.setVisibility(View.GONE);
        }

        // Resolution
        Spinner spinnerRumbleRes = binding.spinnerRumbleRes;
        // The stored position is restored further down, once the adapter is set.

        // Save button listener
        saveButton.setOnClickListener(view -> {
            // Saves all nine plugin strings and the three direct flags in one batch, so a save
            // stores the whole visible form at once.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("YTaddon", editTextYT.getText().toString());
            editor.putString("RMBaddon", editTextRmb.getText().toString());
            editor.putString("BITaddon", editTextBit.getText().toString());
            editor.putString("ODYaddon", editTextOdy.getText().toString());
            editor.putString("VIMaddon", editTextVim.getText().toString());
            editor.putString("DAYaddon", editTextDay.getText().toString());
            editor.putString("AMZaddon", editTextAmazon.getText().toString());
            editor.putString("TWIaddon", editTextTwitch.getText().toString());
            editor.putString("JOYaddon", editTextJoyn.getText().toString());
            editor.putBoolean("RumbleDirect", rumbleCheckBox.isChecked());
            editor.putBoolean("BitchuteDirect", bitchuteCheckBox.isChecked());
            editor.putBoolean("OdyseeDirect", odyseeCheckBox.isChecked());
            // commit writes synchronously and returns whether it succeeded; on failure no message
            // is shown and the fields keep their unsaved text.
            boolean success = editor.commit();
            if(success) {
                Toast.makeText(requireContext(), "Saved ", Toast.LENGTH_SHORT).show();
            }
        });

        // Cancel button listener
        cancelButton.setOnClickListener(view -> {
            // Cancel discards unsaved text by reloading each field from preferences with the same
            // defaults as at startup. Checkboxes are not reset here because their listeners have
            // already stored each toggle.
            editTextYT.setText(prefs.getString("YTaddon", getResources().getString(R.string.youtube_plugin)));
            editTextRmb.setText(prefs.getString("RMBaddon", getResources().getString(R.string.rumble_plugin)));
            editTextBit.setText(prefs.getString("BITaddon", getResources().getString(R.string.bitchute_plugin)));
            editTextOdy.setText(prefs.getString("ODYaddon", getResources().getString(R.string.odysee_plugin)));
            editTextVim.setText(prefs.getString("VIMaddon", getResources().getString(R.string.vimeo_plugin)));
            editTextDay.setText(prefs.getString("DAYaddon", getResources().getString(R.string.dailymotion_plugin)));
            editTextAmazon.setText(prefs.getString("AMZaddon", getResources().getString(R.string.amazon_plugin)));
            editTextTwitch.setText(prefs.getString("TWIaddon", getResources().getString(R.string.twitch_plugin)));
            editTextJoyn.setText(prefs.getString("JOYaddon", getResources().getString(R.string.joyn_plugin)));
            cancelButton.requestFocus();
        });

        // Rumble direct mode toggle
        rumbleCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
            // Each toggle is persisted at once, independent of the Save button, so Cancel cannot
            // undo it.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("RumbleDirect", rumbleCheckBox.isChecked());
            boolean success = editor.commit();
            if(success) {
                Toast.makeText(requireContext(), "Saved ", Toast.LENGTH_SHORT).show();
            }
        });

        // Bitchute direct mode toggle
        bitchuteCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("BitchuteDirect", bitchuteCheckBox.isChecked());
            boolean success = editor.commit();
            if(success) {
                Toast.makeText(requireContext(), "Saved", Toast.LENGTH_SHORT).show();
            }
            // Visibility follows the new state in both directions, mirroring the startup check
            // above.
            if (bitchuteCheckBox.isChecked()) {
                editTextBit.setVisibility(View.GONE);
            } else {
                editTextBit.setVisibility(View.VISIBLE);
            }
        });

        // Odysee direct mode toggle
        odyseeCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("OdyseeDirect", odyseeCheckBox.isChecked());
            boolean success = editor.commit();
            if(success) {
                Toast.makeText(requireContext(), "Saved", Toast.LENGTH_SHORT).show();
            }
            // Same rule as Bitchute: checking direct mode hides the Odysee plugin field,
            // unchecking shows it again.
            if (odyseeCheckBox.isChecked()) {
                editTextOdy.setVisibility(View.GONE);
            } else {
                editTextOdy.setVisibility(View.VISIBLE);
            }
        });

        // Spinner entries come from the video_resolution array resource; the stored preference is
        // the position in this list, not the label.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(requireContext(),R.array.video_resolution,android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRumbleRes.setAdapter(adapter);
        // Selection must follow setAdapter, which resets it
        spinnerRumbleRes.setSelection(prefs.getInt("RumbleRes",1));

        // Spinner calls onItemSelected after the initial layout with the restored position, so the
        // same value is written back once at startup.
        spinnerRumbleRes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = resolutions[position];

                SharedPreferences.Editor editor = prefs.edit();
                // Only the position is stored. apply writes asynchronously with no success result,
                // unlike the commit used by the other controls.
                editor.putInt("RumbleRes", position);
                editor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SharedPreferences.Editor editor = prefs.edit();
                // If the selection disappears, the stored position is reset to 0, the first entry.
                editor.putInt("RumbleRes", 0);
                editor.apply();
            }
        });

        // LinkMovementMethod makes the links inside these text views respond to taps and focus.
        binding.linkRumble.setMovementMethod(LinkMovementMethod.getInstance());
        binding.linkBitchute.setMovementMethod(LinkMovementMethod.getInstance());
        binding.linkOdysee.setMovementMethod(LinkMovementMethod.getInstance());
        binding.linkYoutube.setMovementMethod(LinkMovementMethod.getInstance());
        binding.linkVimeo.setMovementMethod(LinkMovementMethod.getInstance());
        binding.linkPrime.setMovementMethod(LinkMovementMethod.getInstance());
        binding.linkTwitch.setMovementMethod(LinkMovementMethod.getInstance());
        binding.linkJoyn.setMovementMethod(LinkMovementMethod.getInstance());

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the binding is dropped here to release the
        // destroyed view hierarchy; the listeners use the local views captured in onCreateView,
        // not this field.
        binding = null;
    }
}
