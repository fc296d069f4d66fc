/*
 * Runs the main screen: a two-tab pager, a toolbar menu that opens the settings screens, and the
 * handling of text shared from other apps. onCreate wires the pager and tabs, gets the history
 * view model, initialises the KodiIntentHandler singleton and re-initialises it when its two
 * preference keys change. It also shows the update dialog when the version code changed. Shares
 * reach handleIntent from onCreate on first launch and from onNewIntent afterwards. There the link
 * is checked, turned into a VideoInfo and added to history, and the "CloseApp" preference picks
 * what happens next.
 */
package com.priretec.fire2kodi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.priretec.fire2kodi.processing.GetVideoInfo;
import com.priretec.fire2kodi.processing.KodiIntentHandler;
import com.priretec.fire2kodi.processing.LinkCheck;
import com.priretec.fire2kodi.processing.declarations.IntentText;
import com.priretec.fire2kodi.processing.declarations.VideoInfo;
import com.priretec.fire2kodi.processing.declarations.VideoType;
import com.priretec.fire2kodi.ui.main.VideolistViewModel;
import com.priretec.fire2kodi.ui.main.menu.AddonsActivity;
import com.priretec.fire2kodi.ui.main.menu.ColorSettingsActivity;
import com.priretec.fire2kodi.ui.main.menu.DeviceActivity;
import com.priretec.fire2kodi.ui.main.menu.InfoActivity;
import com.priretec.fire2kodi.ui.main.menu.LanguageActivity;

import unnamed.SectionsPagerAdapter;
import unnamed.UpdateChecker;

public class MainActivity extends AppCompatActivity {

