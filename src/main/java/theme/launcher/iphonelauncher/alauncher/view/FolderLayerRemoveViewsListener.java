/*
 * Animation listener that empties the folder layer's page container once the animation it is
 * attached to has ended.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.view.animation.Animation;

class FolderLayerRemoveViewsListener implements Animation.AnimationListener
{
	final FolderLayer folderLayer;

	FolderLayerRemoveViewsListener(FolderLayer folderLayer)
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
		folderLayer.pageContainer.removeAllViews();
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}
}
