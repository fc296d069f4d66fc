/*
 * Drives MainActivity under Robolectric with a MockWebServer playing Kodi. setUp points device 1
 * at that server, and each test enqueues one JSON-RPC reply per call it expects, then reads the
 * call back through kodiMethod. The request leaves on a background thread, so waits are bounded in
 * seconds, and a null after a one-second wait is the proof that nothing was sent. The share tests
 * cover CloseApp 1, 2 and 3 with PlayType play, queue and off, plus recreation, invalid input and
 * restoring the last text.
 */
package com.priretec.fire2kodi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.priretec.fire2kodi.processing.KodiIntentHandler;
import com.priretec.fire2kodi.processing.declarations.ActiveDeviceManager;
import com.priretec.fire2kodi.processing.declarations.VideoInfo;
import com.priretec.fire2kodi.ui.main.fragments.ToolsFragment;
import com.priretec.fire2kodi.ui.main.fragments.VideolistFragment;
import com.priretec.fire2kodi.ui.main.menu.AddonsActivity;
import com.priretec.fire2kodi.ui.main.menu.ColorSettingsActivity;
import com.priretec.fire2kodi.ui.main.menu.DeviceActivity;
import com.priretec.fire2kodi.ui.main.menu.InfoActivity;
import com.priretec.fire2kodi.ui.main.menu.LanguageActivity;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The app from its launcher and from shares, with a local peer as the Kodi device. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String LINK = "https://www.youtube.com/watch?v=abcdefghijk";
    /**
     * This is what fromYoutubeLink builds for LINK when no YTaddon is stored, so the assertion
     * also pins the default add-on id taken from resources.
     */
    private static final String PLUGIN = "plugin://plugin.video.youtube/play/?video_id=abcdefghijk";

    /**
     * JUnit builds a new test instance for each test, so each test gets its own server.
     */
    private final MockWebServer kodi = new MockWebServer();
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Every test is a new app process: the singletons must not keep the last test's Application.
        ReflectionHelpers.setStaticField(ActiveDeviceManager.class, "instance", null);
        ReflectionHelpers.setStaticField(KodiIntentHandler.class, "instance", null);
        // AndroidViewModelFactory also caches its Application in a static sInstance; a leftover
        // one would create view models for the previous test's Application.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        // Port 0 lets the system pick a free port, which getPort reads back for the Kodiport
        // preference.
        kodi.start(InetAddress.getByName("127.0.0.1"), 0);
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // commit, unlike apply, finishes the write before the activity is built. The port is
        // stored as a string, the same type DeviceActivity writes.
        prefs.edit().putString("KodiIP", "127.0.0.1").putString("Kodiport", "" + kodi.getPort()).commit();
    }

    @After
    public void tearDown() throws Exception {
        kodi.shutdown();
    }

    private void seenUpdateDialog() {
        // Recording the built version as already shown keeps the update dialog closed, so
        // ShadowDialog.getLatestDialog later returns only the bottom sheet.
        app.getSharedPreferences("app_update_dialog", 0).edit().putLong("shown_version", BuildConfig.VERSION_CODE).commit();
    }

    private static Intent share(String text) {
        // The title extra is the text the bottom sheet shows, which the CloseApp 3 test checks.
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                .putExtra(Intent.EXTRA_SUBJECT, "subject").putExtra(Intent.EXTRA_TITLE, "A title");
    }

    /**
     * Controller of the latest startWithShare, used afterwards for recreate and newIntent.
     */
    private ActivityController<MainActivity> running;

    /**
     * closeApp and playType are stored before the activity exists, so the first share is handled
     * under them.
     */
    private MainActivity startWithShare(int closeApp, String playType) {
        seenUpdateDialog();
        prefs.edit().putInt("CloseApp", closeApp).putString("PlayType", playType).commit();
        running = Robolectric.buildActivity(MainActivity.class, share(LINK)).setup();
        return running.get();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, where NetworkRequestHelper's callbacks wait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Kodi method of the next call that arrives, or null when none comes within the wait. */
    private String kodiMethod(long seconds) throws Exception {
        // Blocks for up to the given number of seconds; for a Play the method returns "Player.Open
        // /jsonrpc".
        RecordedRequest request = kodi.takeRequest(seconds, TimeUnit.SECONDS);
        return request == null ? null : new org.json.JSONObject(request.getBody().readUtf8()).getString("method")
                + " " + request.getPath();
    }

    private static List<VideoInfo> videoList(MainActivity activity) {
        idle();
        // idle runs first, so list updates queued on the main looper are in the value read here.
        return activity.viewModel.getHistoryList().getValue();
    }

    @Test
    public void startShowsToolbarTabsMenuAndUpdateDialogOncePerVersion() {
        // No intent is passed, so this is a plain start with no share to handle.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = first.get();
        assertEquals("Fire2Kodi", activity.getSupportActionBar().getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Video list", tabs.getTabAt(0).getText().toString());
        assertEquals("Tools", tabs.getTabAt(1).getText().toString());
        idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof VideolistFragment);
        tabs.getTabAt(1).select();
        idle();
        assertEquals(1, ((ViewPager2) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ToolsFragment));

        // The update dialog shows on the first start of this version; closing it records the version.
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertTrue(((TextView) update.findViewById(android.R.id.message)).getText().toString().contains("Kodi"));
        update.dismiss();
        idle();
        assertEquals(BuildConfig.VERSION_CODE, app.getSharedPreferences("app_update_dialog", 0).getLong("shown_version", -1));

        // Each of the five menu entries opens its screen.
        Class<?>[] screens = {DeviceActivity.class, AddonsActivity.class, InfoActivity.class, ColorSettingsActivity.class, LanguageActivity.class};
        int[] items = {R.id.action_device, R.id.action_addons, R.id.action_info, R.id.action_colors, R.id.action_language};
        // getNextStartedActivity removes the intent it returns, so each pass sees only the screen
        // its own click opened.
        for (int i = 0; i < items.length; i++) {
            assertTrue(shadowOf(activity).clickMenuItem(items[i]));
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        first.pause().stop().destroy();

        // Clearing the recorded dialogs makes the null below mean that the second start opened
        // none, because the stored version held it back.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void startAppliesTheSavedLanguage() {
        // From SDK 33 AppCompat reaches the system's LocaleManager only through a live activity.
        seenUpdateDialog();
        Robolectric.buildActivity(MainActivity.class).setup();
        app.getSharedPreferences("vushio_settings", 0).edit().putString("app_language", "de").commit();
        // Running the application's onCreate again repeats the startup step that reads
        // app_language from vushio_settings.
        app.onCreate();
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags());
    }

    @Test
    public void shareWithCloseAppOneFollowsPlayType() throws Exception {
        // Each enqueued body answers one call; this one makes NetworkRequestHelper report success.
        kodi.enqueue(new MockResponse().setBody("{\"id\":1,\"jsonrpc\":\"2.0\",\"result\":\"OK\"}"));
        MainActivity activity = startWithShare(1, "play");
        // Classified, turned into the add-on's plugin string and listed on top.
        VideoInfo top = videoList(activity).get(0);
        assertEquals(LINK, top.videoUrl);
        assertEquals(PLUGIN, top.pluginString);
        assertEquals("Player.Open /jsonrpc", kodiMethod(10));
        // CloseApp 1 keeps the app in front after sending.
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        // a rotation recreates the activity with the same intent: the share is not handled again
        activity = running.recreate().get();
        assertEquals(1, videoList(activity).size());
        // A one-second wait with no request shows that the recreated activity did not send again.
        assertNull(kodiMethod(1));

        kodi.enqueue(new MockResponse().setBody("{\"id\":1,\"jsonrpc\":\"2.0\",\"result\":\"OK\"}"));
        prefs.edit().putString("PlayType", "queue").commit();
        // newIntent delivers a second share to the running activity; with PlayType queue it
        // becomes Playlist.Add.
        running.newIntent(share("https://youtu.be/bcdefghijkl"));
        assertEquals("https://youtu.be/bcdefghijkl", videoList(activity).get(0).videoUrl);
        assertEquals("Playlist.Add /jsonrpc", kodiMethod(10));

        prefs.edit().putString("PlayType", "off").commit();
        running.newIntent(share("https://www.youtube.com/shorts/cdefghijklm"));
        // There are three entries although PlayType off sends nothing, so listing does not depend
        // on sending.
        assertEquals(3, videoList(activity).size());
        assertNull(kodiMethod(1));
    }

    @Test
    public void shareWithCloseAppTwoSendsThenMovesTheTaskBack() throws Exception {
        kodi.enqueue(new MockResponse().setBody("{\"id\":1,\"jsonrpc\":\"2.0\",\"result\":\"OK\"}"));
        MainActivity activity = startWithShare(2, "play");
        assertEquals("Player.Open /jsonrpc", kodiMethod(10));
        // CloseApp 2 moves the task to the back as well as sending.
        assertTrue(shadowOf(activity).isTaskMovedToBack());

        // A second start with PlayType off still moves back, and only the add_videolist toast
        // reports the listing.
        MainActivity listedOnly = startWithShare(2, "off");
        assertTrue(shadowOf(listedOnly).isTaskMovedToBack());
        assertEquals(app.getString(R.string.add_videolist), ShadowToast.getTextOfLatestToast());
        assertNull(kodiMethod(1));
    }

    @Test
    public void shareWithCloseAppThreeAsksInABottomSheet() throws Exception {
        // PlayType off does not hold back the sheet's Play.
        MainActivity activity = startWithShare(3, "off");
        // CloseApp 3 opens a bottom sheet and waits for the user instead of sending.
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("A title", ((TextView) sheet.findViewById(R.id.tvSharedUrl)).getText().toString());
        // The reply is enqueued before the click, because the click starts the request.
        kodi.enqueue(new MockResponse().setBody("{\"id\":1,\"jsonrpc\":\"2.0\",\"result\":\"OK\"}"));
        sheet.findViewById(R.id.btnPlay).performClick();
        assertFalse(sheet.isShowing());
        assertEquals("Player.Open /jsonrpc", kodiMethod(10));

        running.newIntent(share("https://youtu.be/bcdefghijkl"));
        sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        kodi.enqueue(new MockResponse().setBody("{\"id\":1,\"jsonrpc\":\"2.0\",\"result\":\"OK\"}"));
        // Queue in the sheet sends Playlist.Add even though the stored PlayType is off.
        sheet.findViewById(R.id.btnQueue).performClick();
        assertFalse(sheet.isShowing());
        assertEquals("Playlist.Add /jsonrpc", kodiMethod(10));

        running.newIntent(share("https://youtu.be/cdefghijklm"));
        sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        // Cancel closes the sheet without a request, yet the link stays listed, which gives three
        // entries.
        sheet.findViewById(R.id.btnCancel).performClick();
        assertFalse(sheet.isShowing());
        assertNull(kodiMethod(1));
        assertEquals(3, videoList(activity).size());
    }

    @Test
    public void invalidOrBlankSharesAddNothing() {
        MainActivity activity = startWithShare(1, "play");
        int listed = videoList(activity).size();
        ShadowToast.reset();
        // A link that is not a recognised video gives the check_link toast.
        running.newIntent(share("https://example.com/not/a/video"));
        assertEquals(app.getString(R.string.check_link), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Blank text is dropped silently: no toast and no new entry.
        running.newIntent(share("   "));
        assertNull(ShadowToast.getLatestToast());
        assertEquals(listed, videoList(activity).size());
    }

    @Test
    public void lastSentUrlIsKeptAndRestoredAtTheNextStart() throws Exception {
        kodi.enqueue(new MockResponse().setBody("{\"id\":1,\"jsonrpc\":\"2.0\",\"result\":\"OK\"}"));
        startWithShare(1, "play");
        // The sent link is kept under lastText in KodiDevicePrefs.
        assertEquals(LINK, app.getSharedPreferences("KodiDevicePrefs", 0).getString("lastText", null));

        // Dropping the singleton forces the next start to build a handler that can only learn the
        // link from preferences.
        ReflectionHelpers.setStaticField(KodiIntentHandler.class, "instance", null);
        Robolectric.buildActivity(MainActivity.class).setup();
        // lastTextLiveData is private, so reflection reads what the new handler restored.
        Object restored = ReflectionHelpers.<androidx.lifecycle.LiveData<String>>getField(
                KodiIntentHandler.getInstance(), "lastTextLiveData").getValue();
        assertEquals(LINK, restored);
    }
}
