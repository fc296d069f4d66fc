package com.priretec.fire2kodi.ui.main.menu;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.priretec.fire2kodi.R;

import java.util.Objects;

import unnamed.c;
import unnamed.gb0;
import unnamed.hb0;
import unnamed.l9;
import unnamed.mi;
import unnamed.ni;
import unnamed.oi;
import unnamed.pi;
import unnamed.qi;
import unnamed.rh0;
import unnamed.ri;
import unnamed.si;
import unnamed.su;
import unnamed.t1;
import unnamed.ti;
import unnamed.ui;
import unnamed.y3;

/**
 * Screen for editing per-service addon names kept in shared preferences under keys such as
 * "YTaddon". Each field falls back to its string resource when nothing is stored yet.
 */
public class AddonsActivity extends y3 {

	public t1 binding;
	public SharedPreferences preferences;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Edge-to-Edge-Darstellung aktivieren
		hb0 statusBarStyle = new hb0(0, 0, new gb0());
		hb0 navigationBarStyle = new hb0(-419430401, -2145707237, new gb0());
		View decorView = getWindow().getDecorView();
		// The implementation is chosen once by SDK level and cached in l9.p, so later calls reuse
		// it. Thresholds are checked from highest to lowest (35, 30, 29, 28, 26), with a fallback
		// below 26.
		ui edgeToEdgeImpl = l9.p;
		if (edgeToEdgeImpl == null) {
			int sdkVersion = Build.VERSION.SDK_INT;
			if (sdkVersion >= 35) {
				edgeToEdgeImpl = new ti();
			} else if (sdkVersion >= 30) {
				edgeToEdgeImpl = new si();
			} else if (sdkVersion >= 29) {
				edgeToEdgeImpl = new ri();
			} else if (sdkVersion >= 28) {
				edgeToEdgeImpl = new qi();
			} else if (sdkVersion >= 26) {
				edgeToEdgeImpl = new pi();
			} else {
				edgeToEdgeImpl = new oi();
			}
			l9.p = edgeToEdgeImpl;
		}
		mi systemBarsUpdater = new mi(edgeToEdgeImpl, statusBarStyle, navigationBarStyle, this, decorView);

		// Unsichtbare Hilfs-View nur einmal an die Decor-View anhängen
		ViewGroup decorGroup = (ViewGroup) decorView;
		// The helper view is tagged with the ui instance, so a child carrying such a tag means it
		// was already added. This keeps at most one helper per decor view when onCreate runs
		// again.
		boolean alreadyAttached = false;
		for (int index = 0; index < decorGroup.getChildCount(); index++) {
			View child = decorGroup.getChildAt(index);
			// A null child is treated as an index error rather than skipped.
			if (child == null) {
				throw new IndexOutOfBoundsException();
			}
			if (child.getTag() instanceof ui) {
				alreadyAttached = true;
				break;
			}
		}
		if (!alreadyAttached) {
			View helperView = new ni(systemBarsUpdater, decorGroup.getContext());
			helperView.setTag(edgeToEdgeImpl);
			// GONE and willNotDraw keep the helper from taking space or drawing.
			helperView.setVisibility(View.GONE);
			helperView.setWillNotDraw(true);
			decorGroup.addView(helperView);
		}
		// The bar styles are applied right away instead of waiting for the helper view to be laid
		// out.
		systemBarsUpdater.run();
		edgeToEdgeImpl.a(getWindow());

