/*
 * Binds a list of videos to item rows. Each row shows the title, or the URL when the title is null
 * or empty, an icon chosen from the video type, and colours read from shared preferences. The
 * preference key joins the marked state, which is true when the trimmed URL is in markedUrls, with
 * a _dark or _light suffix from the current night mode. Missing keys fall back to theme colours
 * written as #AARRGGBB strings. Parsed colours become a rounded ripple background, and a drawable
 * resource is used if parsing fails.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priretec.fire2kodi.R;
import com.priretec.fire2kodi.processing.declarations.VideoInfo;
import com.priretec.fire2kodi.processing.declarations.VideoType;

import java.util.ArrayList;
import java.util.HashSet;

public final class VideoListAdapter extends ItemAdapter {

    public VideoActionListener clickListener;
    public VideoActionListener longClickListener;
    public final ArrayList<VideoInfo> videos = new ArrayList<>();
    /**
     * URLs are looked up after trimming, so entries must be stored trimmed to match.
     */
    public HashSet<String> markedUrls = new HashSet<>();

    /**
     * Picks a theme colour by substring, checked in this order, so suffixed keys such as
     * item_text_marked_dark still match; any other key falls back to the primary colour. %08X
     * writes the ARGB int as eight hex digits with alpha first, e.g. opaque black becomes
     * #FF000000, a form Color.parseColor accepts.
     */
    public static String resolveThemeColor(Context context, String key) {
        int argb;

        if (key.contains("background_normal")) {
            argb = context.getColor(R.color.item_background_normal);
        } else if (key.contains("background_marked")) {
            argb = context.getColor(R.color.item_background_marked);
        } else if (key.contains("text_normal")) {
            argb = context.getColor(R.color.item_text_normal);
        } else if (key.contains("text_marked")) {
            argb = context.getColor(R.color.item_text_marked);
        } else {
            argb = context.getColor(R.color.primary);
        }
        return String.format("#%08X", argb);
    }

    @Override
    public final int getItemCount() {
        return videos.size();
    }

    @Override
    public final void onBindViewHolder(ItemHolder holder, int position) {
        VideoViewHolder vh = (VideoViewHolder) holder;
        VideoInfo video = videos.get(position);

        TextView title = vh.titleView;
        View itemView = vh.itemView;
        title.setText(video.title != null && !video.title.isEmpty() ? video.title : video.videoUrl);

// --- Icon anhand der VideoType setzen ---
        ImageView icon = vh.iconView;
        // A null type gets the link icon tinted grey, while the default branch uses the same icon
        // untinted.
        if (video.videoType == null) {
            icon.setImageResource(R.drawable.ic_link_24);
            icon.setColorFilter(itemView.getContext().getColor(R.color.grey_500));
        } else {
            switch (video.videoType) {
                case YT:
                case YList:
                case YMusic:
                    icon.setImageResource(R.drawable.ic_youtube);
                    // Each branch clears the colour filter, so a grey tint left by an earlier
                    // null-type bind of the same view does not stay.
                    icon.setColorFilter(null);
                    break;
                case Vim:
                    icon.setImageResource(R.drawable.ic_vimeo);
                    icon.setColorFilter(null);
                    break;
                case Amazon:
                    icon.setImageResource(R.drawable.ic_amazon);
                    icon.setColorFilter(null);
                    break;
                case Twitch:
                    icon.setImageResource(R.drawable.ic_twitch);
                    icon.setColorFilter(null);
                    break;
                case Kick:
                    icon.setImageResource(R.drawable.ic_kick);
                    icon.setColorFilter(null);
                    break;
                case Rmbl:
                    icon.setImageResource(R.drawable.ic_rumble);
                    icon.setColorFilter(null);
                    break;
                case Daily:
                    icon.setImageResource(R.drawable.ic_daily);
                    icon.setColorFilter(null);
                    break;
                case Odysee:
                    icon.setImageResource(R.drawable.ic_odysee);
                    icon.setColorFilter(null);
                    break;
                case BitC:
                    icon.setImageResource(R.drawable.ic_bitchute);
                    icon.setColorFilter(null);
                    break;
                case Joyn:
                case JoynLive:
                    icon.setImageResource(R.drawable.ic_joyn);
                    icon.setColorFilter(null);
                    break;
                default:
                    icon.setImageResource(R.drawable.ic_link_24);
                    icon.setColorFilter(null);
                    break;

            }

        }

        Context context = itemView.getContext();
        SharedPreferences prefs = PreferenceHelper.getPreferences(context);
        // The suffix comes from the night bits of the current configuration; any mode other than
        // night-yes counts as light.
        String baseMode = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES ? "_dark" : "_light";
        boolean isMarked = markedUrls.contains(video.videoUrl.trim());

        String backgroundKey;
        String textKey;

        if (isMarked) {
            backgroundKey = "item_background_marked";
            textKey = "item_text_marked";
        } else {
            backgroundKey = "item_background_normal";
            textKey = "item_text_normal";
        }

        // E.g. a marked row in night mode reads item_background_marked_dark and
        // item_text_marked_dark.
        backgroundKey = backgroundKey + baseMode;
        textKey = textKey + baseMode;

        // The fallback uses the unsuffixed key and is read through context.getColor, so it follows
        // the resources of the current configuration.
        String bgColor = prefs.getString(backgroundKey,
                resolveThemeColor(context, isMarked ? "item_background_marked" : "item_background_normal"));

        String textColor = prefs.getString(textKey,
                resolveThemeColor(context, isMarked ? "item_text_marked" : "item_text_normal"));

        // Both strings are parsed before anything is applied, so one bad value leaves the text
        // colour unchanged and switches the background to a drawable resource.
        try {
            int bgParsed = Color.parseColor(bgColor);
            int textParsed = Color.parseColor(textColor);

            itemView.setBackground(createRippleBackground(context, bgParsed));
            title.setTextColor(textParsed);
        } catch (Exception e) {
            itemView.setBackgroundResource(isMarked ? R.drawable.bg_video_item_marked : R.drawable.bg_video_item_normal);
        }

        // Listeners are replaced on every bind, and the long-click one keeps the position from
        // this bind.
        itemView.setOnClickListener(new VideoClickListener(this, video, (byte) 2));
        itemView.setOnLongClickListener(new VideoLongClickListener(this, video, position));
    }

    /**
     * Wraps a rounded rectangle of the base colour in a ripple of the same RGB at alpha 50 of 255.
     * The 14 dp radius is scaled by display density, e.g. 28 px at density 2.
     */
    public static RippleDrawable createRippleBackground(Context context, int baseColor) {
        int r = Color.red(baseColor);
        int g = Color.green(baseColor);
        int b = Color.blue(baseColor);
        int rippleAlpha = 50;
        int rippleColor = Color.argb(rippleAlpha, r, g, b);

        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(baseColor);
        background.setCornerRadius(14f * context.getResources().getDisplayMetrics().density);

        return new RippleDrawable(ColorStateList.valueOf(rippleColor), background, null);
    }
}
