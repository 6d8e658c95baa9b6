/*
 * Drives the boost icon's two-phase progress animation on the thread that owns the view's handler,
 * reading and writing BoostView's package-private fields directly. Boost frames step the Scroller
 * and shrink progress from startProgress toward zero, rescheduling themselves every frameDelay ms
 * until the scroller finishes, then post msgBoostDone. That message and msgTasksCleaned, which
 * arrives when the cleanup thread finishes, each bump finishCount, and the second one starts the
 * restore phase. Restore frames grow progress from zero to targetProgress and, when done, show a
 * result toast, reset the title and clear boosting.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import theme.launcher.iphonelauncher.R;

class BoostHandler extends Handler {

	final BoostView view;

	BoostHandler(BoostView view) {
		super();
		this.view = view;
	}
    
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		default:
			break;
		case BoostView.msgBoostFrame:
			if (view.boosting) {
				if (!view.scroller.isFinished()) {
					if (view.scroller.computeScrollOffset()) {
						// While the listener is busy the frame skips drawing but still
						// reschedules, so the scroller keeps advancing and the animation does not
						// stall.
						if (!view.listener.isBusy()) {
							int offset = view.scroller.getCurrX();
							// Multiplying before dividing keeps integer precision. Example:
							// startProgress 60, scrollRange 1000, offset 250 gives 60 - 15000/1000
							// = 45, and offset 1000 gives 0.
							view.progress = view.startProgress - (offset * view.startProgress)
									/ view.scrollRange;
							view.needRedraw = true;
							view.view.postInvalidate();
						}
						view.handler.sendEmptyMessageDelayed(BoostView.msgBoostFrame, view.frameDelay);
					}
				} else {
					view.handler.sendEmptyMessage(BoostView.msgBoostDone);
				}
			}
			break;
		case BoostView.msgRestoreFrame:
			if (view.boosting) {
				if (!view.scroller.isFinished()) {
					if (view.scroller.computeScrollOffset()) {
						if (!view.listener.isBusy()) {
							int offset = view.scroller.getCurrX();
							// Example: targetProgress 40, offset 500 gives 20000/1000 = 20. The
							// value rises from 0 as the scroller moves.
							view.progress = (offset * view.targetProgress)
									/ view.scrollRange;
							view.needRedraw = true;
							view.view.postInvalidate();
						}
						view.handler.sendEmptyMessageDelayed(BoostView.msgRestoreFrame, view.frameDelay);
					}
				} else {
					// Clearing boosting lets onClick and BoostRefreshThread act again.
					view.boosting = false;
                    String toastText = null;
					// taskInfo is set before msgTasksCleaned, and the restore starts only after it,
					// so it is filled here.
					if (view.taskInfo.size > 0L) {
						 toastText = String.format(view.context.getResources().getString(R.string.boost_finish), view.taskInfo.size);
					} else {
                         toastText = view.context.getResources().getString(R.string.boost_allready_perfect);
					}
                    Toast.makeText(view.context, toastText, 2000).show();
					// Sets progress to exactly targetProgress so the resting value does not depend
					// on the last frame drawn.
					view.progress = view.targetProgress;
					view.displayTitle = null;
					view.title = view.context.getResources().getString(R.string.item_boost_title);
					view.recycleBitmaps();
					view.view.postInvalidate();
				}
			}
			break;
		case BoostView.msgBoostDone:
		case BoostView.msgTasksCleaned:
			view.finishCount++;
			// The animation and the cleanup may finish in either order. The
			// restore begins after both, then the count resets.
			if (view.finishCount >= 2) {
				view.startRestore();
				view.finishCount = 0;
			}
			break;
		}
	}
}
