/*
 * Shows history entries in a RecyclerView. Each row gets an icon chosen by video type, its title
 * or URL, and colors that depend on whether its URL is in the marked set and on night mode.
 * updateData and setMarkedUrls replace the list or the mark set and rebind every row, while
 * updateSingleItem rebinds one. Colors are read from the default SharedPreferences on each bind,
 * with resource colors as defaults. A parsable color becomes a rounded ripple background, while an
 * unparsable one switches to packaged drawables. Clicks and long clicks go to the registered
 * listeners.
 */
package com.priretec.fire2kodi.ui.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priretec.fire2kodi.R;
import com.priretec.fire2kodi.processing.declarations.VideoInfo;
import com.priretec.fire2kodi.processing.declarations.VideoType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Adapter für die Anzeige der Video-Liste mit Icons, Titel und gefärbtem Hintergrund.
 */
public class VideolistAdapter extends RecyclerView.Adapter<VideolistAdapter.ViewHolder> {

    /** Interne Liste der anzuzeigenden Videos */
    private final List<VideoInfo> list = new ArrayList<>();
    /** URLs, die genutzt wurden (für Farbe) */
    private Set<String> markedUrls = new HashSet<>();
    /** Click-Listener */
    private OnItemClickListener listener;
    private OnItemLongClickListener longClickListener;

    // ——————————————————————————————————————————————————————————————————————
    // Interfaces
    // ——————————————————————————————————————————————————————————————————————
    public interface OnItemClickListener {
        void onItemClick(VideoInfo video);
    }
    public void setOnItemClickListener(OnItemClickListener l) { listener = l; }

    public interface OnItemLongClickListener {
        void onItemLongClick(VideoInfo video, int position);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener l) {
        this.longClickListener = l;
    }

    // ——————————————————————————————————————————————————————————————————————
    // Daten setzen / aktualisieren
    // ——————————————————————————————————————————————————————————————————————
    public void updateData(List<VideoInfo> newData) {
        // Replaces the whole content with the given entries; null leaves the list empty.
        list.clear();
        if (newData != null) list.addAll(newData);
        notifyDataSetChanged();
    }

    public void setMarkedUrls(Set<String> markedUrls) {
        // Stores a copy, so later changes to the caller's set don't alter the colors until the
        // next call; null clears all marks. Every row is rebound to pick up the new colors.
        this.markedUrls = markedUrls != null ? new HashSet<>(markedUrls) : new HashSet<>();
        notifyDataSetChanged();
    }

