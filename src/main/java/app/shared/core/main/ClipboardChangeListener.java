/*
 * Reads the clip through MainActivity's clipboardManager field whenever the primary clip changes.
 * Only the first item's text is forwarded to notifySharedLink; later items are ignored.
 */
package app.shared.core.main;

import android.content.ClipData;
import android.content.ClipboardManager;

import com.ixnonia.lookalikemomordadsimilarityparents.ui.MainActivity;

/**
 * Hands the text of each new clip to the main screen, which posts a notification for supported
 * links.
 */
public class ClipboardChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {

    private final MainActivity mainActivity;

    public ClipboardChangeListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onPrimaryClipChanged() {
        ClipData clip = mainActivity.clipboardManager.getPrimaryClip();
        // Empty clips, and clips whose first item has no text such as a bare URI, are ignored.
        if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
            mainActivity.notifySharedLink(clip.getItemAt(0).getText().toString());
        }
    }
}
