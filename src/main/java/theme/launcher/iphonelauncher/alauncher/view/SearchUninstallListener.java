/*
 * Asks the system to uninstall the app behind a tapped search result.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import theme.launcher.iphonelauncher.alauncher.model.ItemInfo;

class SearchUninstallListener implements View.OnClickListener {
    final SearchPage page;

    SearchUninstallListener(SearchPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        ItemInfo info = (ItemInfo) v.getTag();
        if (info != null) {
            // ACTION_DELETE with a package: URI opens the system uninstall prompt for that
            // package; untagged views are ignored.
            Uri packageURI = Uri.parse("package:" + info.packageName);
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
            page.getContext().startActivity(uninstallIntent);
        }
    }
}
