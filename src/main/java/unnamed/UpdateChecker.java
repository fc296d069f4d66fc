package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.LocaleList;

import androidx.core.content.pm.PackageInfoCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.priretec.fire2kodi.BuildConfig;
import com.priretec.fire2kodi.R;

import java.util.Locale;

/**
 * The "what's new" dialog. MainActivity shows it when the installed version differs from the
 * "shown_version" stored in the "app_update_dialog" preferences.
 */
public final class UpdateChecker {

    /**
     * The installed version code, or the built one if the package manager does not know this app.
     */
    public static long getVersionCode(Context context) {
        try {
            return PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return BuildConfig.VERSION_CODE;
        }
    }

    /**
     * Shows what is new in this version, in the given language. Closing the dialog calls onClosed
     * (may be null) and, with rememberVersion, stores the version so the dialog shows once per
     * version.
     */
    public static void showUpdateDialog(Activity activity, DialogInterface.OnDismissListener onClosed,
                                        boolean rememberVersion, String language) {
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.setLocales(new LocaleList(Locale.forLanguageTag(language)));
        Context texts = activity.createConfigurationContext(config);

        new MaterialAlertDialogBuilder(activity)
                .setTitle(texts.getString(R.string.update_title, BuildConfig.VERSION_NAME))
                .setMessage(texts.getString(R.string.update_changes))
                .setPositiveButton(texts.getString(R.string.ok), null)
                .setOnDismissListener(dialog -> {
                    if (rememberVersion) {
                        activity.getSharedPreferences("app_update_dialog", Context.MODE_PRIVATE).edit()
                                .putLong("shown_version", getVersionCode(activity)).apply();
                    }
                    if (onClosed != null) {
                        onClosed.onDismiss(dialog);
                    }
                })
                .show();
    }
}
