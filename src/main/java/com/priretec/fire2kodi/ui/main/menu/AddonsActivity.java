/*
 * Settings screen for the addon names used for the supported video sites, plus two "direct link"
 * switches for Bitchute and Odysee. Each name is stored in the default shared preferences under
 * its own key, such as "YTaddon". Each text field opens with its saved value, or with a string
 * resource default when nothing has been saved yet. A checked direct box hides that site's addon
 * field, both when the screen opens and whenever the box is toggled. Save writes every field and
 * both boxes and closes the screen; Cancel and the up arrow close it without writing anything.
 */
package com.priretec.fire2kodi.ui.main.menu;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.preference.PreferenceManager;

import com.priretec.fire2kodi.R;
import com.priretec.fire2kodi.databinding.ActivityAddonsBinding;

import java.util.Objects;

public class AddonsActivity extends AppCompatActivity {

	public ActivityAddonsBinding binding;
	public SharedPreferences preferences;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Edge-to-Edge-Darstellung aktivieren
		EdgeToEdge.enable(this);

		binding = ActivityAddonsBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		setSupportActionBar(findViewById(R.id.topAppBar));
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		// The window shrinks when the keyboard opens, so the lower edit fields stay reachable.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		ConstraintLayout mainLayout = binding.main;
		// Edge-to-edge lets content draw under the status and navigation bars, so the root is
		// padded by their sizes; returning the insets unchanged still passes them on to the child
		// views.
		ViewCompat.setOnApplyWindowInsetsListener(mainLayout, (v, insets) -> {
			Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
			v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
			return insets;
		});

		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		/* YouTube-Addon */
		binding.editTextYT.setText(preferences.getString("YTaddon", getString(R.string.youtube_plugin)));

		/* Rumble-Addon */
		binding.editTextRmb.setText(preferences.getString("RMBaddon", getString(R.string.rumble_plugin)));

		/* Bitchute-Addon */
		binding.editTextBit.setText(preferences.getString("BITaddon", getString(R.string.bitchute_plugin)));

		/* Odysee-Addon */
		binding.editTextOdy.setText(preferences.getString("ODYaddon", getString(R.string.odysee_plugin)));

		/* Vimeo-Addon */
		binding.editTextVim.setText(preferences.getString("VIMaddon", getString(R.string.vimeo_plugin)));

		/* Dailymotion-Addon */
		binding.editTextDay.setText(preferences.getString("DAYaddon", getString(R.string.dailymotion_plugin)));

		/* AmazonPrime-Addon */
		binding.editTextAmazon.setText(preferences.getString("AMZaddon", getString(R.string.amazon_plugin)));

		/* Twitch-Addon */
		binding.editTextTwitch.setText(preferences.getString("TWIaddon", getString(R.string.twitch_plugin)));

		/* Joyn-Addon */
		binding.editTextJoyn.setText(preferences.getString("JOYaddon", getString(R.string.joyn_plugin)));

		// Anzeige "direkter oder indirekter Videolink"

		final boolean defaultBitchute = preferences.getBoolean("BitchuteDirect", true);
		// Both flags default to true, so on first start both boxes are checked and the Bitchute
		// and Odysee fields are hidden.
		final boolean defaultOdysee   = preferences.getBoolean("OdyseeDirect",   true);

		binding.checkBoxBitchute.setChecked(defaultBitchute);
		binding.checkBoxOdysee.setChecked(defaultOdysee);

		// Visibility is set by hand here because setChecked above ran before the change listeners
		// were attached, so no listener has fired yet.
		binding.editTextBit.setVisibility(defaultBitchute ? View.GONE : View.VISIBLE);
		binding.editTextOdy.setVisibility(defaultOdysee   ? View.GONE : View.VISIBLE);

		// Save writes all nine addon names, hidden fields included, and the two direct boxes, and
		// then closes the screen.
		// requireNonNull throws if a field returns null text.
		binding.buttonSave.setOnClickListener(v -> {
			// One editor gathers every change; each apply() queues an asynchronous write of what
			// is pending so far, and BitchuteDirect has no apply() of its own, so it is written
			// together with OdyseeDirect by the last one.
			SharedPreferences.Editor editor = preferences.edit();

			/* YouTube-Addon */
			editor.putString("YTaddon", Objects.requireNonNull(binding.editTextYT.getText()).toString()).apply();

			/* Rumble-Addon */
			editor.putString("RMBaddon", Objects.requireNonNull(binding.editTextRmb.getText()).toString()).apply();

			/* Bitchute-Addon */
			editor.putString("BITaddon", Objects.requireNonNull(binding.editTextBit.getText()).toString()).apply();

			/* Odysee-Addon */
			editor.putString("ODYaddon", Objects.requireNonNull(binding.editTextOdy.getText()).toString()).apply();

			/* Vimeo-Addon */
			editor.putString("VIMaddon", Objects.requireNonNull(binding.editTextVim.getText()).toString()).apply();

			/* Dailymotion-Addon */
			editor.putString("DAYaddon", Objects.requireNonNull(binding.editTextDay.getText()).toString()).apply();

			/* AmazonPrime-Addon */
			editor.putString("AMZaddon", Objects.requireNonNull(binding.editTextAmazon.getText()).toString()).apply();

			/* Twitch-Addon */
			editor.putString("TWIaddon", Objects.requireNonNull(binding.editTextTwitch.getText()).toString()).apply();

			/* Joyn-Addon */
			editor.putString("JOYaddon", Objects.requireNonNull(binding.editTextJoyn.getText()).toString()).apply();

			/* Direkte Videolinks */
			editor.putBoolean("BitchuteDirect", binding.checkBoxBitchute.isChecked());
			editor.putBoolean("OdyseeDirect", binding.checkBoxOdysee.isChecked()).apply();

			// Closing right after apply() is fine, because the write finishes in the background.
			finish();
		});

		// Nothing is written on Cancel, so edits made on this screen are dropped.
		binding.buttonCancel.setOnClickListener(v -> finish());

		// Hiding a field leaves its text in place, so Save still stores whatever it holds.
		binding.checkBoxBitchute.setOnCheckedChangeListener((buttonView, isChecked) ->
				binding.editTextBit.setVisibility(isChecked ? View.GONE : View.VISIBLE));

		binding.checkBoxOdysee.setOnCheckedChangeListener((buttonView, isChecked) ->
				binding.editTextOdy.setVisibility(isChecked ? View.GONE : View.VISIBLE));

		// Links anklickbar machen
		binding.linkRumble.setMovementMethod(LinkMovementMethod.getInstance());
		binding.linkBitchute.setMovementMethod(LinkMovementMethod.getInstance());
		binding.linkOdysee.setMovementMethod(LinkMovementMethod.getInstance());
		binding.linkYoutube.setMovementMethod(LinkMovementMethod.getInstance());
		binding.linkVimeo.setMovementMethod(LinkMovementMethod.getInstance());
		binding.linkPrime.setMovementMethod(LinkMovementMethod.getInstance());
		binding.linkTwitch.setMovementMethod(LinkMovementMethod.getInstance());
		binding.linkJoyn.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Up navigation behaves like Cancel: it closes the screen without saving.
	 */
	@Override
	public final boolean onSupportNavigateUp() {
		finish();
		return true;
	}
}
