/*
 * Advances an AppPage's animated scroll by one step for each message 2. It repaints the page when
 * asked, then, while isAnimating is set, moves the page to the scroller's current x. This handler
 * never reposts the message, so every step needs its own message 2.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.os.Handler;
import android.os.Message;

class PageScrollHandler extends Handler {
    final AppPage page;

    PageScrollHandler(AppPage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 2:
                if (page.needsRedraw()) {
                    page.invalidate();
                }
                if (page.isAnimating) {
                    if (!page.scroller.isFinished()) {
                        if (page.scroller.computeScrollOffset()) {
                            // Only x follows the scroller; the page keeps its current y.
                            page.scrollTo(page.scroller.getCurrX(), page.getScrollY());
                            return;
                        }
                        return;
                    }
                    // Once the scroller has finished, isAnimating is cleared, and later messages
                    // only repaint.
                    page.isAnimating = false;
                    return;
                }
                return;
            default:
                return;
        }
    }
}
