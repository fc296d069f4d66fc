package com.priretec.fire2kodi.ui.main.menu;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.priretec.fire2kodi.R;

/**
 * Lists the languages the app has strings for; each button's tag is its language tag. The choice
 * is kept where GlobalApplication reads it at start and applied at once.
 */
public class LanguageActivity extends AppCompatActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_language);

		setSupportActionBar(findViewById(R.id.topAppBar));
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		SharedPreferences settings = getSharedPreferences("vushio_settings", MODE_PRIVATE);
		RadioGroup languages = findViewById(R.id.languageGroup);
		((RadioButton) languages.findViewWithTag(settings.getString("app_language", "en"))).setChecked(true);

		languages.setOnCheckedChangeListener((group, checkedId) -> {
			String lang = (String) group.findViewById(checkedId).getTag();
			settings.edit().putString("app_language", lang).apply();
			AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(lang));
		});
	}

	@Override
	public final boolean onSupportNavigateUp() {
		finish();
		return true;
	}
}
