/*
 * Shows the stored history as a scrolling list and opens an action dialog for a tapped entry. The
 * list and the set of marked URLs come from a view model shared with the host activity and are
 * pushed into the adapter whenever either changes. The dialog hands the entry's plugin string to
 * KodiIntentHandler to play now or queue, then marks its URL as used; it can also clear that mark
 * or delete the entry.
 */
package com.priretec.fire2kodi.ui.main.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.priretec.fire2kodi.R;
import com.priretec.fire2kodi.processing.KodiIntentHandler;
import com.priretec.fire2kodi.processing.declarations.VideoInfo;
import com.priretec.fire2kodi.ui.main.HistoryAdapter;
import com.priretec.fire2kodi.ui.main.HistoryViewModel;

public class HistoryFragment extends Fragment {
    
    private HistoryAdapter adapter;
    private HistoryViewModel historyViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView rv = view.findViewById(R.id.recyclerViewHistory);
        TextView tvEmpty = view.findViewById(R.id.tvEmptyHistory);
        adapter = new HistoryAdapter();
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);

        // Scoping to the activity gives every fragment of that activity the same view model
        // instance.
        historyViewModel = new ViewModelProvider(requireActivity()).get(HistoryViewModel.class);
        
        // Observing with the view lifecycle drops these observers when the view is destroyed, so
        // they never touch stale views; onViewCreated registers them again for the new view.
        historyViewModel.getHistoryList().observe(getViewLifecycleOwner(), listData -> {
            adapter.updateData(listData);
            
            // The empty message shows for both a null and an empty list; the null check covers a
            // layout without that view.
            if (tvEmpty != null) {
                tvEmpty.setVisibility(listData == null || listData.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });

        historyViewModel.getMarkedUrls().observe(getViewLifecycleOwner(), markedSet -> {
            adapter.setMarkedUrls(markedSet);
        });

        adapter.setOnItemClickListener(this::showActionDialog);
    }

    private void showActionDialog(VideoInfo item) {
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        // No parent is passed because the dialog supplies the container for this view.
        View dialogView = inflater.inflate(R.layout.dialog_history_action, null);

        AlertDialog dialog = new AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .setCancelable(true)
            .create();

        TextView tvLink = dialogView.findViewById(R.id.tvLink);
        MaterialButton btnPlay = dialogView.findViewById(R.id.btnPlay);
        MaterialButton btnQueue = dialogView.findViewById(R.id.btnQueue);
        TextView tvRemoveMark = dialogView.findViewById(R.id.tvRemoveMark);
        TextView tvDelete = dialogView.findViewById(R.id.tvDelete);
        TextView tvCancel = dialogView.findViewById(R.id.tvCancel);

        // The link falls back to videoUrl when the title is null or "", so an untitled entry shows
        // its URL.
        tvLink.setText(item.title != null && !item.title.isEmpty() ? item.title : item.videoUrl);

        // Playback uses pluginString while the mark is keyed by videoUrl.
        btnPlay.setOnClickListener(v -> {
            KodiIntentHandler.getInstance().playNow(item.pluginString);
            historyViewModel.markAsUsed(item.videoUrl);
            dialog.dismiss();
        });

        btnQueue.setOnClickListener(v -> {
            KodiIntentHandler.getInstance().addToQueue(item.pluginString);
            historyViewModel.markAsUsed(item.videoUrl);
            dialog.dismiss();
        });

        // Only the used mark is cleared; the entry stays in the history.
        tvRemoveMark.setOnClickListener(v -> {
            historyViewModel.removeMark(item.videoUrl);
            dialog.dismiss();
        });

        tvDelete.setOnClickListener(v -> {
            historyViewModel.removeItem(item);
            dialog.dismiss();
        });

        tvCancel.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }
}
