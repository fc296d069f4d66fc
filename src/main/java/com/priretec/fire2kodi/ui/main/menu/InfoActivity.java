/*
 * Fills the version name into textVersion once, at creation. The rest of the screen comes from the
 * layout, and the up arrow finishes the activity.
 */
package com.priretec.fire2kodi.ui.main.menu;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.priretec.fire2kodi.BuildConfig;
import com.priretec.fire2kodi.R;

/**
 * Shows the app's name, version and what it does.
 */
public class InfoActivity extends AppCompatActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_info);

		// The layout's toolbar becomes the action bar, which gives the screen its up arrow and
		// onSupportNavigateUp.
		setSupportActionBar(findViewById(R.id.topAppBar));
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		((TextView) findViewById(R.id.textVersion)).setText(getString(R.string.version, BuildConfig.VERSION_NAME));
	}

	@Override
	public final boolean onSupportNavigateUp() {
		finish();
		return true;
	}
}