    /**
     * Tab titles by page position. The mediator's lambda indexes this array with the pager
     * position, so every position the adapter reports needs an entry; these two cover positions 0
     * and 1.
     */
    public static final int[] tabTextIds = {
            R.string.tab_text_1,
            R.string.tab_text_3,};
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public VideolistViewModel viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MaterialToolbar topAppBar = findViewById(R.id.topAppBar);
        setSupportActionBar(topAppBar);
        topAppBar.setOverflowIcon(ContextCompat.getDrawable(this,R.drawable.abc_ic_menu_overflow_material)); // Lade die anpassbare Vektorgrafik
        topAppBar.setTitle(R.string.app_name);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tabs);
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(this);
        viewPager.setAdapter(adapter);
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> tab.setText(tabTextIds[position])
        );
        // A mediator links tabs and pages only once, in both directions. The pager must already
        // have its adapter, so attach relies on setAdapter running first.
        mediator.attach();
        // Scoped to this activity, so the same instance survives configuration changes. It must be
        // assigned before handleIntent runs below, since handleIntent adds to its history.
        viewModel = new ViewModelProvider(this).get(VideolistViewModel.class);
        KodiIntentHandler client = KodiIntentHandler.getInstance();
        // The client is a singleton, so it keeps the application context, which outlives this
        // activity, and this activity only weakly, for its dialog. init also restores the last
        // saved text from "KodiDevicePrefs"; nothing is set when none was stored.
        client.init(this);
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Only "UpdateServer" and "UpdatePlay" re-run init; changes to any other key in the
        // default preferences are ignored here.
        defaultPrefs.registerOnSharedPreferenceChangeListener((sharedPreferences, key) -> {
            if ("UpdateServer".equals(key)|| "UpdatePlay".equals(key)) {
               KodiIntentHandler.getInstance().init(this);
            }
        });
        // The launching intent may itself be a share, so it is handled here too, but not again
        // when the activity is recreated with it. Later shares arrive through onNewIntent.
        if (savedInstanceState == null) handleIntent(getIntent());
        SharedPreferences updatePrefs = getSharedPreferences("app_update_dialog", MODE_PRIVATE);
        long currentVersion = UpdateChecker.getVersionCode(this);
        // With no stored value the default of -1 differs from any real version code, so the first
        // launch always shows the dialog.
        long lastShown = updatePrefs.getLong("shown_version", -1L);
        if (currentVersion != lastShown) {
            UpdateChecker.showUpdateDialog(this, null, true, "en");
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent); // aktualisiert den Intent für spätere getIntent()-Aufrufe
        handleIntent(intent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Each known item opens its own screen and consumes the click by returning true. Any other
        // id falls through to the superclass, which also handles the home and up actions.
        int itemId = item.getItemId();
        Intent intent = null;

        if (itemId == R.id.action_device) {
            intent = new Intent(this, DeviceActivity.class);
        } else if (itemId == R.id.action_addons) {
            intent = new Intent(this, AddonsActivity.class);
        } else if (itemId ==  R.id.action_info) {
            intent = new Intent(this, InfoActivity.class);
        } else if (itemId ==  R.id.action_colors) {
            intent = new Intent(this, ColorSettingsActivity.class);
        } else if (itemId ==  R.id.action_language) {
            intent = new Intent(this, LanguageActivity.class);
        }

        if (intent != null) {
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only ACTION_SEND with MIME type "text/plain" is handled; any other intent, and a share whose
     * text is null or only whitespace, returns without feedback.
     */
    public final void handleIntent(Intent intent) {
        if (intent == null) return;

        String action = intent.getAction();
        String type = intent.getType();

        if (Intent.ACTION_SEND.equals(action) && "text/plain".equals(type)) {
            String sharedUrl = intent.getStringExtra(Intent.EXTRA_TEXT);
            if (sharedUrl == null || sharedUrl.trim().isEmpty()) return;

            IntentText info = new IntentText(
                    intent.getStringExtra(Intent.EXTRA_SUBJECT),
                    sharedUrl,
                    intent.getStringExtra(Intent.EXTRA_TITLE)
            );

            // Invalid and IntentError both end in the "check link" toast below; every other type
            // goes on to extraction.
            VideoType videoType = LinkCheck.validLinkCheck(sharedUrl);
            if (videoType != VideoType.Invalid && videoType != VideoType.IntentError) {

                VideoInfo my = GetVideoInfo.getVideoInfo(videoType, info);
                // The entry is recorded before any playback choice, so it stays in history in
                // every CloseApp mode, including values other than 1, 2 and 3, which only record
                // it.
                viewModel.addToHistory(my);
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                // CloseApp 1, the default, sends the video straight away and stays open; 2 does
                // the same but then returns to the sharing app; 3 asks in a bottom sheet. PlayType
                // "off" turns the direct send of modes 1 and 2 into just keeping the entry.
                int closeBehavior = prefs.getInt("CloseApp", 1);
                String PlayType = prefs.getString("PlayType","play");

                if (closeBehavior == 2) {
                    if ("off".equals(PlayType)) {
                        Toast.makeText(this,R.string.add_videolist,Toast.LENGTH_SHORT).show();
                        // moveTaskToBack(true) sends the whole task behind, so the user lands back
                        // in the app they shared from without this activity being finished.
                        moveTaskToBack(true);
                    } else {
                        KodiIntentHandler.getInstance().processText(my);
                        moveTaskToBack(true);
                    }
                } else if (closeBehavior == 1) {
                    if (!("off".equals(PlayType))) {
                        KodiIntentHandler.getInstance().processText(my);
                    }
                } else if (closeBehavior == 3) {

                    // The bottom sheet sets up its own defaults: cancelable, cancel on touch
                    // outside, no title bar, and edge-to-edge as the theme says.
                    BottomSheetDialog dialog = new BottomSheetDialog(this,R.style.BottomSheetDialogTheme);
                    View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_quick_share, null);
                    dialog.setContentView(dialogView);
                    TextView tvSharedUrl = dialogView.findViewById(R.id.tvSharedUrl);
                    Button btnPlay = dialogView.findViewById(R.id.btnPlay);
                    Button btnQueue = dialogView.findViewById(R.id.btnQueue);
                    Button btnCancel = dialogView.findViewById(R.id.btnCancel);

                    // A null or empty title falls back to the URL, so the sheet never shows a
                    // blank line.
                    if (my.title == null || my.title.isEmpty()) {
                        tvSharedUrl.setText(my.videoUrl);
                    } else {
                        tvSharedUrl.setText(my.title);
                    }
                    // Play and queue both pass the pluginString built by getVideoInfo, and each
                    // closes the sheet after handing it over; cancel only closes it.
                    btnPlay.setOnClickListener(v -> {
                        KodiIntentHandler.getInstance().playNow(my.pluginString);
                        dialog.dismiss();
                    });
                    btnQueue.setOnClickListener(v -> {
                        KodiIntentHandler.getInstance().addToQueue(my.pluginString);
                        dialog.dismiss();
                    });
                    btnCancel.setOnClickListener(v -> dialog.dismiss());

                    dialog.show();
                }
            } else {
                Toast.makeText(this,R.string.check_link,Toast.LENGTH_SHORT).show();
            }
        }
    }
}
