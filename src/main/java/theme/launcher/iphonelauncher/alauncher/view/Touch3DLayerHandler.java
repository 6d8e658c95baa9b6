package theme.launcher.iphonelauncher.alauncher.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

class Touch3DLayerHandler extends Handler {
    final Touch3DLayer layer;

    Touch3DLayerHandler(Touch3DLayer layer) {
        this.layer = layer;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Message 1 fades the background in. Each pass adds 10 to backgroundAlpha and reposts after
        // 5 ms. For example, from 0 that is 26 passes (0 to 250), then the popup is built.
        if (message.what == 1) {
            if (layer.backgroundAlpha < 255) {
                layer.mInAnimate = true;
                layer.backgroundView.setAlpha(layer.backgroundAlpha / 255.0f);
                // backgroundAlpha can pass 255 (250 + 10 = 260), so the end of the fade sets alpha
                // to exactly 1.
                layer.backgroundAlpha = layer.backgroundAlpha + 10;
                layer.handler.sendEmptyMessageDelayed(1, 5);
                return;
            }
            layer.backgroundView.setAlpha(1.0f);
            layer.buildPopup();
        } else if (message.what == 20) {
            // Message 20 is the reverse fade. When it ends, the layer is hidden,
            // every child but the first is removed, and message 3 is posted.
            if (layer.backgroundAlpha > 0) {
                layer.backgroundView.setAlpha(layer.backgroundAlpha / 255.0f);
                layer.backgroundAlpha = layer.backgroundAlpha - 10;
                layer.handler.sendEmptyMessageDelayed(20, 5);
                return;
            }
            layer.setVisibility(View.GONE);
            layer.backgroundView.setAlpha(0.0f);
            layer.backgroundAlpha = 0;
            if (layer.popupLayer != null) {
                layer.popupLayer.clearAnimation();
            }
            layer.removeViews(1, layer.getChildCount() - 1);
            layer.mInAnimate = false;
            Log.e("Touch3DLayer", "MSG_CHANGE_VERSER_ALPHA  alpha<=0  mInAnimate = false");
            // Message 3 runs onLayerEnd, so hide callbacks fire only after the fade-out and
            // cleanup are complete.
            layer.handler.sendEmptyMessage(3);
        } else if (message.what == 2) {
            if (layer.hideCallback != null) {
                layer.hideCallback.onLayerStart();
            }
        } else if (message.what == 3) {
            layer.workspace.setIn3DTouchMode(false);
            if (layer.hideCallback != null) {
                layer.hideCallback.onLayerEnd();
            }
            layer.setBackgroundImage(null);
        }
    }
}
