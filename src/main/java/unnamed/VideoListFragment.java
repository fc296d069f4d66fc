/*
 * Fragment that shows a history list from ToolsViewModel, plus a floating menu of three
 * pill-shaped items whose labels and colors reflect the preferences "KodiTV", "PlayType" and
 * "CloseApp". onViewCreated wires the list, the view model observers, the click handlers and two
 * SharedPreferences listeners; it also fills in missing preference defaults, loads the three
 * choices into fields and styles the items. Each update method restyles one item from those
 * fields. savePreferences writes the fields back, collapseMenu hides the menu with an animation,
 * and onDestroyView unregisters both listeners.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.priretec.fire2kodi.R;

public class VideoListFragment extends BaseFragment {

    public ToolsViewModel viewModel;
    public VideoListAdapter adapter;

    // ── FAB ───────────────────────────────────────────────────────
    public FloatingActionButton fabMain;
    public LinearLayout fabMenu;
    public LinearLayout menuItem1, menuItem2, menuItem3; // containers (pill background)
    public TextView tvItem1, tvItem2, tvItem3;           // labels
    /**
     * Only collapseMenu in this class writes it, setting it to false.
     */
    public boolean menuOpen = false;

    // ── KODI CONNECTION ────────────────────────────────────────────
    public KodiConnection settings;
    /**
     * 1 selects the first TV; updateKodiTvItem treats any other value as the second.
     */
    public int kodiTvChoice = 1;

    public SharedPreferences prefs;
    public SettingsChangeListener prefsListener;
    public SettingsChangeListener colorPrefsListener;

    /**
     * Indexed by the update methods, so the order must match their index mappings.
     */
    public final String[] tvNames = {"TV 1", "TV 2"};
    public final String[] playTypeNames = {"Play", "Queue", "Off"};
    public final String[] closeAppNames = {"Off", "Back", "Ask"};
    /**
     * Must stay within 1 to 3, because updateCloseAppItem indexes closeAppNames with
     * closeAppChoice - 1.
     */
    public int closeAppChoice = 1; // default AppClose
    /**
     * "play" or "queue"; any other string is shown as Off.
     */
    public String playType = "play"; // default PlayType

    /**
     * Each call replaces the item's background with a new rounded rectangle in the resolved color,
     * with a corner radius of 28dp converted to pixels (56 at density 2.0). The pill then scales
     * to 1.05 over 80 ms and back to 1 over 120 ms.
     */
    public final void styleMenuItem(LinearLayout item, TextView tv, String text, int colorRes) {
        tv.setText(text);

        int color = requireContext().getColor(colorRes);

        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setColor(color);
        bg.setCornerRadius(28 * getResources().getDisplayMetrics().density);

        item.setBackground(bg);

        // Small scale-pop animation on the pill, not on the text
        item.animate()
                .scaleX(1.05f)
                .scaleY(1.05f)
                .setDuration(80)
                .withEndAction(() ->
                        item.animate()
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(120)
                                .start()
                )
                .start();
    }

    /**
     * Items 1 and 3 fade and slide down 20px over 200 ms, while item 2 takes 250 ms, so its end
     * action runs last. That action hides the menu and resets all three items to their rest
     * position at alpha 0, ready for the next opening.
     */
    public final void collapseMenu() {
        menuOpen = false;
        fabMain.setRotation(0f);
        menuItem1.animate().translationY(20).alpha(0f).setDuration(200).start();
        menuItem3.animate().translationY(20).alpha(0f).setDuration(200).start();
        menuItem2.animate().translationY(20).alpha(0f).setDuration(250).withEndAction(() -> {
                    fabMenu.setVisibility(View.INVISIBLE);
                    menuItem1.setTranslationY(0f); menuItem1.setAlpha(0f);
                    menuItem2.setTranslationY(0f); menuItem2.setAlpha(0f);
                    menuItem3.setTranslationY(0f); menuItem3.setAlpha(0f);
                }).start();
    }

    public final void savePreferences() {
        // apply updates the in-memory preferences at once and writes to disk asynchronously. The
        // keys match those read in onViewCreated.
        prefs.edit()
                .putInt("KodiTV", kodiTvChoice)
                .putInt("CloseApp", closeAppChoice)
                .putString("PlayType", playType)
                .apply();
    }

    public final void updateKodiTvItem() {
        // For example, kodiTvChoice 2 gives index 1, the label "TV 2" and the color fab_tv2.
        int index = (kodiTvChoice == 1) ? 0 : 1;

        int colorRes = (kodiTvChoice == 1)
                ? R.color.fab_tv1
                : R.color.fab_tv2;

        styleMenuItem(menuItem1, tvItem1, tvNames[index], colorRes);
    }

    public final void updatePlayTypeItem() {
        // Map PlayType to index for labels array
        int labelIndex;
        switch (playType) {
            case "play":
                labelIndex = 0;
                break;
            case "queue":
                labelIndex = 1;
                break;
            default:
                labelIndex = 2; // Off
                break;
        }

        // Map to color
        int colorRes;
        // A CloseApp value of 3 overrides the play-type color, so "queue" with CloseApp 3 shows
        // the label Queue in fab_off.
        if (closeAppChoice == 3) {
            colorRes = R.color.fab_off; // when AppClose = 3
        } else {
            if ("play".equals(playType)) colorRes = R.color.fab_play;
            else if ("queue".equals(playType)) colorRes = R.color.fab_queue;
            else colorRes = R.color.fab_off; // Off
        }

        styleMenuItem(menuItem2, tvItem2, playTypeNames[labelIndex], colorRes);
    }

    public final void updateCloseAppItem() {
        // Map AppClose value to index: 1=Off, 2=Back, 3=Ask
        int color;
        switch (closeAppChoice) {
            case 1: color = R.color.fab_off; break;
            case 2: color = R.color.fab_back; break;
            case 3: color = R.color.fab_ask; break;
            default: color = R.color.fab_off;        // fallback
        }

        // For example, closeAppChoice 2 gives index 1, the label "Back" and the color fab_back.
        styleMenuItem(menuItem3, tvItem3, closeAppNames[closeAppChoice - 1], color);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container) {
        // attachToRoot is false, so container only supplies layout params and the view is returned
        // unattached.
        return inflater.inflate(R.layout.fragment_videolist,
                container, false);
    }

    @Override
    public final void onViewCreated(View v) {

        // prefs must be assigned before the listener registration and the preference reads below.
        settings = KodiConnection.getInstance(requireContext());
        prefs = PreferenceHelper.getPreferences(requireContext());

        RecyclerView rv = v.findViewById(R.id.recyclerViewHistory);
        TextView tvEmpty = v.findViewById(R.id.tvEmptyHistory);

        adapter = new VideoListAdapter();
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        rv.setAdapter(adapter);

        viewModel = (ToolsViewModel) new FragmentManagerHelper((HostActivity) requireActivity()).get(ToolsViewModel.class);
        viewModel.history.observe(getViewLifecycleOwner(), new HistoryObserver(this, tvEmpty, (byte) 0));

        viewModel.history.observe(getViewLifecycleOwner(), new HistoryObserver(this, tvEmpty, (byte) 1));

        viewModel.messages.observe(
                getViewLifecycleOwner(),
                new VideoListCallback(this, (byte) 0));

        adapter.decorationTop = new VideoListCallback(this, (byte) 1);

        adapter.decorationBottom = new VideoListCallback(this, (byte) 2);

        // Kept in a field so onDestroyView can unregister it.
        prefsListener = new SettingsChangeListener(this, (byte) 1);
        prefs.registerOnSharedPreferenceChangeListener(prefsListener);

        // ── FAB view refs ──────────────────────────────────────────────
        fabMain = v.findViewById(R.id.fab_main);
        fabMenu = v.findViewById(R.id.fab_menu);
        menuItem1 = v.findViewById(R.id.menu_item1);
        menuItem2 = v.findViewById(R.id.menu_item2);
        menuItem3 = v.findViewById(R.id.menu_item3);
        tvItem1 = v.findViewById(R.id.tv_item1);
        tvItem2 = v.findViewById(R.id.tv_item2);
        tvItem3 = v.findViewById(R.id.tv_item3);
        // ── LOAD MENU STATE FROM PREFERENCES ─────────────────────────

        SharedPreferences.Editor editor = prefs.edit();

        // Defaults are written only for absent keys, so stored choices survive; a single apply
        // covers all three.
        if (!prefs.contains("KodiTV")) {
            editor.putInt("KodiTV", 1);
        }

        if (!prefs.contains("CloseApp")) {
            editor.putInt("CloseApp", 1);
        }

        if (!prefs.contains("PlayType")) {
            editor.putString("PlayType", "play");
        }

        editor.apply();

        // apply has already updated the in-memory values, so these reads see the defaults just
        // written. The fallbacks here match those defaults.
        kodiTvChoice = prefs.getInt("KodiTV", 1);
        closeAppChoice = prefs.getInt("CloseApp", 1);
        playType = prefs.getString("PlayType", "play");

        // Must run after the reads above and the view lookups, since each update styles a menu
        // item from a loaded field.
        updateKodiTvItem();
        updatePlayTypeItem();
        updateCloseAppItem();

        // ── Main FAB ───────────────────────────────────────────────────
        fabMain.setOnClickListener(new FabClickListener(this, (byte) 5));

        // ── TV menu item ───────────────────────────────────────────────
        menuItem1.setOnClickListener(new FabClickListener(this, (byte) 6));
        menuItem1.setOnLongClickListener(new FabLongClickListener(this, (byte) 1));

        // Play type
        menuItem2.setOnClickListener(new FabClickListener(this, (byte) 0));

        // Close app
        menuItem3.setOnClickListener(new FabClickListener(this, (byte) 1));

        // fab_item1 gets both a click handler and a long-click handler.
        v.findViewById(R.id.fab_item1).setOnClickListener(new FabClickListener(this, (byte) 2));
        v.findViewById(R.id.fab_item1).setOnLongClickListener(new FabLongClickListener(this, (byte) 0));

        v.findViewById(R.id.fab_item2).setOnClickListener(new FabClickListener(this, (byte) 3));

        v.findViewById(R.id.fab_item3).setOnClickListener(new FabClickListener(this, (byte) 4));

        ((ObservableData) settings.connectionState).observe(getViewLifecycleOwner(), new VideoListCallback(this, (byte) 3));

        // Kept in a field as well, so onDestroyView can unregister it.
        colorPrefsListener = new SettingsChangeListener(this, (byte) 0);
        prefs.registerOnSharedPreferenceChangeListener(colorPrefsListener);

    }

    @Override
    public final void onDestroyView() {

        called = true;

        // The null checks cover a view destroyed before onViewCreated assigned prefs and the
        // listeners.
        if (prefs != null && prefsListener != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
        }
        if (prefs != null && colorPrefsListener != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(colorPrefsListener);
        }
    }

}
