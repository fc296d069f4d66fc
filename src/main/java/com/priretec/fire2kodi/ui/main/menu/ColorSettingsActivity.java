package com.priretec.fire2kodi.ui.main.menu;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.priretec.fire2kodi.R;

import unnamed.a90;
import unnamed.f5;
import unnamed.fc;
import unnamed.gc;
import unnamed.hc;
import unnamed.k2;
import unnamed.ow;
import unnamed.su;
import unnamed.y3;

/**
 * Edits four item colors, stored as "#AARRGGBB" strings under keys "item_<part>_dark" or
 * "item_<part>_light". Night and day mode therefore keep separate color sets.
 */
public class ColorSettingsActivity extends y3  {

	public SharedPreferences preferences;
	public SharedPreferences.Editor editor;

	public boolean isDarkMode;

	public MaterialCardView cardViewNormal;
	public MaterialCardView cardViewMarked;
	public TextView cardNormalText;
	public TextView cardMarkedText;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_color_settings);

		t((MaterialToolbar) findViewById(R.id.topAppBar));
		if (l() != null) {
			l().e0(true);
		}

		preferences = su.q(this);
		editor = preferences.edit();

		// Prüfen, ob Dark Mode aktiv ist
		isDarkMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;

		MaterialToolbar toolbar = findViewById(R.id.topAppBar);
		t(toolbar);

		if (l() != null)
			l().i0();

		// Vorschau-Card für normale Elemente
		cardViewNormal = findViewById(R.id.cardViewNormal);
		cardViewMarked = findViewById(R.id.cardViewMarked);
		cardNormalText = findViewById(R.id.cardNormalText);
		cardMarkedText = findViewById(R.id.cardMarkedText);

		// This only logs; later code null-checks these views, so a missing card is skipped instead
		// of crashing.
		if (cardViewNormal == null || cardViewMarked == null) {
			System.out.println("ERROR: CardViews wurden nicht gefunden!");
		}

		// Buttons für normale Elemente
		findViewById(R.id.btnBackNormal).setOnClickListener(v -> showColorPicker("background_normal"));
		findViewById(R.id.btnTextNormal).setOnClickListener(v -> showColorPicker("text_normal"));

		// Buttons für markierte Elemente
		findViewById(R.id.btnBackMarked).setOnClickListener(v -> showColorPicker("background_marked"));
		findViewById(R.id.btnTextMarked).setOnClickListener(v -> showColorPicker("text_marked"));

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
			ow builder = new ow(this);
			k2 params = (k2) builder.b;
			params.d = params.a.getText(R.string.reset_colors_question);
			params.f = params.a.getText(R.string.reset_colors_text);

			// clear() removes every key in these preferences, not only the color keys.
			// applyCardColors then falls back to the defaults.
			builder.h(R.string.reset_colors, (dialog, which) -> {
				// Standardwerte wiederherstellen
				editor.clear().apply();

				// UI neu laden
				applyCardColors();
			});

			builder.g();
			builder.f();

			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final boolean s() {
		finish();
		return true;
	}

	public final String getHexColor(int colorId) {
		// "%08X" always gives 8 hex digits with alpha first, e.g. 0xFF2196F3 becomes "#FF2196F3",
		// which Color.parseColor accepts.
		return String.format("#%08X", getColor(colorId)); // ARGB Format
	}

	/**
	 * Matching uses contains, so both short keys and full keys such as "item_text_marked_dark"
	 * resolve. Any unmatched key falls back to the primary color.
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
			// A stored string that Color.parseColor cannot read throws here; only the picker path
			// catches that case.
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

	public final void showColorPicker(String key) {
		// Prüfen, ob Dark Mode aktiv ist
		String finalKey = a90.k("item_", key, isDarkMode ? "_dark" : "_light");

		// Gespeicherten Farbwert abrufen (ohne Standardwerte zu beschädigen)
		String savedColor = preferences.getString(finalKey, getDefaultHexColor(finalKey));

		// ✅ ColorPicker mit gespeicherter Farbe starten
		f5 colorPicker = new f5(this, colorHex -> {
			// The choice is stored under the mode-specific key and the preview cards are repainted
			// at once.
			editor.putString(finalKey, colorHex).apply();
			applyCardColors();  // SOFORT anwenden!
		});

		try {
			// If the saved string does not parse, the picker still opens with a fixed fallback
			// color.
			colorPicker.b = Color.parseColor(savedColor);
		} catch (Exception e) {
			colorPicker.b = 0xFF2196F3; // Falls Fehler, Standardfarbe setzen
		}

		// Dialog mit Vorschau, Hex-Anzeige und ARGB-Reglern aufbauen
		ColorSettingsActivity pickerActivity = (ColorSettingsActivity) colorPicker.c;
		View dialogView = LayoutInflater.from(pickerActivity).inflate(R.layout.dialog_color_picker, null);
		View colorPreview = dialogView.findViewById(R.id.dialog_color_preview);
		TextView hexText = (TextView) dialogView.findViewById(R.id.tv_hex);
		Slider sliderRed = (Slider) dialogView.findViewById(R.id.slider_red);
		Slider sliderGreen = (Slider) dialogView.findViewById(R.id.slider_green);
		Slider sliderBlue = (Slider) dialogView.findViewById(R.id.slider_blue);
		Slider sliderAlpha = (Slider) dialogView.findViewById(R.id.slider_alpha);

		// Each slider starts at one channel of the start color, a value from 0 to 255.
		sliderRed.setValue(Color.red(colorPicker.b));
		sliderGreen.setValue(Color.green(colorPicker.b));
		sliderBlue.setValue(Color.blue(colorPicker.b));
		sliderAlpha.setValue(Color.alpha(colorPicker.b));

		colorPicker.f(colorPreview, hexText);
		colorPreview.post(new fc(colorPicker, colorPreview, hexText, (byte) 0));
		colorPreview.postDelayed(new fc(colorPicker, colorPreview, hexText, (byte) 1), 100L);

		// One shared listener serves all four sliders, so any change rebuilds the preview from all
		// channels.
		gc sliderListener = new gc(colorPicker, sliderAlpha, sliderRed, sliderGreen, sliderBlue, colorPreview, hexText);
		sliderRed.o.add(sliderListener);
		sliderGreen.o.add(sliderListener);
		sliderBlue.o.add(sliderListener);
		sliderAlpha.o.add(sliderListener);

		ow dialogBuilder = new ow(pickerActivity);
		k2 params = (k2) dialogBuilder.b;
		params.d = "Farbe ausw\u00e4hlen";
		params.n = dialogView;
		dialogBuilder.i("\u00dcbernehmen", new hc(colorPicker, (byte) 0));
		params.i = "Abbrechen";
		params.j = null;
		dialogBuilder.f();
	}
}