    @NonNull @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int vt) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoInfo item = list.get(position);

        // Rows without a title show the raw URL; an empty title counts as missing.
        holder.textView.setText(item.title != null && !item.title.isEmpty() ? item.title : item.videoUrl);
        holder.setIconForType(item.videoType);

        applyCustomColors(holder, item);

        // The listener fields are read when the click happens, so a listener set after binding
        // still receives it; the item is the one bound here.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(item);
        });

        holder.itemView.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                // The position passed on is the adapter index at bind time, captured in the
                // lambda.
                longClickListener.onItemLongClick(item, position);
                return true;
            }
            return false;
        });
    }

    /**
     * Wendet benutzerdefinierte Farben aus den Settings auf den Hintergrund und Text des Items an.
     * Bei ungültigen Farben wird auf die Standard-Drawables zurückgegriffen.
     */
    private void applyCustomColors(@NonNull ViewHolder holder, @NonNull VideoInfo item) {
        Context ctx = holder.itemView.getContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

        // Light and dark themes keep separate color settings, selected through this key suffix.
        boolean isDarkMode = (ctx.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        String suffix = isDarkMode ? "_dark" : "_light";

        boolean isMarked = markedUrls.contains(item.videoUrl.trim());

        // In dark mode a marked row reads, e.g., item_background_marked_dark and
        // item_text_marked_dark.
        String keyBgNor = "item_background_normal" + suffix;
        String keyTxtNor = "item_text_normal" + suffix;
        String keyBgMar = "item_background_marked" + suffix;
        String keyTxtMar = "item_text_marked" + suffix;

        // ——————————————————————————————————————————————————————————————————————
        // Schritt 1: Hole gespeicherte Farben mit Default aus den Ressourcen
        // ——————————————————————————————————————————————————————————————————————
        String defaultBgNor = prefs.getString(keyBgNor, getDefaultFromResources(ctx, "item_background_normal"));
        // Each default is the stored value or, when none is stored, the resource color as an ARGB
        // hex string.
        String defaultTxtNor = prefs.getString(keyTxtNor, getDefaultFromResources(ctx, "item_text_normal"));
        String defaultBgMar = prefs.getString(keyBgMar, getDefaultFromResources(ctx, "item_background_marked"));
        String defaultTxtMar = prefs.getString(keyTxtMar, getDefaultFromResources(ctx, "item_text_marked"));

        // The second lookup uses the same key as the default above, so bg and txt are the stored
        // color of the chosen state or, without one, its resource color.
        String bg = isMarked ? prefs.getString(keyBgMar, defaultBgMar) : prefs.getString(keyBgNor, defaultBgNor);
        String txt = isMarked ? prefs.getString(keyTxtMar, defaultTxtMar) : prefs.getString(keyTxtNor, defaultTxtNor);

        // ——————————————————————————————————————————————————————————————————————
        // Schritt 2: Farben anwenden
        // ——————————————————————————————————————————————————————————————————————
        try {
            // parseColor accepts forms like #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException for anything else, which sends the row to the fallback
            // below.
            int bgColor = Color.parseColor(bg);
            holder.itemView.setBackground(createRoundedRipple(ctx, bgColor));
            holder.textView.setTextColor(Color.parseColor(txt));
        } catch (Exception e) {
            // Falls back to the packaged drawables and text colors, so an unparsable stored string
            // still gives a styled row.
            holder.itemView.setBackgroundResource(
                    isMarked ? R.drawable.bg_video_item_marked : R.drawable.bg_video_item_normal);
            holder.textView.setTextColor(ContextCompat.getColor(ctx, isMarked ? R.color.item_text_marked : R.color.item_text_normal));
        }
    }

    /**
     * Hilfsmethode: Holt einen Farbwert aus den XML-Ressourcen als HEX (ARGB).
     */
    private String getDefaultFromResources(Context ctx, String keyBase) {
        int colorId;
        // Tests run in this order on the base key; a key matching none of them gets the primary
        // color.
        if (keyBase.contains("background_normal")) {
            colorId = R.color.item_background_normal;
        } else if (keyBase.contains("background_marked")) {
            colorId = R.color.item_background_marked;
        } else if (keyBase.contains("text_normal")) {
            colorId = R.color.item_text_normal;
        } else if (keyBase.contains("text_marked")) {
            colorId = R.color.item_text_marked;
        } else {
            colorId = R.color.primary;
        }
        int color = ContextCompat.getColor(ctx, colorId);
        // %08X prints all 32 ARGB bits, e.g. opaque white 0xFFFFFFFF becomes "#FFFFFFFF", a form
        // parseColor reads back.
        return String.format("#%08X", color);
    }

    /**
     * Erzeugt einen abgerundeten Ripple-Hintergrund für ein Listenelement auf einer festen Basisfarbe.
     *
     * @param ctx       Kontext
     * @param baseColor Basisfarbe des Items (aus SharedPrefs geladen)
     * @return Ripple-Drawable mit abgerundeten Ecken und Ripple-Effekt
     */
    private Drawable createRoundedRipple(Context ctx, int baseColor) {

        // ——————————————————————————————————————————————————————————————————————
        // Farbe für Ripple aus der gegebenen Basisfarbe ableiten (mit Alpha 50)
        // ——————————————————————————————————————————————————————————————————————
        int rippleRawColor = Color.argb(50, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
        // The ripple keeps the base RGB at alpha 50 of 255, so the press effect is a light tint of
        // the row color.
        ColorStateList rippleColor = ColorStateList.valueOf(rippleRawColor);

        float density = ctx.getResources().getDisplayMetrics().density;

        // ——————————————————————————————————————————————————————————————————————
        // GradientDrawable für das eigentliche Item
        // ——————————————————————————————————————————————————————————————————————
        GradientDrawable content = new GradientDrawable();
        content.setShape(GradientDrawable.RECTANGLE);
        content.setColor(baseColor);
        // 14 dp in pixels, e.g. 28 px at density 2.0; with no mask, the ripple is clipped to this
        // rounded content.
        content.setCornerRadius(14 * density);

        // ——————————————————————————————————————————————————————————————————————
        // Wrapper mit Ripple für Klick-Feedback
        // ——————————————————————————————————————————————————————————————————————
        return new RippleDrawable(rippleColor, content, null);
    }

    /**
     * Ersetzt ein einzelnes Item in der Liste
     * und benachrichtigt den Adapter über die Änderung.
     *
     * @param index Position des Items in der Liste
     * @param newItem Neues VideoInfo-Objekt mit aktualisierten Daten
     */
    public void updateSingleItem(int index, VideoInfo newItem) {
        // Out-of-range indexes, including any index on an empty list, are ignored without a
        // refresh.
        if (index < 0 || index >= list.size()) return;

        // ——————————————————————————————————————————————————————————————————————
        // Daten an der Position updaten
        // ——————————————————————————————————————————————————————————————————————
        list.set(index, newItem);
        // Only this row is rebound, unlike updateData and setMarkedUrls, which rebind all rows.
        notifyItemChanged(index); // <- spezifischer Refresh
    }

    @Override public int getItemCount() { return list.size(); }

    // ——————————————————————————————————————————————————————————————————————
    // ViewHolder
    // ——————————————————————————————————————————————————————————————————————
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView  textView;
        final ImageView ivIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder and reused on every bind of the recycled row.
            textView = itemView.findViewById(R.id.tvHistoryItem);
            ivIcon = itemView.findViewById(R.id.ivIcon);
        }

        void setIconForType(VideoType type) {
            // A missing type gets the link icon tinted grey.
            if (type == null) {
                ivIcon.setImageResource(R.drawable.ic_link_24);
                ivIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.grey_500));
                return;
            }
            switch (type) {
                // The three YouTube types share one icon.
                case YT:
                case YList:
                case YMusic:
                    ivIcon.setImageResource(R.drawable.ic_youtube);
                    // Holders are recycled, so each branded icon clears the filter; otherwise a
                    // grey tint from an earlier null-type bind would remain.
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
                // Joyn videos and Joyn live streams share the Joyn icon.
                case Joyn:
                case JoynLive:
                    ivIcon.setImageResource(R.drawable.ic_joyn);
                    ivIcon.setColorFilter(null);
                    break;
                // Any other type gets the untinted link icon.
                default:
                    ivIcon.setImageResource(R.drawable.ic_link_24);
                    ivIcon.setColorFilter(null);
            }
        }
    }
}
