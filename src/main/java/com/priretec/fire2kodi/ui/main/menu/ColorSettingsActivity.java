/*
 * Lets the user choose four preview colors: background and text, each for normal and for marked
 * items. Each color is saved as a "#AARRGGBB" string in the default preferences, with a "_dark" or
 * "_light" key suffix that follows the night mode active at startup. Each button opens a
 * ColorPickerDialog seeded with the current value; its callback saves the choice and calls
 * applyCardColors, which re-reads all four keys and repaints the two preview cards. A menu action,
 * after confirmation, removes the color keys of both modes, so the color resource defaults appear
 * again.
 */
package com.priretec.fire2kodi.ui.main.menu;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.priretec.fire2kodi.R;

public class ColorSettingsActivity extends AppCompatActivity  {

	public SharedPreferences preferences;
	/**
	 * A single editor serves the whole activity, used by both the picker callback and the reset
	 * dialog; each apply() writes whatever changes are pending.
	 */
	public SharedPreferences.Editor editor;

	/**
	 * Set once in onCreate; it decides which suffixed set of keys is read and written.
	 */
	public boolean isDarkMode;

	public MaterialCardView cardViewNormal;
	public MaterialCardView cardViewMarked;
	public TextView cardNormalText;
	public TextView cardMarkedText;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_color_settings);

		setSupportActionBar(findViewById(R.id.topAppBar));
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();

		// Prüfen, ob Dark Mode aktiv ist
		isDarkMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;

		MaterialToolbar toolbar = findViewById(R.id.topAppBar);
		setSupportActionBar(toolbar);

		if (getSupportActionBar() != null)
			getSupportActionBar().setDisplayShowHomeEnabled(true);

		// Vorschau-Card für normale Elemente
		cardViewNormal = findViewById(R.id.cardViewNormal);
		cardViewMarked = findViewById(R.id.cardViewMarked);
		cardNormalText = findViewById(R.id.cardNormalText);
		cardMarkedText = findViewById(R.id.cardMarkedText);

		// This only logs; applyCardColors checks each view for null, so missing views are skipped
		// and nothing crashes.
		if (cardViewNormal == null || cardViewMarked == null) {
			System.out.println("ERROR: CardViews wurden nicht gefunden!");
		}

		// Buttons für normale Elemente
		findViewById(R.id.btnBackNormal).setOnClickListener(v -> showColorPicker("background_normal"));
		findViewById(R.id.btnTextNormal).setOnClickListener(v -> showColorPicker("text_normal"));

		// Buttons für markierte Elemente
		findViewById(R.id.btnBackMarked).setOnClickListener(v -> showColorPicker("background_marked"));
		findViewById(R.id.btnTextMarked).setOnClickListener(v -> showColorPicker("text_marked"));

		// Must come after the findViewById calls, because the preview views stay null until then
		// and would be skipped.
		applyCardColors();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.color_settings_menu, menu);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_reset_colors) {
			MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
			builder.setTitle(R.string.reset_colors_question);
			builder.setMessage(R.string.reset_colors_text);

			// Only the color keys of both modes are removed; applyCardColors then falls back to
			// the defaults.
			builder.setPositiveButton(R.string.reset_colors, (dialog, which) -> {
				// Standardwerte wiederherstellen
				for (String part : new String[]{"background_normal", "text_normal", "background_marked", "text_marked"}) {
					// For "text_marked" this removes "item_text_marked_dark" and
					// "item_text_marked_light", so the reset also clears the mode that is not
					// active.
					editor.remove("item_" + part + "_dark").remove("item_" + part + "_light");
				}
				editor.apply();

				// UI neu laden
				applyCardColors();
			});

			builder.setNegativeButton(R.string.cancel, null);
			builder.show();

			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	/**
	 * %08X prints the int's bits as eight hex digits, so opaque red (0xFFFF0000, a negative int)
	 * becomes "#FFFF0000".
	 */
	public final String getHexColor(int colorId) {
		return String.format("#%08X", getColor(colorId)); // ARGB Format
	}

	/**
	 * Matching by substring lets both a bare key like "item_text_marked" and a suffixed one like
	 * "item_text_marked_light" map to the same resource; a key matching none of the four falls
	 * back to the primary color.
	 */
	public final String getDefaultHexColor(String key) {
		// Standardfarben aus colors.xml abrufen, falls nicht gespeichert
		int defaultColor;
		if    (key.contains("background_normal")) defaultColor = R.color.item_background_normal;
		else if (key.contains("background_marked")) defaultColor = R.color.item_background_marked;
		else if (key.contains("text_normal")) defaultColor = R.color.item_text_normal;
		else if (key.contains("text_marked")) defaultColor = R.color.item_text_marked;
		else defaultColor = R.color.primary;

		return String.format("#%08X", getColor(defaultColor)); // Direkt in ARGB zurückgeben
	}

	/**
	 * Color.parseColor throws IllegalArgumentException if a stored string is not in a form it
	 * accepts, such as "#RRGGBB" or "#AARRGGBB".
	 */
	public final void applyCardColors() {
		// Prüfen, ob Dark Mode aktiv ist
		String suffix = isDarkMode ? "_dark" : "_light";

		// Gespeicherte Farben abrufen (mit Fallback auf Standardfarben)
		String normalBackground = preferences.getString("item_background_normal" + suffix, getDefaultHexColor("item_background_normal"));
		String normalText = preferences.getString("item_text_normal" + suffix, getDefaultHexColor("item_text_normal"));
		String markedBackground = preferences.getString("item_background_marked" + suffix, getDefaultHexColor("item_background_marked"));
		String markedText = preferences.getString("item_text_marked" + suffix, getDefaultHexColor("item_text_marked"));

		// Live-Vorschau für normale Farben
		if (cardViewNormal != null) {
			cardViewNormal.setCardBackgroundColor(Color.parseColor(normalBackground));
		}
		if (cardNormalText != null) {
			cardNormalText.setTextColor(Color.parseColor(normalText));
		}

		// Live-Vorschau für markierte Farben
		if (cardViewMarked != null) {
			cardViewMarked.setCardBackgroundColor(Color.parseColor(markedBackground));
		}
		if (cardMarkedText != null) {
			cardMarkedText.setTextColor(Color.parseColor(markedText));
		}

		// UI sofort aktualisieren, um sicherzustellen, dass die Farben wirklich angezeigt werden
		if (cardViewNormal != null) cardViewNormal.invalidate();
		if (cardViewMarked != null) cardViewMarked.invalidate();
	}

	/**
	 * key is the bare part, such as "text_normal", which becomes "item_text_normal_dark" in night
	 * mode.
	 */
	public final void showColorPicker(String key) {
		// Prüfen, ob Dark Mode aktiv ist
		String finalKey = "item_" + key + (isDarkMode ? "_dark" : "_light");

		// Gespeicherten Farbwert abrufen (ohne Standardwerte zu beschädigen)
		String savedColor = preferences.getString(finalKey, getDefaultHexColor(finalKey));

		// ✅ ColorPicker mit gespeicherter Farbe starten
		ColorPickerDialog colorPicker = new ColorPickerDialog(this, colorHex -> {
			// The chosen hex string is stored as is and then passed to Color.parseColor, so the
			// picker must deliver a format parseColor accepts.
			editor.putString(finalKey, colorHex).apply();
			applyCardColors();  // SOFORT anwenden!
		});

		colorPicker.setInitialColor(savedColor);
		colorPicker.show();
	}
}
