package com.priretec.fire2kodi.ui.main.menu;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.priretec.fire2kodi.BuildConfig;
import com.priretec.fire2kodi.R;
import com.priretec.fire2kodi.databinding.FragmentKodidevBinding;
import com.priretec.fire2kodi.processing.declarations.ActiveDeviceManager;

import unnamed.DeviceToggleListener;

/**
 * Screen for the two Kodi devices: address and login of each, which one is active, and the
 * developer switch. Keys and defaults are the ones ActiveDeviceManager reads; device 2 uses the
 * same keys with a trailing "2".
 */
public class DeviceActivity extends AppCompatActivity {

	public FragmentKodidevBinding binding;
	public ActiveDeviceManager deviceSettings;
	public SharedPreferences preferences;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = FragmentKodidevBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		setSupportActionBar(findViewById(R.id.topAppBar));
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		deviceSettings = ActiveDeviceManager.getInstance(this);

		/* Kodi 1 */
		binding.eTxtKodiIP.setText(preferences.getString("KodiIP", "127.0.0.1"));
		binding.eTxtPort.setText(preferences.getString("Kodiport", "8080"));
		binding.eTxtUser.setText(preferences.getString("Kodiuser", "kodi"));
		binding.eTxtPwd.setText(preferences.getString("KodiPwd", ""));
		binding.btnSave.setOnClickListener(v ->
				saveDevice("", binding.eTxtKodiIP, binding.eTxtPort, binding.eTxtUser, binding.eTxtPwd));

		/* Kodi 2 */
		binding.eTxtKodiIP2.setText(preferences.getString("KodiIP2", "127.0.0.1"));
		binding.eTxtPort2.setText(preferences.getString("Kodiport2", "8080"));
		binding.eTxtUser2.setText(preferences.getString("Kodiuser2", "kodi"));
		binding.eTxtPwd2.setText(preferences.getString("KodiPwd2", ""));
		binding.btnSave2.setOnClickListener(v ->
				saveDevice("2", binding.eTxtKodiIP2, binding.eTxtPort2, binding.eTxtUser2, binding.eTxtPwd2));

		// The boxes show the active device (any id but 1 is device 2, as in ActiveDeviceManager)
		// and are set before their listeners, so opening the screen switches nothing.
		int device = deviceSettings.getCurrentDeviceId();
		binding.checkBox1.setChecked(device == 1);
		binding.checkBox2.setChecked(device != 1);
		binding.checkBox1.setOnCheckedChangeListener(new DeviceToggleListener(this, (byte) 0));
		binding.checkBox2.setOnCheckedChangeListener(new DeviceToggleListener(this, (byte) 1));

		/* Developer mode: the video list offers to edit plugin strings */
		binding.swAutoPlay.setChecked(preferences.getBoolean("swDeveloper", false));
		binding.swAutoPlay.setOnCheckedChangeListener(new DeviceToggleListener(this, (byte) 2));

		binding.textVersion.setText(getString(R.string.version, BuildConfig.VERSION_NAME));
	}

	// Stores one device and reloads the devices, so the next request goes to the new address.
	private void saveDevice(String suffix, EditText ip, EditText port, EditText user, EditText pwd) {
		preferences.edit()
				.putString("KodiIP" + suffix, ip.getText().toString())
				.putString("Kodiport" + suffix, port.getText().toString())
				.putString("Kodiuser" + suffix, user.getText().toString())
				.putString("KodiPwd" + suffix, pwd.getText().toString())
				.apply();
		deviceSettings.refreshDevicesFromPreferences();
	}

	@Override
	public final boolean onSupportNavigateUp() {
		finish();
		return true;
	}
}
