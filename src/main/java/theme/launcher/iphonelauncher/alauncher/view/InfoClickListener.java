/*
 * Opens the app-details settings screen for the package of the item stored as the clicked view's
 * tag, starting it from the search page's context.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import theme.launcher.iphonelauncher.alauncher.model.ItemInfo;

/**
 * Opens the system's info page of the search result's app.
 */
class InfoClickListener implements View.OnClickListener {
    final SearchPage page;

    InfoClickListener(SearchPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // The tag must hold an ItemInfo, or the cast throws.
        ItemInfo info = (ItemInfo) view.getTag();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + info.packageName));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        page.getContext().startActivity(intent);
    }
}
