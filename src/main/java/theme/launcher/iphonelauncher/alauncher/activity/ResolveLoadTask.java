/*
 * Loads a resolver entry's icon in the background. doInBackground takes the first ResolveItem and
 * fills its icon through the host's loadIcon if it is still missing. onPostExecute then tells the
 * host adapter to redraw.
 */
package theme.launcher.iphonelauncher.alauncher.activity;

import android.os.AsyncTask;

class ResolveLoadTask extends AsyncTask {
    final ResolverActivity host;

    ResolveLoadTask(ResolverActivity host) {
        this.host = host;
    }

    protected ResolveItem loadResolveIcon(ResolveItem... items) {
        // Only the first item passed to execute is handled; any others are ignored.
        ResolveItem item = items[0];
        if(item.icon == null) {
            item.icon = this.host.loadIcon(item.info);
        }

        return item;
    }

    protected void refreshAdapter(ResolveItem item) {
        this.host.adapter.notifyDataSetChanged();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.loadResolveIcon((ResolveItem[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.refreshAdapter((ResolveItem)result);
    }
}
