/*
 * Animation listener that settles the folder layer once its animation ends. It turns shaking mode
 * back on if the layer is flagged as shaking, marks the focused page as no longer animating and
 * makes the page indicator visible.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.view.View;
import android.view.animation.Animation;

class FolderLayerVisibilityListener implements Animation.AnimationListener
{
	final FolderLayer folderLayer;

	FolderLayerVisibilityListener(FolderLayer folderLayer)
	{
		this.folderLayer = folderLayer;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		if(folderLayer.shaking)
		{
			folderLayer.setShakingMode(true);
		}
		folderLayer.pageContainer.getFocusPage().setAnimating(false);
		folderLayer.pageIndicator.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}
}
