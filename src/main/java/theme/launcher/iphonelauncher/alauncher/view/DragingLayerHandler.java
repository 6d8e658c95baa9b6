/*
 * Runs the animation that eases a dragged item back. While scrollingBack is set and the scroller
 * is still running, message 3 moves the drag item to the scroller's x, invalidates and reposts
 * itself every 20 ms, replacing any pending copy. When the scroller finishes, the item is added as
 * a workspace page and the drag state is cleared.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.os.Handler;
import android.os.Message;

class DragingLayerHandler extends Handler
{
	final DragingLayer layer;

	DragingLayerHandler(DragingLayer layer)
	{
		this.layer = layer;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch(msg.what)
		{
			case 3:
			{
				if(layer.scrollingBack)
				{
					if(!layer.scroller.isFinished())
					{
						if(layer.scroller.computeScrollOffset())
						{
							int progress = layer.scroller.getCurrX();
							layer.moveDragItem(progress);
						}
						layer.invalidate();
						layer.handler.removeMessages(3);
						layer.handler.sendEmptyMessageDelayed(3, 20);
					}
					else
					{
						layer.scrollingBack = false;
						layer.workspace.addPage(layer.dragItem);
						layer.dragItem = null;
					}
					break;
				}
				break;
			}
			default:
				break;
		}
	}
}
