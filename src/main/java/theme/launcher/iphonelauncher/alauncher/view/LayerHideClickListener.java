/*
 * Click listener on the 3D touch layer that leaves 3D touch mode. When the workspace is in that
 * mode, it clears the flag and hides the layer with no follow-up callback.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.util.Log;
import android.view.View;

class LayerHideClickListener implements View.OnClickListener {
    final WorkSpace space;

    LayerHideClickListener(WorkSpace space) {
        this.space = space;
    }

    @Override
    public void onClick(View view) {
        Log.e(WorkSpace.TAG, "mTouch3dLayer onClick hideLayer");
        // Clearing the flag first makes further clicks during the hide do nothing.
        if (this.space.isIn3DTouchMode) {
            this.space.isIn3DTouchMode = false;
            this.space.touch3DLayer.hideLayer(null);
        }
    }
}
