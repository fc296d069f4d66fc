/*
 * Shows the settings screen for the addon plugin strings of each video site, the per-site "direct"
 * checkboxes and a resolution choice. All of them are stored in the default SharedPreferences
 * under keys such as "YTaddon", "BannedDirect" and "RumbleRes". Text fields are only saved by the
 * Save button, and Cancel reloads them from storage. Checkboxes save as soon as they change and
 * are saved again by Save, while the spinner saves on every selection. The "BannedDirect" value
 * written here is the one the extractors read.
 */
package com.priretec.fire2kodi.ui.main;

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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.priretec.fire2kodi.R;
import com.priretec.fire2kodi.databinding.FragmentAddonsBinding;

public class KodiAddonsFragment extends Fragment {

    /**
     * Key that newInstance writes into the arguments and onCreate reads back.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Valid only between onCreateView and onDestroyView, where it is set to null.
     */
    private FragmentAddonsBinding binding;

    /**
     * Indexed by spinner position: 0 is "1080" and 4 is "240". It is only read in onItemSelected.
     */
    private final String[] resolutions = {"1080", "720", "480", "360", "240"};



    /**
     * The index goes into the fragment arguments, which the framework restores when it recreates
     * the fragment.
     */
    public static KodiAddonsFragment newInstance(int index) {
        KodiAddonsFragment fragment = new KodiAddonsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageViewModel pageViewModel = new ViewModelProvider(this).get(PageViewModel.class);
        // Falls back to 1 when the fragment was built without arguments.
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // Same default preferences file that the extractors read, so values saved here take effect
        // there.
        SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(requireContext());

        binding = FragmentAddonsBinding.inflate(inflater, container, false);
        ConstraintLayout root = binding.getRoot();


        EditText editTextYT = binding.editTextYT;
        // Each field shows the stored value, or the string resource default when the key has never
        // been saved.
        editTextYT.setText(preferences.getString("YTaddon", getResources().getString(R.string.youtube_plugin)));

        EditText editTextRmb = binding.editTextRmb;
        editTextRmb.setText(preferences.getString("RMBaddon", getResources().getString(R.string.rumble_plugin)));

        EditText editTextBit = binding.editTextBit;
        editTextBit.setText(preferences.getString("BITaddon", getResources().getString(R.string.bitchute_plugin)));

        EditText editTextOdy = binding.editTextOdy;
        editTextOdy.setText(preferences.getString("ODYaddon", getResources().getString(R.string.odysee_plugin)));

        EditText editTextVim = binding.editTextVim;
        editTextVim.setText(preferences.getString("VIMaddon", getResources().getString(R.string.vimeo_plugin)));

        EditText editTextDay = binding.editTextDay;
        editTextDay.setText(preferences.getString("DAYaddon", getResources().getString(R.string.dailymotion_plugin)));

        EditText editTextAmazon = binding.editTextAmazon;
        editTextAmazon.setText(preferences.getString("AMZaddon", getResources().getString(R.string.amazon_plugin)));

        EditText editTextTwitch = binding.editTextTwitch;
        editTextTwitch.setText(preferences.getString("TWIaddon", getResources().getString(R.string.twitch_plugin)));

        Button buttonSave = binding.buttonSave;

        Button buttonCancel = binding.buttonCancel;

        CheckBox checkBoxBanned = binding.checkBoxBanned;
        // This screen treats an unset "BannedDirect" as checked, while the Banned extractor treats
        // it as false.
        checkBoxBanned.setChecked(preferences.getBoolean("BannedDirect", true));

        CheckBox checkBoxRumble = binding.checkBoxRumble;
        checkBoxRumble.setChecked(preferences.getBoolean("RumbleDirect", false));

        CheckBox checkBoxBitchute = binding.checkBoxBitchute;
        checkBoxBitchute.setChecked(preferences.getBoolean("BitchuteDirect", false));
        // The Bitchute addon field is hidden while direct mode is on. Its listener below keeps
        // this in step later.
        if ( checkBoxBitchute.isChecked() ) {
            editTextBit.setVisibility(View.GONE);
        }

        CheckBox checkBoxOdysee = binding.checkBoxOdysee;
        checkBoxOdysee.setChecked(preferences.getBoolean("OdyseeDirect", false));
        if ( checkBoxOdysee.isChecked() ) {
            editTextOdy.setVisibility(View.GONE);
        }

        Spinner spinnerRumbleRes = binding.spinnerRumbleRes;
        // Read now but applied only after the spinner's adapter is set.
        int selectedItemPosition = preferences.getInt("RumbleRes", 1); // Default is ~720 @index 1

        // Writes all eight text fields and all four checkboxes in one commit. commit() writes
        // synchronously and returns success, and the toast appears only when it succeeds.
        buttonSave.setOnClickListener(view -> {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("YTaddon", editTextYT.getText().toString());
            editor.putString("RMBaddon", editTextRmb.getText().toString());
            editor.putString("BITaddon", editTextBit.getText().toString());
            editor.putString("ODYaddon", editTextOdy.getText().toString());
            editor.putString("VIMaddon", editTextVim.getText().toString());
            editor.putString("DAYaddon", editTextDay.getText().toString());
            editor.putString("AMZaddon", editTextAmazon.getText().toString());
            editor.putString("TWIaddon", editTextTwitch.getText().toString());
            editor.putBoolean("BannedDirect", checkBoxBanned.isChecked());
            editor.putBoolean("RumbleDirect", checkBoxRumble.isChecked());
            editor.putBoolean("BitchuteDirect", checkBoxBitchute.isChecked());
            editor.putBoolean("OdyseeDirect", checkBoxOdysee.isChecked());

            if (editor.commit()) {
                Toast.makeText(requireContext(), "Saved ", Toast.LENGTH_SHORT).show();
            }
        });

        // Only the text fields are reset, because the checkboxes have already been saved by their
        // own listeners.
        buttonCancel.setOnClickListener(view -> {
            // Restore values
            editTextYT.setText(preferences.getString("YTaddon", getResources().getString(R.string.youtube_plugin)));
            editTextRmb.setText(preferences.getString("RMBaddon", getResources().getString(R.string.rumble_plugin)));
            editTextBit.setText(preferences.getString("BITaddon", getResources().getString(R.string.bitchute_plugin)));
            editTextOdy.setText(preferences.getString("ODYaddon", getResources().getString(R.string.odysee_plugin)));
            editTextVim.setText(preferences.getString("VIMaddon", getResources().getString(R.string.vimeo_plugin)));
            editTextDay.setText(preferences.getString("DAYaddon", getResources().getString(R.string.dailymotion_plugin)));
            editTextAmazon.setText(preferences.getString("AMZaddon", getResources().getString(R.string.amazon_plugin)));
            editTextTwitch.setText(preferences.getString("TWIaddon", getResources().getString(R.string.twitch_plugin)));

            // Drop focus from editing views
            buttonCancel.requestFocus();

        });

        // These listeners are attached after setChecked above, so restoring the saved states does
        // not trigger saves or toasts.
        checkBoxRumble.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("RumbleDirect", checkBoxRumble.isChecked());
            if (editor.commit()) {
                Toast.makeText(requireContext(), "Saved ", Toast.LENGTH_SHORT).show();
            }
        });

        checkBoxBanned.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("BannedDirect", checkBoxBanned.isChecked());
            if (editor.commit()) {
                Toast.makeText(requireContext(), "Saved", Toast.LENGTH_SHORT).show();
            }
        });

        checkBoxBitchute.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("BitchuteDirect", checkBoxBitchute.isChecked());
            if (editor.commit()) {
                Toast.makeText(requireContext(), "Saved", Toast.LENGTH_SHORT).show();
            }
            // Visibility follows the new checked state, matching the initial hiding done above.
            if ( checkBoxBitchute.isChecked() ) {
                editTextBit.setVisibility(View.GONE);
            } else {
                editTextBit.setVisibility(View.VISIBLE);
            }
        });

        checkBoxOdysee.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("OdyseeDirect", checkBoxOdysee.isChecked());
            if (editor.commit()) {
                Toast.makeText(requireContext(), "Saved", Toast.LENGTH_SHORT).show();
            }
            // Same show/hide rule as for Bitchute, applied to the Odysee field.
            if ( checkBoxOdysee.isChecked() ) {
                editTextOdy.setVisibility(View.GONE);
            } else {
                editTextOdy.setVisibility(View.VISIBLE);
            }
        });


        // Entries come from R.array.video_resolution. Their order must match the resolutions
        // array, because only the position is stored.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                requireContext(),
                R.array.video_resolution,
                android.R.layout.simple_spinner_item
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRumbleRes.setAdapter(adapter);
        // Selection must follow setAdapter, which resets it
        spinnerRumbleRes.setSelection(selectedItemPosition);

        // Registered after setSelection, but the spinner may still report the restored position
        // once it is laid out, which writes the same value again.
        spinnerRumbleRes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedResolution = resolutions[position];
                SharedPreferences.Editor editor = preferences.edit();
                // Stores the position, not the label. For example, choosing the third entry stores
                // 2, which corresponds to "480".
                editor.putInt("RumbleRes", position);
                // apply() saves asynchronously and reports no result, so no toast is shown.
                editor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Handle the case where nothing is selected
                SharedPreferences.Editor editor = preferences.edit();
                // An empty selection stores 0, the first entry.
                editor.putInt("RumbleRes", 0);
                editor.apply();
            }
        });

        // LinkMovementMethod makes the links inside these text views clickable.
        binding.linkRumble.setMovementMethod(LinkMovementMethod.getInstance());
        binding.linkBitchute.setMovementMethod(LinkMovementMethod.getInstance());
        binding.linkOdysee.setMovementMethod(LinkMovementMethod.getInstance());
        binding.linkYoutube.setMovementMethod(LinkMovementMethod.getInstance());
        binding.linkVimeo.setMovementMethod(LinkMovementMethod.getInstance());
        binding.linkBanned.setMovementMethod(LinkMovementMethod.getInstance());

        return root;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference to the view binding so the destroyed view hierarchy can be freed
        // while the fragment itself lives on.
        binding = null;
    }

}
