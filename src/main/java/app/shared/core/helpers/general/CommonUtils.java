/*
 * init() sets the single static download folder, a LookALike folder under the public Downloads
 * directory, which GalleryActivity reads. rateApp tries the store app before the web listing, and
 * showToast shows short toasts.
 */
package app.shared.core.helpers.general;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

/**
 * Static helpers of the main screen: the download folder the gallery lists, the store page and
 * toasts.
 */
public class CommonUtils {

    /**
     * The app's download folder; set by init().
     */
    public static File downloadFolder;

    /**
     * Must run before downloadFolder is read, or the field stays null. mkdirs creates missing
     * parents and does nothing when the folder already exists.
     */
    public static void init() {
        downloadFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "LookALike");
        downloadFolder.mkdirs();
    }

    /**
     * Opens the app's page in the store app, or in a browser when no store app is installed.
     */
    public static void rateApp(Activity activity) {
        // Only a store app handles market: links. Without one, startActivity throws
        // ActivityNotFoundException and the web listing opens instead.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
