/*
 * Runs the workspace's deferred actions from queued messages: leaving edit mode, long press, page
 * flips when a dragged item reaches an edge, blinking a hovered item, stepping the shake, and a
 * once-per-second idle refresh. Each case reads and writes the workspace's fields directly, so
 * these messages and the workspace's touch code share flags such as isEditMode, inFolderMode,
 * hoverItemView and pageChangeDelay. The hover, shake and idle cases remove queued copies of their
 * message before reposting it, so each chain keeps at most one copy queued.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class WorkSpaceHandler extends Handler {
    final WorkSpace space;

    WorkSpaceHandler(WorkSpace space) {
        this.space = space;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            // All three containers stop shaking before loadAppsAsync, so the reload starts with
            // nothing still shaking.
            case WorkSpace.MSG_EXIT_EDIT_MODE:
                this.space.pageContainer.setShakingMode(false);
                this.space.bottomBar.setShakingMode(false);
                this.space.folderLayer.setShakingMode(false);
                this.space.loadAppsAsync();
                return;
            // Acts only if the finger has not moved and an item is selected. A cell not in select
            // mode opens the 3D touch menu and sets isDragging. A select-mode cell instead starts
            // shaking, redraws the drag layer and enters edit mode.
            case WorkSpace.MSG_LONG_PRESS:
                if (!this.space.hasMoved && this.space.selectedItem != null) {
                    if (!this.space.selectedItem.isSelectMode()) {
                        this.space.open3DTouch();
                        this.space.isDragging = true;
                        return;
                    }
                    this.space.startShaking();
                    this.space.dragingLayer.invalidate();
                    this.space.enterEditMode();
                    return;
                }
                return;
            // With a drag item, a hit rect whose left is at or below 0 flips back. Otherwise, a
            // right edge at or past the workspace width flips forward; for example, width 1080
            // with right 1085 flips forward. Inside a folder, the folder's own pages flip.
            case WorkSpace.MSG_CHECK_CHANGE_PAGE:
                Log.e(WorkSpace.TAG, "handleMessage  MSG_CHECK_CHANGE_PAGE");
                if (this.space.dragItemView != null) {
                    if (this.space.dragItemView.getHitRect().left <= 0) {
                        AppPage page = this.space.getActivePage();
                        page.setHoverActive(true);
                        // A waiting pending view is placed on the page being left, before the
                        // flip, and then dropped.
                        if (this.space.pendingItemView != null) {
                            page.placeItem(this.space.pendingItemView);
                            this.space.pendingItemView = null;
                        }

                        if (!this.space.inFolderMode) {
                            this.space.pageContainer.scrollToPrevPage();
                        } else {
                            this.space.folderLayer.pageContainer.scrollToPrevPage();
                        }
                    } else if (this.space.dragItemView.getHitRect().right >= this.space.getWidth()) {
                        AppPage page = this.space.getActivePage();
                        page.setHoverActive(true);
                        if (this.space.pendingItemView != null) {
                            page.placeItem(this.space.pendingItemView);
                            this.space.pendingItemView = null;
                        }

                        if (!this.space.inFolderMode) {
                            // Past the last page an empty page is added to move to.
                            if (this.space.pageContainer.getFocusIndex() == this.space.pageContainer.getTotalPages() - 1) {
                                this.space.addEmptyPage();
                            }
                            this.space.pageContainer.scrollToNextPage();
                        } else {
                            this.space.folderLayer.pageContainer.scrollToNextPage();
                        }
                    }

                    // Leaving the page cancels the placeholder. Removing MSG_HOVER_OVER stops its
                    // blink countdown, so a later hover starts a fresh chain.
                    if ((this.space.hoverItemView != null) && (this.space.hoverItemView.isPlaceholder())) {
                        this.space.handler.removeMessages(WorkSpace.MSG_HOVER_OVER);
                        this.space.hasDropped = false;
                        this.space.hoverItemView.setPlaceholder(false);
                        this.space.dragItemView.setSelectable(false);
                    }

                    // Set on every pass that has a drag item, whether or not an edge was reached.
                    this.space.needCheckChangePage = true;
                    return;
                }

                return;
            // Each message flips the hover item's highlight, so it blinks, and adds one to
            // pageChangeDelay. When the count reaches pageChangeThreshold, the item goes to
            // removePage and the placeholder and selectable flags are cleared. Otherwise the next
            // blink is queued after pageChangeInterval ms. For example, from 0 with threshold 3,
            // the first two messages repost and the third acts.
            case WorkSpace.MSG_HOVER_OVER:
                if (this.space.hoverItemView != null) {
                    boolean highlighted = this.space.hoverItemView.isHighlighted();
                    this.space.hoverItemView.setHighlighted(!highlighted);
                    ++this.space.pageChangeDelay;
                    this.space.hasDropped = true;
                    this.space.handler.removeMessages(WorkSpace.MSG_HOVER_OVER);
                    if (this.space.pageChangeDelay >= this.space.pageChangeThreshold) {
                        this.space.removePage(this.space.hoverItemView);
                        this.space.hoverItemView.setPlaceholder(false);
                        if (this.space.dragItemView != null) {
                            this.space.dragItemView.setSelectable(false);
                        }

                        this.space.hasDropped = false;
                        return;
                    }

                    this.space.handler.sendEmptyMessageDelayed(WorkSpace.MSG_HOVER_OVER, this.space.pageChangeInterval);
                    return;
                }

                return;
            // One shake step: auto-scrolls the page container and bottom bar and bumps
            // pageIndexDummy, or only the folder layer while a folder is open.
            case WorkSpace.MSG_START_SHAKE:
                this.space.handler.removeMessages(WorkSpace.MSG_START_SHAKE);
                if (!this.space.inFolderMode) {
                    this.space.pageContainer.autoScroll();
                    ++this.space.pageIndexDummy;
                    this.space.bottomBar.autoScroll();
                } else {
                    this.space.folderLayer.autoScroll();
                }

                // The 25 ms repeat continues only in edit mode; once isEditMode is false, the next
                // queued step runs without reposting.
                if (!this.space.isEditMode) {
                    return;
                }

                this.space.handler.sendEmptyMessageDelayed(WorkSpace.MSG_START_SHAKE, 25L);
                return;
            // Refreshes the memory cleaner and clears the calendar and clock badges only when
            // idle: not editing, drag layer inactive, no item drag and no folder animation. Each
            // null item is skipped.
            case WorkSpace.MSG_SEARCH_CHECK:
                if ((!this.space.isEditMode) && (!this.space.dragingLayer.isActive()) && (!this.space.isDraggingItem) && (!this.space.isAnimatingToFolder)) {
                    if (this.space.memoryCleaner != null) {
                        this.space.memoryCleaner.startRefresh();
                    }

                    if (this.space.calendarItem != null) {
                        this.space.calendarItem.clearBadge();
                    }

                    if (this.space.clockItem != null) {
                        this.space.clockItem.clearBadge();
                    }
                }

                // The repost happens whether or not the refresh ran, so the check repeats every
                // 1000 ms.
                this.space.handler.removeMessages(WorkSpace.MSG_SEARCH_CHECK);
                this.space.handler.sendEmptyMessageDelayed(WorkSpace.MSG_SEARCH_CHECK, 1000L);
                return;
            case WorkSpace.MSG_LAST:
                // Only drops any queued copy of MSG_LAST; it does nothing else.
                this.space.handler.removeMessages(WorkSpace.MSG_LAST);
                return;
            default:
        }
    }
}
