/*
 * Shows history entries in a RecyclerView as cards, each with a title or URL and an icon chosen by
 * video type. updateData replaces the rows and setMarkedUrls replaces the set of URLs to
 * highlight, and both redraw every row. onBindViewHolder trims each entry's URL and looks it up in
 * that set to pick a green or default background. A click passes the bound entry to the listener
 * that is registered when the click happens.
 */
package com.priretec.fire2kodi.ui.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.priretec.fire2kodi.R;
import com.priretec.fire2kodi.processing.declarations.VideoInfo;
import com.priretec.fire2kodi.processing.declarations.VideoType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    /**
     * Receives the entry whose card was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(VideoInfo videoInfo);
    }

    /**
     * May stay null, and then taps do nothing.
     */
    private OnItemClickListener listener;
    /**
     * Owned by the adapter: updateData copies into this list rather than keeping the caller's
     * list.
     */
    private List<VideoInfo> items = new ArrayList<>();

    /**
     * Holds trimmed URLs, and a row matches only when its own trimmed URL is equal to one of them.
     */
    private Set<String> markedUrls = new HashSet<>();

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list clears every row.
     */
    public void updateData(List<VideoInfo> list) {
        items.clear();
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history, parent, false);
        return new ViewHolder(view);
    }

    // Receive declared green URLs
    public void setMarkedUrls(Set<String> urls) {
        // A defensive copy is taken, so later changes to the caller's set take effect only through
        // another call here; null becomes an empty set, which marks nothing.
        this.markedUrls = urls != null ? new HashSet<>(urls) : new HashSet<>();
        notifyDataSetChanged(); // Refresh all cards
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Uses the title when it is non-empty, otherwise the raw URL, for example an empty title
        // shows the URL instead. videoUrl must be non-null because it is trimmed below.
        VideoInfo info = items.get(position);

        // Set item text
        holder.textView.setText(
                info.title != null && !info.title.isEmpty() ? info.title : info.videoUrl
        );

        // Set icon
        holder.setIconForType(info.videoType);

        // Mark item green if declared
        String normalized = info.videoUrl.trim();
        // Both branches set the background because recycled views keep the colour from their
        // previous row; without the else, a reused card could stay green.
        if (markedUrls.contains(normalized)) {
            holder.itemView.setBackgroundColor(
                    ContextCompat.getColor(holder.itemView.getContext(), R.color.green_200)
            );
        } else {
            // Restore original background
            holder.itemView.setBackgroundResource(R.drawable.bg_history_item);
        }

        // Click handling
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(info);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView ivIcon;

        public ViewHolder(View v) {
            super(v);
            // Both ids must exist in item_history, otherwise these fields are null and binding
            // fails later.
            textView = v.findViewById(R.id.tvHistoryItem);
            ivIcon = v.findViewById(R.id.ivIcon);
        }

        /**
         * Each branch sets both the image and the colour filter, because a recycled icon may still
         * carry the grey tint applied for a null type.
         */
        void setIconForType(VideoType type) {
            // A null type gets the link icon tinted grey, which is the only tinted case.
            if (type == null) {
                ivIcon.setImageResource(R.drawable.ic_link_24);
                ivIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.grey_500));
                return;
            }

            switch (type) {
                case YT:
                case YList:
                case YMusic:
                    ivIcon.setImageResource(R.drawable.ic_youtube);
                    ivIcon.setColorFilter(null);
                    break;
                case Vim:
                    ivIcon.setImageResource(R.drawable.ic_vimeo);
                    ivIcon.setColorFilter(null);
                    break;
                case Twitch:
                    ivIcon.setImageResource(R.drawable.ic_twitch);
                    ivIcon.setColorFilter(null);
                    break;
                case Rmbl:
                    ivIcon.setImageResource(R.drawable.ic_rumble);
                    ivIcon.setColorFilter(null);
                    break;
                case Odysee:
                    ivIcon.setImageResource(R.drawable.ic_odysee);
                    ivIcon.setColorFilter(null);
                    break;
                case Daily:
                    ivIcon.setImageResource(R.drawable.ic_daily);
                    ivIcon.setColorFilter(null);
                    break;
                case BitC:
                    ivIcon.setImageResource(R.drawable.ic_bitchute);
                    ivIcon.setColorFilter(null);
                    break;
                case Amazon:
                    ivIcon.setImageResource(R.drawable.ic_amazon);
                    ivIcon.setColorFilter(null);
                    break;
                case Kick:
                    ivIcon.setImageResource(R.drawable.ic_kick);
                    ivIcon.setColorFilter(null);
                    break;
                case Joyn:
                case JoynLive:
                    ivIcon.setImageResource(R.drawable.ic_joyn);
                    ivIcon.setColorFilter(null);
                    break;
                // Any other type gets the link icon with no tint, unlike the grey tint used for
                // null.
                default:
                    ivIcon.setImageResource(R.drawable.ic_link_24);
                    ivIcon.setColorFilter(null);
                    break;
            }
        }
    }
}
