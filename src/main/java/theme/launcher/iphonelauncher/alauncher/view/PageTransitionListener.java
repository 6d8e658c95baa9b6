/*
 * Runs when the animation into an opened folder ends. It hides the page container and bottom bar,
 * turns off their hover highlight, works out the drag rectangle of the opened item, and puts the
 * workspace into folder mode.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;

class PageTransitionListener implements Animation.AnimationListener {
    final WorkSpace space;

    PageTransitionListener(WorkSpace space) {
        this.space = space;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.space.pageContainer.setVisibility(View.INVISIBLE);
        this.space.bottomBar.setVisibility(View.INVISIBLE);
        AppPage page = this.space.getActivePage();
        page.setHoverActive(false);
        this.space.bottomBar.setHoverActive(false);
        // dragRect is the opened item's icon rectangle shifted by the opening offsets. For
        // example, icon left 40 and top 100 with offsets 10 and 20 give left 50 and top 120.
        Rect rect = ItemCell.getIconRect(this.space.lastOpenedItem.context, this.space.lastOpenedItem.getCellRect());
        this.space.dragRect = new Rect(this.space.openingOffsetX + rect.left, this.space.openingOffsetY + rect.top, this.space.openingOffsetX + rect.right, this.space.openingOffsetY + rect.bottom);
        this.space.inFolderMode = true;
        this.space.isAnimatingToFolder = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
