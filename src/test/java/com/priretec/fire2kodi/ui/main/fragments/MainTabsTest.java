package com.priretec.fire2kodi.ui.main.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priretec.fire2kodi.MainActivity;
import com.priretec.fire2kodi.R;
import com.priretec.fire2kodi.processing.KodiIntentHandler;
import com.priretec.fire2kodi.processing.declarations.ActiveDeviceManager;
import com.priretec.fire2kodi.processing.declarations.VideoInfo;
import com.priretec.fire2kodi.processing.declarations.VideoType;
import com.priretec.fire2kodi.ui.main.VideolistViewModel;

import org.apache.sshd.server.SshServer;
import org.json.JSONObject;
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

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;
import stubs.ssh.SshStub;

/** The two tabs of MainActivity, each job as a user runs it, against a local Kodi peer. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * These two links have different site types, so their rows differ by icon (ic_daily, ic_vimeo)
     * and the tests can tell them apart.
     */
    private static final String DAILY = "https://www.dailymotion.com/video/x8abc";
    private static final String VIMEO = "https://vimeo.com/123456";

    /**
     * No responses are queued, so the fail-fast response set in setUp answers every request with
     * result OK. The tests only inspect what was sent.
     */
    private final MockWebServer kodi = new MockWebServer();
    private Application app;
    private SharedPreferences prefs;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Every test is a new app process: the singletons must not keep the last test's Application.
        ReflectionHelpers.setStaticField(ActiveDeviceManager.class, "instance", null);
        // KodiIntentHandler is cleared too, because a later singleton would otherwise hold the
        // previous test's Application.
        ReflectionHelpers.setStaticField(KodiIntentHandler.class, "instance", null);
        // and lifecycle's factory would build AndroidViewModels on that Application
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        ((QueueDispatcher) kodi.getDispatcher()).setFailFast(
                new MockResponse().setBody("{\"id\":1,\"jsonrpc\":\"2.0\",\"result\":\"OK\"}"));
        // The server takes a free port on 127.0.0.1. It must be started before the next lines,
        // which store that port as Kodiport.
        kodi.start(InetAddress.getByName("127.0.0.1"), 0);
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // commit writes synchronously, so MainActivity reads these values as soon as start builds
        // it.
        prefs.edit().putString("KodiIP", "127.0.0.1").putString("Kodiport", "" + kodi.getPort()).commit();
    }

    @After
    public void tearDown() throws Exception {
        // setUp starts a new server for every test, so each one is shut down here.
        kodi.shutdown();
    }

    private static void idle() {
        // Runs every task due on the main looper within the next 500 ms of looper time, delayed
        // posts included, without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void start() {
        // setup drives create, start, resume and visible. The idle that follows lets the pager
        // attach its first fragment.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /** Shows the pager's page and returns its fragment's view. */
    private View page(int position) {
        activity.viewPager.setCurrentItem(position, false);
        idle();
        // The page fragment is found by the tag "f" plus its position. requireView fails the test
        // if that page has no view yet.
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position).requireView();
    }

    private VideolistViewModel videoList() {
        // A new provider over the same activity returns the stored ViewModel. Rows added through
        // it therefore reach the list page, as the first test shows.
        return new ViewModelProvider(activity).get(VideolistViewModel.class);
    }

    /** Kodi's next request: checks its JSON-RPC method and returns its params. */
    private JSONObject kodiCall(String method) throws Exception {
        // The app sends requests off the main thread, so this waits up to 10 s. A null request
        // means nothing was sent.
        RecordedRequest request = kodi.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no request reached Kodi", request);
        JSONObject call = new JSONObject(request.getBody().readUtf8());
        // The method is checked before params are read, so a wrong call fails here rather than on
        // a missing key.
        assertEquals(method, call.getString("method"));
        // Idling after the request gives the app's handling of the OK reply (marks, toasts) a
        // chance to run before the caller asserts.
        idle();
        return call.getJSONObject("params");
    }

    private static AlertDialog latestDialog() {
        idle();
        // The idle comes first, so a dialog created in a posted task is shown before the latest
        // one is read.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The dialog's button runs its listener through the main looper. */
    private static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Row position shows text and the icon, in the normal or the marked text colour. */
    private void assertRow(RecyclerView rows, int position, String text, int icon, boolean marked) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out. The lists
        // here hold at most two rows.
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        TextView title = row.findViewById(R.id.tvHistoryItem);
        assertEquals(text, title.getText().toString());
        // getCreatedFromResId names the drawable resource the icon was loaded from, which shows
        // the row's site type without comparing images.
        assertEquals(icon, shadowOf(((ImageView) row.findViewById(R.id.ivIcon)).getDrawable()).getCreatedFromResId());
        int color = marked ? R.color.item_text_marked : R.color.item_text_normal;
        // The colour resource is resolved against the activity, so it matches the variant the row
        // shows.
        assertEquals(ContextCompat.getColor(activity, color), title.getCurrentTextColor());
    }

    /** Taps row position and, in its action dialog, the view with that id. */
    private AlertDialog action(RecyclerView rows, int position, int id) {
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        AlertDialog dialog = latestDialog();
        dialog.findViewById(id).performClick();
        idle();
        // The dialog is returned so callers can check whether the click closed it, as the cancel
        // step does.
        return dialog;
    }

    @Test
    public void videoListShowsRowsAndRunsTheirActions() throws Exception {
        start();
        View list = page(0);
        RecyclerView rows = list.findViewById(R.id.recyclerViewHistory);
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvEmptyHistory).getVisibility());
        videoList().addToHistory(new VideoInfo(VideoType.Daily, DAILY, "plugin://daily/x8abc", "A clip"));
        videoList().addToHistory(new VideoInfo(VideoType.Vim, VIMEO, "plugin://vimeo/123456", ""));
        // The newest entry becomes row 0, so the Vimeo link added second is on top. Its title is
        // empty, so the row shows the URL.
        idle();
        assertEquals(View.GONE, list.findViewById(R.id.tvEmptyHistory).getVisibility());
        assertRow(rows, 0, VIMEO, R.drawable.ic_vimeo, false);
        assertRow(rows, 1, "A clip", R.drawable.ic_daily, false);

        action(rows, 1, R.id.btnPlay);
        assertEquals("plugin://daily/x8abc", kodiCall("Player.Open").getJSONObject("item").getString("file"));
        // Play sends Player.Open with the row's plugin string and then marks the row.
        assertRow(rows, 1, "A clip", R.drawable.ic_daily, true);
        action(rows, 1, R.id.tvRemoveMark);
        assertRow(rows, 1, "A clip", R.drawable.ic_daily, false);
        // Queue sends Playlist.Add and marks the row as well.
        action(rows, 0, R.id.btnQueue);
        assertEquals("plugin://vimeo/123456", kodiCall("Playlist.Add").getJSONObject("item").getString("file"));
        assertRow(rows, 0, VIMEO, R.drawable.ic_vimeo, true);

        action(rows, 0, R.id.tvLink);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The link action starts a chooser. The wrapped intent carries the page URL, not the
        // plugin string, as EXTRA_TEXT.
        assertEquals(VIMEO, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(action(rows, 0, R.id.tvCancel).isShowing());
        // Delete removes the row and its mark, leaving the Daily row at position 0.
        action(rows, 0, R.id.tvDelete);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertFalse(videoList().getMarkedUrls().getValue().contains(VIMEO));

        // long press edits the title; with the developer switch also the plugin string
        rows.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        AlertDialog edit = latestDialog();
        // The plugin field stays hidden until swDeveloper is set.
        assertEquals(View.GONE, edit.findViewById(R.id.layout_plugin).getVisibility());
        ((TextView) edit.findViewById(R.id.edit_title)).setText("New title");
        confirm(edit);
        assertRow(rows, 0, "New title", R.drawable.ic_daily, false);
        // Only the preference is written; the next long press reads it, with no restart.
        prefs.edit().putBoolean("swDeveloper", true).commit();
        rows.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        edit = latestDialog();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.layout_plugin).getVisibility());
        ((TextView) edit.findViewById(R.id.edit_title)).setText("Second title");
        ((TextView) edit.findViewById(R.id.edit_plugin)).setText("plugin://daily/edited");
        confirm(edit);
        assertRow(rows, 0, "Second title", R.drawable.ic_daily, false);
        action(rows, 0, R.id.btnPlay);
        // Play now sends the edited plugin string, so the edit replaced the stored one.
        assertEquals("plugin://daily/edited", kodiCall("Player.Open").getJSONObject("item").getString("file"));

        // the list and its marks survive a restart
        controller.pause().stop().destroy();
        start();
        rows = page(0).findViewById(R.id.recyclerViewHistory);
        assertEquals(1, rows.getAdapter().getItemCount());
        // Row 0 is marked because of the Play after the second edit: the edits themselves left the
        // row unmarked. The mark survived the restart.
        assertRow(rows, 0, "Second title", R.drawable.ic_daily, true);
    }

    /** Menu item n shows text on a background of that colour. */
    private void assertItem(View list, int n, String text, int color) {
        // n is 1-based, so it picks entry n-1 of these id arrays.
        int[] items = {R.id.menu_item1, R.id.menu_item2, R.id.menu_item3};
        int[] texts = {R.id.tv_item1, R.id.tv_item2, R.id.tv_item3};
        assertEquals(text, ((TextView) list.findViewById(texts[n - 1])).getText().toString());
        GradientDrawable background = (GradientDrawable) list.findViewById(items[n - 1]).getBackground();
        // The background is a GradientDrawable. Its colour is compared through the default colour
        // of its state list.
        assertEquals(ContextCompat.getColor(activity, color), background.getColor().getDefaultColor());
    }

    @Test
    public void fabMenuSwitchesDevicePlayTypeAndCloseApp() {
        prefs.edit().putString("Kodiport2", "9092").commit();
        start();
        View list = page(0);
        list.findViewById(R.id.fab_main).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.fab_menu).getVisibility());
        // The second click on the main button closes the menu. The menu is only GONE after the
        // looper is idled.
        list.findViewById(R.id.fab_main).performClick();
        idle();
        assertEquals(View.GONE, list.findViewById(R.id.fab_menu).getVisibility());

        assertItem(list, 1, "TV 1", R.color.fab_tv1);
        list.findViewById(R.id.menu_item1).performClick();
        idle();
        assertItem(list, 1, "TV 2", R.color.fab_tv2);
        assertEquals(2, prefs.getInt("KodiTV", 0));
        // The tap writes KodiTV 2, and ActiveDeviceManager at once reports device 2's URL.
        assertEquals("127.0.0.1:9092", ActiveDeviceManager.getInstance(app).getActiveDevice().KodiUrl);

        String[] playTypes = {"queue", "off", "play"};
        String[] playTexts = {"Queue", "Off", "Play"};
        int[] playColors = {R.color.fab_queue, R.color.fab_off, R.color.fab_play};
        // Each tap moves the play type one step, through queue, off and play in that order, and
        // stores the new value as PlayType.
        for (int i = 0; i < 3; i++) {
            list.findViewById(R.id.menu_item2).performClick();
            assertItem(list, 2, playTexts[i], playColors[i]);
            assertEquals(playTypes[i], prefs.getString("PlayType", null));
        }
        String[] closeTexts = {"Back", "Ask", "Off"};
        int[] closeColors = {R.color.fab_back, R.color.fab_ask, R.color.fab_off};
        for (int i = 0; i < 3; i++) {
            list.findViewById(R.id.menu_item3).performClick();
            assertItem(list, 3, closeTexts[i], closeColors[i]);
            // The stored CloseApp codes are Back 2, Ask 3 and Off 1. The expression maps i = 0, 1,
            // 2 to 2, 3, 1.
            assertEquals(i == 2 ? 1 : i + 2, prefs.getInt("CloseApp", 0));
            // while CloseApp asks, the play type is drawn as off
            assertItem(list, 2, "Play", i == 1 ? R.color.fab_off : R.color.fab_play);
        }
    }

    @Test
    public void toolsSendsTextAndKeepsTheNewestInHistory() throws Exception {
        Set<String> ten = new HashSet<>();
        for (int i = 0; i < 10; i++) ten.add("old text " + i);
        // Ten entries are stored before start. After one more text is sent the set still holds 10,
        // so an entry is dropped to make room.
        prefs.edit().putStringSet("send_text_history", ten).commit();
        start();
        View tools = page(1);
        tools.findViewById(R.id.tvEntry1).performClick();
        idle();
        assertEquals(View.VISIBLE, tools.findViewById(R.id.expandableSendText).getVisibility());
        AutoCompleteTextView input = tools.findViewById(R.id.txtClipboard2);
        input.setText("  ");
        tools.findViewById(R.id.btnSendText).performClick();
        // Input made only of spaces gets the please_input_text toast and no request.
        assertEquals(app.getString(R.string.please_input_text), ShadowToast.getTextOfLatestToast());

        input.setText("hello kodi");
        tools.findViewById(R.id.btnSendText).performClick();
        assertEquals("hello kodi", kodiCall("Input.SendText").getString("text"));
        // Exactly one request reached Kodi, so the blank attempt above sent nothing.
        assertEquals(1, kodi.getRequestCount());
        Set<String> history = prefs.getStringSet("send_text_history", null);
        assertEquals(10, history.size());
        assertTrue(history.contains("hello kodi"));
        // The dropdown's adapter holds the same ten entries as the saved history.
        assertEquals(10, input.getAdapter().getCount());

        // the reply that comes after the screen is gone still shows
        int toasts = ShadowToast.shownToastCount();
        input.setText("bye");
        tools.findViewById(R.id.btnSendText).performClick();
        // The screen is destroyed before the request is taken, so the reply arrives after the
        // fragment is gone.
        controller.pause().stop().destroy();
        kodiCall("Input.SendText");
        // Polls up to 500 times, sleeping 10 ms and idling each time, until a new toast appears.
        // The toast joins the method name and Kodi's result.
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("Input.SendText: OK", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clipboardLinkGoesToTheTopOfTheList() {
        start();
        videoList().addToHistory(new VideoInfo(VideoType.Vim, VIMEO, "plugin://vimeo/123456", ""));
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        View tools = page(1);
        View entry = tools.findViewById(R.id.tvEntry2);
        TextView info = tools.findViewById(R.id.tvClipboardInfo);
        entry.performClick();
        // Each tap on tvEntry2 toggles the section. Opening it reads the clipboard, so each check
        // below takes two taps: close, set the clip, then open.
        assertEquals(app.getString(R.string.no_clipboard_available), info.getText().toString());
        entry.performClick();
        idle();
        clipboard.setPrimaryClip(ClipData.newPlainText("", "no link here"));
        entry.performClick();
        // Text that is not a link gives the check_link toast instead of filling the info field.
        assertEquals(app.getString(R.string.check_link), ShadowToast.getTextOfLatestToast());
        entry.performClick();
        idle();
        clipboard.setPrimaryClip(ClipData.newPlainText("", DAILY));
        entry.performClick();
        assertEquals(DAILY, info.getText().toString());
        tools.findViewById(R.id.btnAddToList).performClick();
        idle();
        RecyclerView rows = page(0).findViewById(R.id.recyclerViewHistory);
        assertEquals(2, rows.getAdapter().getItemCount());
        // The added link is placed above the Vimeo row that was already in the list.
        assertRow(rows, 0, DAILY, R.drawable.ic_daily, false);
    }

    @Test
    public void rebootAndShutdownGoOverSshToTheActiveDevice() throws Exception {
        ByteArrayOutputStream transcript = new ByteArrayOutputStream();
        // The peer reports LibreELEC, so reboot is sent as reboot -f and shutdown as poweroff. The
        // transcript collects every command the peer receives.
        SshServer ssh = SshStub.start(0, "root", "secret", "NAME=\"LibreELEC\"\nID=libreelec\n",
                new PrintStream(transcript, true));
        try {
            // The stored user and password fill the login dialog. No port is stored yet, so the
            // field shows 22.
            prefs.edit().putString("sshUser", "root").putString("sshPwd", "secret").commit();
            start();
            View tools = page(1);
            tools.findViewById(R.id.btnReboot).performClick();
            AlertDialog login = latestDialog();
            assertEquals("root", ((TextView) login.findViewById(R.id.etUsername)).getText().toString());
            assertEquals("secret", ((TextView) login.findViewById(R.id.etPassword)).getText().toString());
            assertEquals("22", ((TextView) login.findViewById(R.id.etPort)).getText().toString());
            ((TextView) login.findViewById(R.id.etPort)).setText("" + ssh.getPort());
            confirm(login);
            // Confirming stores the port typed in. The shutdown dialog then opens with it.
            assertEquals(ssh.getPort(), prefs.getInt("sshPort", 0));
            // Each command runs on its own thread: the reboot must arrive before the shutdown starts.
            awaitTranscript(transcript, "command: reboot -f\n");

            tools.findViewById(R.id.btnShutdown).performClick();
            login = latestDialog();
            assertEquals("" + ssh.getPort(), ((TextView) login.findViewById(R.id.etPort)).getText().toString());
            confirm(login);
            // The transcript keeps growing, so the expected text still starts with the earlier
            // reboot line.
            awaitTranscript(transcript, "command: reboot -f\ncommand: poweroff\n");

            // an empty port is SSH's default one
            for (int button : new int[]{R.id.btnReboot, R.id.btnShutdown}) {
                // Each pass restores the real port first, because the previous confirm stored 22.
                prefs.edit().putInt("sshPort", ssh.getPort()).commit();
                tools.findViewById(button).performClick();
                login = latestDialog();
                ((TextView) login.findViewById(R.id.etPort)).setText("");
                confirm(login);
                assertEquals(22, prefs.getInt("sshPort", 0));
            }
        } finally {
            // finally stops the SSH server even when an assertion fails.
            ssh.stop(true);
        }
    }

    private static void awaitTranscript(ByteArrayOutputStream transcript, String expected) throws InterruptedException {
        // Polls every 100 ms for up to 20 s. The assertion after the loop then reports whatever
        // text did arrive.
        for (int i = 0; i < 200 && !transcript.toString().equals(expected); i++) Thread.sleep(100);
        assertEquals(expected, transcript.toString());
    }
}