		View root = getLayoutInflater().inflate(R.layout.activity_addons, null, false);
		// Lookups whose result is discarded still make inflation fail fast if the layout lacks
		// that id.
		findRequiredView(root, R.id.appBarLayout2);
		MaterialButton buttonCancel = (MaterialButton) findRequiredView(root, R.id.buttonCancel);
		findRequiredView(root, R.id.button_container);
		MaterialButton buttonSave = (MaterialButton) findRequiredView(root, R.id.buttonSave);
		CheckBox checkBoxBitchute = (CheckBox) findRequiredView(root, R.id.checkBoxBitchute);
		findRequiredView(root, R.id.checkBoxKick);
		CheckBox checkBoxOdysee = (CheckBox) findRequiredView(root, R.id.checkBoxOdysee);
		findRequiredView(root, R.id.checkBoxRumble);
		findRequiredView(root, R.id.constraintLayout);
		EditText editTextAmazon = (EditText) findRequiredView(root, R.id.editTextAmazon);
		EditText editTextBit = (EditText) findRequiredView(root, R.id.editTextBit);
		EditText editTextDay = (EditText) findRequiredView(root, R.id.editTextDay);
		EditText editTextJoyn = (EditText) findRequiredView(root, R.id.editTextJoyn);
		EditText editTextOdy = (EditText) findRequiredView(root, R.id.editTextOdy);
		EditText editTextRmb = (EditText) findRequiredView(root, R.id.editTextRmb);
		EditText editTextTwitch = (EditText) findRequiredView(root, R.id.editTextTwitch);
		EditText editTextVim = (EditText) findRequiredView(root, R.id.editTextVim);
		EditText editTextYT = (EditText) findRequiredView(root, R.id.editTextYT);
		TextView linkBitchute = (TextView) findRequiredView(root, R.id.linkBitchute);
		TextView linkJoyn = (TextView) findRequiredView(root, R.id.linkJoyn);
		TextView linkOdysee = (TextView) findRequiredView(root, R.id.linkOdysee);
		TextView linkPrime = (TextView) findRequiredView(root, R.id.linkPrime);
		TextView linkRumble = (TextView) findRequiredView(root, R.id.linkRumble);
		TextView linkTwitch = (TextView) findRequiredView(root, R.id.linkTwitch);
		TextView linkVimeo = (TextView) findRequiredView(root, R.id.linkVimeo);
		TextView linkYoutube = (TextView) findRequiredView(root, R.id.linkYoutube);
		// The inflated root is itself the ConstraintLayout that becomes binding.a and the content
		// view.
		ConstraintLayout rootLayout = (ConstraintLayout) root;
		findRequiredView(root, R.id.nestedScrollView);
		findRequiredView(root, R.id.spinnerRumbleRes);
		findRequiredView(root, R.id.textView);
		findRequiredView(root, R.id.textView10);
		findRequiredView(root, R.id.textView11);
		findRequiredView(root, R.id.textView12);
		findRequiredView(root, R.id.textView13);
		findRequiredView(root, R.id.textView15);
		findRequiredView(root, R.id.textView16);
		findRequiredView(root, R.id.textView3);
		findRequiredView(root, R.id.textView4);
		findRequiredView(root, R.id.textView8);
		findRequiredView(root, R.id.topAppBar);

		// The code below reads binding fields by letter, so the argument order here must not
		// change. For example, b is Cancel, c is Save, d and e are the Bitchute and Odysee
		// checkboxes, and n is the YouTube field.
		binding = new t1(rootLayout, buttonCancel, buttonSave, checkBoxBitchute, checkBoxOdysee,
				editTextAmazon, editTextBit, editTextDay, editTextJoyn, editTextOdy, editTextRmb,
				editTextTwitch, editTextVim, editTextYT, linkBitchute, linkJoyn,
				linkOdysee, linkPrime, linkRumble, linkTwitch, linkVimeo,
				linkYoutube);
		setContentView(binding.a);

		t((MaterialToolbar) findViewById(R.id.topAppBar));
		if (l() != null) {
			l().e0(true);
		}
		// 16 is SOFT_INPUT_ADJUST_RESIZE, so the window shrinks when the keyboard opens and the
		// lower edit fields stay reachable.
		getWindow().setSoftInputMode(16);

		ConstraintLayout mainLayout = binding.a;
		rh0.c(mainLayout, new c((byte) 1));

		preferences = su.q(this);

		/* YouTube-Addon */
		binding.n.setText(preferences.getString("YTaddon", getString(R.string.youtube_plugin)));

		/* Rumble-Addon */
		binding.k.setText(preferences.getString("RMBaddon", getString(R.string.rumble_plugin)));

		/* Bitchute-Addon */
		binding.g.setText(preferences.getString("BITaddon", getString(R.string.bitchute_plugin)));

		/* Odysee-Addon */
		binding.j.setText(preferences.getString("ODYaddon", getString(R.string.odysee_plugin)));

		/* Vimeo-Addon */
		binding.m.setText(preferences.getString("VIMaddon", getString(R.string.vimeo_plugin)));

		/* Dailymotion-Addon */
		binding.h.setText(preferences.getString("DAYaddon", getString(R.string.dailymotion_plugin)));

