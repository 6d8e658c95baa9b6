/*
 * Reports a click on itself when a touch sequence ends with no move events in between, while
 * passing every event on to its children as usual. The click goes to a listener set from outside.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class OuterView extends FrameLayout {
	boolean moved;
	View.OnClickListener innerClickListener;

	public OuterView(Context context) {
		super(context);
	}

	public OuterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OuterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Any move between down and up suppresses the click, and a cancel with no movement fires it
	 * just like an up.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			moved = false;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (!moved && innerClickListener != null) {
				innerClickListener.onClick(this);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			moved = true;
			break;
		case MotionEvent.ACTION_OUTSIDE:
		default:
			break;
		}

		return super.dispatchTouchEvent(ev);
	}

	public void setInnerViewClickListener(View.OnClickListener l) {
		innerClickListener = l;
	}
}
