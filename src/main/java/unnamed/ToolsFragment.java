/*
 * Builds a tools screen where typed text is sent through the connection's send callback, and the
 * last ten sent texts are kept in SharedPreferences as autocomplete suggestions. onCreateView
 * loads the preferences, finds the views, fills the suggestion list and attaches listeners and
 * observers. sendText checks the input, plays a press animation, sends the text, then rewrites the
 * history and rebuilds the dropdown adapter. toggleLayout fades the expandable sections in or out.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.priretec.fire2kodi.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Tools screen: sends typed text (with a short history of sent texts), shows clipboard info
 * and offers reboot and shutdown actions.
 */
public class ToolsFragment extends BaseFragment {

    /**
     * Set in onCreateView; sendText reads its send callback, so it must not run before the view is
     * created.
     */
    public KodiConnection connection;
    public ToolsViewModel viewModel;

    // Views
    public TextView entryOne;
    public TextView entryTwo;
    public TextView rebootButton;
    public TextView shutdownButton;
    public TextView clipboardInfo;

    public AutoCompleteTextView clipboardInput;
    public MaterialButton btnSendClipboard;
    public MaterialButton btnAddToList;
    public LinearLayout expandableSendClipboard;
    public LinearLayout expandableInput;

    /**
     * Both sections start collapsed; toggleLayout returns the new value for the matching flag.
     */
    public boolean clipboardExpanded = false;
    public boolean sendTextExpanded = false;

    // SharedPreferences for storing recent sent text history
    public SharedPreferences prefs;

    /** Collapses the layout if expanded, otherwise shows it; returns the new expanded state. */
    public static boolean toggleLayout(LinearLayout layout, boolean expanded) {
        // The return happens as soon as the animation starts, so a caller sees the collapsed state
        // while the 200 ms fade to zero alpha and 20 px upward slide are still running.
        if (expanded) {
            layout.animate()
                    .alpha(0f)
                    .translationY(-20f)
                    .setDuration(200L)
                    .withEndAction(new LayoutAnimationEndAction(layout, (byte) 0))
                    .start();
            return false;
        } else {
            // Visibility, alpha and offset are set before animating, so the 250 ms reveal always
            // starts from the hidden pose, whatever state an earlier animation left behind.
            layout.setVisibility(View.VISIBLE);
            layout.setAlpha(0f);
            layout.setTranslationY(-20f);
            layout.animate()
                    .alpha(1f)
                    .translationY(0f)
                    .setDuration(250L)
                    .start();
            return true;
        }
    }

    public final void refreshHistory() {
        Set<String> set = prefs.getStringSet("send_text_history", new LinkedHashSet<>());
        // The stored set is copied into a list because ArrayAdapter needs a List. The dropdown
        // shows the entries in that set's iteration order.
        List<String> history = new ArrayList<>(set);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                context(),
                android.R.layout.simple_dropdown_item_1line,
                history
        );
        clipboardInput.setAdapter(adapter);
    }

    public final void sendText() {
        // Trimming makes whitespace-only input count as empty, so it shows the prompt toast and
        // nothing is sent or saved.
        String text = clipboardInput.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(context(), R.string.please_input_text, Toast.LENGTH_SHORT).show();
            return;
        }

        MaterialButton send = btnSendClipboard;
        send.animate()
                .scaleX(0.85f).scaleY(0.85f)
                .setDuration(80L)
                .withEndAction(new ButtonAnimationEndAction(send, (byte) 0))
                .start();

        // The history is written right after this call, without waiting for the result handler, so
        // a text is kept even if the send later fails.
        TextSender.send(text, 3, (SendCallback) connection.sendCallback, new SendResultHandler(this, false));

        // Save to history
        if (text.isEmpty()) return;
        Set<String> set = prefs.getStringSet("send_text_history", new LinkedHashSet<>());
        // The stored set is copied before editing, as SharedPreferences sets must not be modified.
        // Removing and re-adding moves a repeated text to the end: with history [a, b, c], sending
        // b gives [a, c, b].
        LinkedHashSet<String> newSet = new LinkedHashSet<>(set);
        newSet.remove(text);
        newSet.add(text);

        // Keep the 10 most recently added entries
        if (newSet.size() > 10) {
            // For example, 11 entries give subList(1, 11), which drops the oldest entry and keeps
            // the last ten in order.
            List<String> trimmed = new ArrayList<>(newSet);
            newSet = new LinkedHashSet<>(trimmed.subList(trimmed.size() - 10, trimmed.size()));
        }
        // apply writes to disk in the background, but the in-memory value changes at once, so
        // refreshHistory already sees the new set.
        prefs.edit().putStringSet("send_text_history", newSet).apply();
        refreshHistory();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_tools2, container, false);

        // Must run before refreshHistory, which reads prefs.
        prefs = PreferenceHelper.getPreferences(context());

        entryOne = view.findViewById(R.id.tvEntry1);
        entryTwo = view.findViewById(R.id.tvEntry2);
        clipboardInfo = view.findViewById(R.id.tvClipboardInfo);
        rebootButton = view.findViewById(R.id.btnReboot);
        shutdownButton = view.findViewById(R.id.btnShutdown);
        expandableSendClipboard = view.findViewById(R.id.expandableSendText);
        expandableInput = view.findViewById(R.id.expandableClipboard);
        clipboardInput = view.findViewById(R.id.txtClipboard2);
        btnSendClipboard = view.findViewById(R.id.btnSendText);
        btnAddToList = view.findViewById(R.id.btnAddToList);

        viewModel = new FragmentManagerHelper(this).get(ToolsViewModel.class);
        viewModel = new FragmentManagerHelper((HostActivity) hostActivity()).get(ToolsViewModel.class);

        connection = KodiConnection.get(context());

        refreshHistory();

        // A threshold of 1 shows matching history entries after the first typed character.
        clipboardInput.setThreshold(1);
        clipboardInput.setDropDownWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        clipboardInput.setOnFocusChangeListener(new FocusChangeListener(this, (byte) 2));

        clipboardInput.setOnEditorActionListener(new EditorActionListener(this));

        entryOne.setOnClickListener(new ToolsClickListener(this, (byte) 0));
        entryTwo.setOnClickListener(new ToolsClickListener(this, (byte) 1));
        rebootButton.setOnClickListener(new ToolsClickListener(this, (byte) 2));
        shutdownButton.setOnClickListener(new ToolsClickListener(this, (byte) 3));

        btnSendClipboard.setOnClickListener(new ToolsClickListener(this, (byte) 4));

        btnAddToList.setOnClickListener(new ToolsClickListener(this, (byte) 5));

        ((ObservableData) connection.stateData).observe(lifecycleOwner(), new ObserverCallback((byte) 13));
        ((ObservableData) connection.messageData).observe(lifecycleOwner(), new ObserverCallback((byte) 14));

        return view;
    }
}