		/* AmazonPrime-Addon */
		binding.f.setText(preferences.getString("AMZaddon", getString(R.string.amazon_plugin)));

		/* Twitch-Addon */
		binding.l.setText(preferences.getString("TWIaddon", getString(R.string.twitch_plugin)));

		/* Joyn-Addon */
		binding.i.setText(preferences.getString("JOYaddon", getString(R.string.joyn_plugin)));

		// Anzeige "direkter oder indirekter Videolink"

		final boolean defaultBitchute = preferences.getBoolean("BitchuteDirect", true);
		// When nothing is stored, direct links are assumed, so the Bitchute and Odysee addon
		// fields start hidden.
		final boolean defaultOdysee   = preferences.getBoolean("OdyseeDirect",   true);

		binding.d.setChecked(defaultBitchute);
		binding.e.setChecked(defaultOdysee);

		// A checked "direct" box hides its addon field; the listeners further down keep this in
		// sync when the box changes.
		binding.g.setVisibility(defaultBitchute ? View.GONE : View.VISIBLE);
		binding.j.setVisibility(defaultOdysee   ? View.GONE : View.VISIBLE);

		// Save writes all nine addon names, hidden fields included, and then closes the screen.
		// requireNonNull throws if a field returns null text.
		binding.c.setOnClickListener(v -> {
			SharedPreferences.Editor editor = preferences.edit();

			/* YouTube-Addon */
			editor.putString("YTaddon", Objects.requireNonNull(binding.n.getText()).toString()).apply();

			/* Rumble-Addon */
			editor.putString("RMBaddon", Objects.requireNonNull(binding.k.getText()).toString()).apply();

			/* Bitchute-Addon */
			editor.putString("BITaddon", Objects.requireNonNull(binding.g.getText()).toString()).apply();

			/* Odysee-Addon */
			editor.putString("ODYaddon", Objects.requireNonNull(binding.j.getText()).toString()).apply();

			/* Vimeo-Addon */
			editor.putString("VIMaddon", Objects.requireNonNull(binding.m.getText()).toString()).apply();

			/* Dailymotion-Addon */
			editor.putString("DAYaddon", Objects.requireNonNull(binding.h.getText()).toString()).apply();

			/* AmazonPrime-Addon */
			editor.putString("AMZaddon", Objects.requireNonNull(binding.f.getText()).toString()).apply();

			/* Twitch-Addon */
			editor.putString("TWIaddon", Objects.requireNonNull(binding.l.getText()).toString()).apply();

			/* Joyn-Addon */
			editor.putString("JOYaddon", Objects.requireNonNull(binding.i.getText()).toString()).apply();

			finish();
		});

		// Cancel closes the screen without writing anything, so edits are dropped.
		binding.b.setOnClickListener(v -> finish());

		binding.d.setOnCheckedChangeListener((buttonView, isChecked) ->
				binding.g.setVisibility(isChecked ? View.GONE : View.VISIBLE));

		binding.e.setOnCheckedChangeListener((buttonView, isChecked) ->
				binding.j.setVisibility(isChecked ? View.GONE : View.VISIBLE));

		// Links anklickbar machen
		binding.s.setMovementMethod(LinkMovementMethod.getInstance());
		// Without LinkMovementMethod, links inside these texts would show but not react to taps.
		binding.o.setMovementMethod(LinkMovementMethod.getInstance());
		binding.q.setMovementMethod(LinkMovementMethod.getInstance());
		binding.v.setMovementMethod(LinkMovementMethod.getInstance());
		binding.u.setMovementMethod(LinkMovementMethod.getInstance());
		binding.r.setMovementMethod(LinkMovementMethod.getInstance());
		binding.t.setMovementMethod(LinkMovementMethod.getInstance());
		binding.p.setMovementMethod(LinkMovementMethod.getInstance());
	}

	// Liefert die View mit der ID oder wirft eine NullPointerException, wenn sie im Layout fehlt
	private static View findRequiredView(View root, int id) {
		// The exception message names the missing resource through getResourceName, so a layout
		// mismatch is easy to trace.
		View view = su.l(root, id);
		if (view == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		return view;
	}

	@Override
	public final boolean s() {
		finish();
		return true;
	}
}
