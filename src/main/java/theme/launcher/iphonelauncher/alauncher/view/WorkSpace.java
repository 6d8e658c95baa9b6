/*
 * Runs the launcher home screen: home pages, a bottom dock bar, an open folder and a search page
 * share one touch pipeline in dispatchTouchEvent. A press picks the cell under the finger. Edit
 * mode, or a delayed long-press message, copies that cell onto the dragging layer. Moves then
 * drive that copy and call updateDropTarget to open gaps or arm a folder merge. Release drops,
 * merges, opens or closes folders. Boolean flags (isEditMode, isDraggingItem, inFolderMode,
 * isAnimatingToFolder, isChangingPage) are shared across these steps and gate each other's
 * branches. A Scroller read in computeScroll slides the search page and the app pages, fading the
 * static layer and the wallpaper as it goes. Loaded items enter through addItems, with page -2
 * meaning the dock and -1 meaning "place on the last page".
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.model.BadgeManager;
import theme.launcher.iphonelauncher.alauncher.model.FolderInfo;
import theme.launcher.iphonelauncher.alauncher.model.ItemInfo;
import theme.launcher.iphonelauncher.alauncher.model.PreferenceStore;
import theme.launcher.iphonelauncher.alauncher.utils.PrefKeys;
import theme.launcher.iphonelauncher.alauncher.utils.ScreenUtils;
import theme.launcher.iphonelauncher.alauncher.utils.StatisticHelper;
import theme.launcher.iphonelauncher.alauncher.utils.TaskUtil;
import theme.launcher.iphonelauncher.alauncher.utils.WallpaperHelper;
import theme.launcher.iphonelauncher.ilauncher.BitmapBlur;

public class WorkSpace extends FrameLayout implements PageCallback {
    BoostView memoryCleaner;
    CalendarDateView calendarItem;
    ClockView clockItem;
    boolean inFolderMode;
    boolean isAnimatingToFolder;
    boolean hasDropped;
    boolean isIn3DTouch;
    boolean isScrolling;
    AppPage currentZoomPage;
    boolean isDraggingToBottom;
    boolean hasWallpaperBg;
    boolean isFlinging;
    boolean hasPendingDrop;
    boolean hasMoved;
    boolean isChangingPage;
    boolean isIn3DTouchMode;
    boolean isDragging;
    boolean isEditMode;
    boolean isDraggingItem;
    ItemCell dragItemView;
    ItemCell selectedItem;
    ItemCell pendingItemView;
    ItemCell hoverItemView;
    ItemCell lastOpenedItem;
    Rect dragRect;
    int openingItemPosition;
    /**
     * Set false in updateDropTarget once a MSG_CHECK_CHANGE_PAGE is queued, and back to true in
     * enterEditMode, so repeated moves at the screen edge during one drag do not each queue
     * another check.
     */
    boolean needCheckChangePage = true;
    /**
     * Milliseconds between the dragged copy settling over another cell and MSG_HOVER_OVER;
     * updateDropTarget re-arms it on every hover change.
     */
    int hoverDelay = 200;
    int pageChangeThreshold = 5;
    int pageChangeInterval = 200;
    boolean isSearchShown = false;
    int pageIndexDummy;

    BottomBar bottomBar;
    DragingLayer dragingLayer;
    FolderLayer folderLayer;
    Touch3DLayer touch3DLayer;
    PageIndicator pageIndicator;
    View slidableLayer;
    SearchPage searchPage;
    View appPage;
    View staticLayer;
    View pageLayer;
    ImageView background;
    PageContainer pageContainer;
    ItemCell messageItem;
    ItemCell phoneCallItem;
    private VelocityTracker velocityTracker = null;

    private final int zoomInDuration = 400;
    private final int flingDuration = 1000;
    private final int dragSlop = 25;
    private final int longPressDelay = 1000;
    static final int MSG_FIRST = 1;
    static final int MSG_EXIT_EDIT_MODE = 2;
    static final int MSG_LONG_PRESS = 3;
    static final int MSG_CHECK_CHANGE_PAGE = 4;
    static final int MSG_HOVER_OVER = 5;
    static final int MSG_START_SHAKE = 6;
    static final int MSG_SEARCH_CHECK = 7;
    static final int MSG_LAST = 8;

    /**
     * Every delayed action in this class (long press, hover, page-change check, shake start,
     * edit-mode exit, search check) is a message on this handler, so removeMessages cancels a
     * pending one.
     */
    Handler handler = new WorkSpaceHandler(this);

    /**
     * Plain instance ints used as an enum for scrollDirection, which ACTION_DOWN resets to
     * SCROLL_NONE and the first move then fixes through setScrollDirection.
     */
    int SCROLL_NONE = 0;
    int SCROLL_VERTICAL = 1;
    int SCROLL_HORIZONTAL = 2;
    int scrollDirection = SCROLL_HORIZONTAL;
    int openingOffsetX = 0;
    int openingOffsetY = 0;
    int scrollDuration = 1000;
    int scrollThreshold = 10;

    /**
     * Position of the last ACTION_DOWN; ACTION_MOVE measures total dx/dy from here, while
     * lastTouchX/lastTouchY give per-event offsets.
     */
    private float downX;
    private float downY;
    /**
     * The scroller always runs from 0 to a delta, so computeScroll adds this base to get the
     * absolute scroll position of the slidable layer.
     */
    int scrollStartX;
    private Scroller scroller;
    private static final Interpolator SCROLL_INTERPOLATOR = new QuartOutInterpolator();
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Last per-event horizontal offset applied by scrollWorkspaceBy; its sign alone picks the edge
     * flingToEdge settles on.
     */
    int lastScrollX;
    /**
     * Top margin given to the overlay layers by setStatusBarHeight, added to y offsets when
     * hit-testing on ACTION_DOWN.
     */
    private int statusBarHeight;
    static final String TAG = WorkSpace.class.getSimpleName();
    int pageChangeDelay;

    public WorkSpace(Context context) {
        super(context);
    }

    public WorkSpace(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WorkSpace(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**
     * Works out what releasing the dragged copy here would do, from the centre of its cell rect.
     * At a side edge it queues a page change. In folder mode, or while dragging a folder cell, it
     * only moves the gap. Otherwise it arms a merge over a cell, or moves the gap when no cell is
     * under the centre. ACTION_MOVE calls it only when the copy barely moved since the last event.
     */
    private void updateDropTarget() {
        if (isAnimatingToFolder) return;

        // Centre in workspace coordinates, the same space as bottomBar.getTop() and getWidth();
        // for a rect from 100 to 220 wide the centre x is 160.
        int draggingCenterX = dragItemView.getCellRect().left + dragItemView.getCellRect().width()/2;
        int draggingCenterY = dragItemView.getCellRect().top + dragItemView.getCellRect().height()/2;
        // Above the dock with the rect touching either screen side (left <= 0 or right >= width),
        // the drag asks for a page change instead of rearranging.
        if (draggingCenterY<bottomBar.getTop()
                && (dragItemView.getCellRect().left<=0 || dragItemView.getCellRect().right >= getWidth())) {
            if (needCheckChangePage) {
                // The check waits longer, 2000 ms instead of 1000, if the container is still
                // animating a previous page change.
                if (pageContainer.isScrolling()) {
                    handler.sendEmptyMessageDelayed(MSG_CHECK_CHANGE_PAGE, 2000);
                } else {
                    handler.sendEmptyMessageDelayed(MSG_CHECK_CHANGE_PAGE, 1000);
                }
                Log.e(TAG, "ACTION_MOVE  MSG_CHECK_CHANGE_PAGE");
                needCheckChangePage = false;
            }
            // Any armed merge is dropped so a release at the edge does not fall into a folder.
            handler.removeMessages(MSG_HOVER_OVER);
            if (hoverItemView != null) {
                hoverItemView.setPlaceholder(false);
            }
            if (dragItemView != null) {
                dragItemView.setSelectable(false);
            }
            hasDropped = false;
            return;
        }

        // Cells whose isSelectMode() is true are the folder cells, as removePage and onAppLaunched
        // use them. Dragging one, or dragging inside an open folder, never arms a hover merge and
        // only moves the gap.
        if (inFolderMode || dragItemView.isSelectMode()) {
            handler.removeMessages(MSG_HOVER_OVER);
            if (hoverItemView != null) {
                hoverItemView.setPlaceholder(false);
            }
            if (dragItemView != null) {
                dragItemView.setSelectable(false);
            }
            hasDropped = false;
            AppPage focusPage = getActivePage();
            // The gap moves only when the target slot differs from the current gap, exists (-1
            // means none) and the page is not mid-animation. Example: gap at 3 and centre over
            // slot 5 makes vacatePosition(5) shift cells 4 and 5 back by one.
            int pos1 = focusPage.getVacantPos();
            int pos2;
            if (inFolderMode) {
                pos2 = folderLayer.findItemPosition(draggingCenterX, draggingCenterY, 0, 0);
            } else {
                if (draggingCenterY < bottomBar.getTop()) {
                    pos2 = pageContainer.findVacantPosition(draggingCenterX, draggingCenterY, 0, 0);
                    bottomBar.resetVacant(true);
                } else {
                    pos2 = bottomBar.findVacantPosition(draggingCenterX, draggingCenterY, bottomBar.getLeft(), bottomBar.getTop());
                    focusPage.resetVacant(true);
                }
            }
            if (pos1 != pos2 && pos2 != -1 && !focusPage.isAnimating()) {
                ItemCell vacantItemCell;
                if (draggingCenterY < bottomBar.getTop()) {
                    vacantItemCell = focusPage.vacatePosition(pos2);
                } else {
                    vacantItemCell = bottomBar.vacatePosition(pos2);
                }
                focusPage.setNeedsLayout(true);
                focusPage.invalidate();
                bottomBar.setNeedsLayout(true);
                bottomBar.invalidate();
                // Only the first cell pushed out of a full page or dock is kept; addPage later
                // carries it onward with placeItemInPages.
                if (pendingItemView == null) {
                    pendingItemView = vacantItemCell;
                }
            } else {
                // Dragging out of the open folder's bounds closes the folder, so the drag
                // continues on the home pages.
                if (inFolderMode && folderLayer.isOutsideFolder(draggingCenterX, draggingCenterY)) {
                    onPageShown();
                }
            }
            return;
        }
        // Staying over the same cell as before returns early, so the running hover timer is not
        // restarted.
        ItemCell tempItemCell = hoverItemView;
        if (draggingCenterY < bottomBar.getTop()) {
            hoverItemView = pageContainer.findHoverItem(draggingCenterX, draggingCenterY, 0, 0);
            if (tempItemCell != null && hoverItemView == tempItemCell) return;
        } else {
            hoverItemView = bottomBar.findHoverItem(draggingCenterX, draggingCenterY, bottomBar.getLeft(), bottomBar.getTop());
            if (tempItemCell != null && hoverItemView == tempItemCell) return;
        }

        // Leaving the previous cell removes its highlight before a new one is set.
        if (tempItemCell != null) {
            tempItemCell.setPlaceholder(false);
            dragItemView.setSelectable(false);
        }

        if (hoverItemView != null) {
            // the dragged item rests over another cell: highlight it and wait for the hover delay
            if (hoverItemView != null) {
                hoverItemView.setPlaceholder(true);
            }
            if (dragItemView != null) {
                dragItemView.setSelectable(true);
            }
            // ACTION_UP merges into hoverItemView only when hasDropped is true; this method only
            // clears that flag and re-arms MSG_HOVER_OVER for hoverDelay after the latest hover
            // change.
            pageChangeDelay = 0;
            handler.removeMessages(MSG_HOVER_OVER);
            handler.sendEmptyMessageDelayed(MSG_HOVER_OVER, hoverDelay);
        } else {
            // No cell under the centre: the same gap logic as the folder branch above runs,
            // switching between page slots and dock slots by the centre's height.
            handler.removeMessages(MSG_HOVER_OVER);
            if (hoverItemView != null) {
                hoverItemView.setPlaceholder(false);
            }
            if (dragItemView != null) {
                dragItemView.setSelectable(false);
            }
            hasDropped = false;
            AppPage focusPage = getActivePage();
            int oldVacantPos = focusPage.getVacantPos();
            int newVacantPos;
            if (inFolderMode) {
                newVacantPos = folderLayer.findItemPosition(draggingCenterX, draggingCenterY, 0, 0);
            } else {
                if (draggingCenterY < bottomBar.getTop()) {
                    newVacantPos = pageContainer.findVacantPosition(draggingCenterX, draggingCenterY, 0, 0);
                    bottomBar.resetVacant(true);
                } else {
                    newVacantPos = bottomBar.findVacantPosition(draggingCenterX, draggingCenterY, bottomBar.getLeft(), bottomBar.getTop());
                    focusPage.resetVacant(true);
                }
            }
            if (oldVacantPos != newVacantPos
                    && newVacantPos != -1 && !focusPage.isAnimating()) {
                ItemCell vacantItemCell;
                if (draggingCenterY < bottomBar.getTop()) {
                    vacantItemCell = focusPage.vacatePosition(newVacantPos);
                } else {
                    vacantItemCell = bottomBar.vacatePosition(newVacantPos);
                }
                focusPage.setNeedsLayout(true);
                focusPage.invalidate();
                bottomBar.setNeedsLayout(true);
                bottomBar.invalidate();
                if (pendingItemView == null) {
                    pendingItemView = vacantItemCell;
                }
            } else {
                if (inFolderMode && folderLayer.isOutsideFolder(draggingCenterX, draggingCenterY)) {
                    onPageShown();
                }
            }
        }
    }

    private void startZoomInAnimation() {
        Animation zoomAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bg_zoom_in);
        zoomAnimation.setFillAfter(true);
    }

    private void startZoomOutAnimation() {
        Animation zoomAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bg_zoom_out);
        zoomAnimation.setFillAfter(true);
    }

    /**
     * The wallpaper drawable is fetched once; the flag keeps every scroll frame from setting it
     * again.
     */
    private void showWallpaperBackground() {
        if (!hasWallpaperBg) {
            BitmapDrawable bd = WallpaperHelper.getInstance().getWallpaperDrawable(getContext());
            pageLayer.setBackgroundDrawable(bd);
            hasWallpaperBg = true;
        }
    }

    private void hideWallpaperBackground() {
        if (hasWallpaperBg) {
            // setBackground exists from API 16, so older devices clear the background through
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                pageLayer.setBackgroundDrawable(null);
            } else {
                pageLayer.setBackground(null);
            }
            hasWallpaperBg = false;
        }
    }

    /**
     * The wallpaper behind the page layer stays fully opaque until the slide passes one third of
     * the width, then fades to nothing at one full width. Example with width 1080: scrollX 720
     * gives (720-360)/720 = 0.5, so ratio 0.5 and alpha 127. At scrollX 1080 the ratio is 0 and
     * the background is removed.
     */
    private void updateBackgroundAlpha() {
        int scrollX = slidableLayer.getScrollX() - getWidth()/3;
        if (scrollX < 0) {
            scrollX = 0;
        }
        float ratio = 1.0f - scrollX/((float)(getWidth() - getWidth()/3));
        if (ratio>0.0f) {
            showWallpaperBackground();
        } else {
            hideWallpaperBackground();
        }
        int alpha = (int)(ratio*255);
        Drawable drawable = pageLayer.getBackground();
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }

    /**
     * The inverse ramp of updateBackgroundAlpha: transparent up to a third of the width, opaque at
     * one full width. The same scrollX 720 on a 1080 width gives alpha 0.5.
     */
    private void updateStaticLayerAlpha() {
        int scrollX = slidableLayer.getScrollX() - getWidth()/3;
        if (scrollX < 0) {
            scrollX = 0;
        }
        float ratio = scrollX/((float)(getWidth() - getWidth()/3));
        staticLayer.setAlpha(ratio);
    }

    /**
     * True whenever the slidable layer is scrolled less than one full width. initScrollerAndLayout
     * starts it at exactly one width, and computeScroll treats this state as the search page being
     * shown.
     */
    private boolean isAtAppPages() {
        return slidableLayer.getScrollX() < getWidth();
    }

    private void hideInputMethod() {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method is active; scrollWorkspaceBy calls
        // this on every slide step.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(this.getWindowToken(), 0);
        }
    }

    /**
     * Finishes a slide on release. A last offset >= 0 (finger moving right) settles at 0,
     * otherwise at one full width. The duration is distance over x velocity, which is in px per
     * second because ACTION_MOVE computes it over 1000 ms, capped at scrollDuration. Example: 540
     * px at 2700 px/s takes 200 ms. A zero velocity over a non-zero distance gives infinity, which
     * the cap turns into 1000 ms.
     */
    private void flingToEdge() {
        int targetX;
        if (lastScrollX>=0) {
            targetX = 0;
        } else {
            targetX = getWidth();
        }
        scrollStartX = slidableLayer.getScrollX();
        int duration = scrollDuration;
        int delta = targetX - scrollStartX;
        if (velocityTracker != null) {
            float velocity = Math.abs(velocityTracker.getXVelocity());
            duration = (int)(1000f * Math.abs(delta)/velocity);
            if (duration>scrollDuration) duration = scrollDuration;
        }
        scroller.startScroll(0, 0, delta, 0, duration);
        isFlinging = true;
        invalidate();
    }

    /**
     * Slides to one full width with the fixed 1000 ms duration, the state initScrollerAndLayout
     * starts in.
     */
    private void scrollToAppPage() {
        int targetX = getWidth();
        scrollStartX = slidableLayer.getScrollX();
        int duration = scrollDuration;
        int delta = targetX - scrollStartX;
        scroller.startScroll(0, 0, delta, 0, duration);
        isFlinging = true;
        invalidate();
    }

    /**
     * The SMART_BOOST preference selects the mode: 0 disables it, 5 cleans on every call, and 1 to
     * 4 clean only when memoryPercent exceeds 60, 70, 80 or 90. Example: mode 2 with memoryPercent
     * 75 cleans, since 75 > 70. Any other value keeps limit at 0, so any percent above 0 cleans.
     * Cleaning is done by clicking the boost cell.
     */
    private void autoCleanMemory() {
        if (memoryCleaner == null) return;
        int autoMode = PreferenceStore.getInt(getContext(), PrefKeys.SMART_BOOST, 0);
        if (autoMode == 0) {//no automation
            return;
        } else if (autoMode == 5) {
            memoryCleaner.onClick(0,0);
        } else {
            int availablePercent = TaskUtil.getInstance().memoryPercent;
            int limit = 0;
            switch(autoMode) {
                case 1:
                    limit = 60;
                    break;
                case 2:
                    limit = 70;
                    break;
                case 3:
                    limit = 80;
                    break;
                case 4:
                    limit = 90;
                    break;
            }
            if (availablePercent > limit) {
                memoryCleaner.onClick(0,0);
            }
        }
    }

    /**
     * Screenshots the activity's decor view without the status bar: the visible frame's top is
     * taken as the bar height, and rows from there to the display height are cropped out. The crop
     * is taken before destroyDrawingCache runs.
     */
    private Bitmap captureActivityBitmap(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.buildDrawingCache();

        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        Display display = activity.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        view.setDrawingCacheEnabled(true);
        Bitmap screenShot = view.getDrawingCache();
        Bitmap cutShot = Bitmap.createBitmap(screenShot, 0, statusBarHeight, width, height - statusBarHeight);
        view.destroyDrawingCache();
        return cutShot;
    }

    /**
     * Creates every missing page up to the requested index, so page indices stay contiguous.
     * Example: with 2 pages, asking for index 4 creates pages 2, 3 and 4, each with the grid size,
     * its index and this workspace.
     */
    private AppPage getOrCreatePage(int pageIndex) {
        int totalPages = pageContainer.getTotalPages();
        if (pageIndex>=totalPages) {
            for (int i=totalPages; i<=pageIndex; i++) {
                AppPage appPage = new AppPage(getContext());
                appPage.setGridSize(ScreenUtils.getPageRows(), ScreenUtils.getPageColumns());
                appPage.setPageIndex(i);
                appPage.setWorkspace(this);
                pageContainer.addPage(appPage);
            }
            return pageContainer.getPage(pageIndex);
        } else {
            return pageContainer.getPage(pageIndex);
        }
    }

    /**
     * Decides once per gesture whether a horizontal move slides the whole workspace between the
     * search page and the app pages. ACTION_DOWN resets the flag, and once true it stays true
     * until the next down. The slide is never allowed in edit or folder mode or for a vertical
     * gesture. A left move (dx < 0) needs the search page in view; a right move needs the page
     * container at its first page (scrollX <= 0). Either needs more than the touch slop.
     */
    private void updateChangePageFlag(int dx) {
        if (isEditMode || inFolderMode) {
            isChangingPage = false;
            return;
        }

        if (scrollDirection==SCROLL_VERTICAL) {
            isChangingPage = false;
        } else if (!isChangingPage){
            if (dx<0 && slidableLayer.getScrollX()<getWidth()
                    && Math.abs(dx)>ScreenUtils.getTouchSlop()) {
                isChangingPage = true;
            } else if (dx>0 && slidableLayer.getScrollX()>=0
                    && pageContainer.getScrollX()<=0
                    && Math.abs(dx)>ScreenUtils.getTouchSlop()) {
                isChangingPage = true;
            } else {
                isChangingPage = false;
            }
        }
    }

    private boolean isMovedBeyondSlop(int dx, int dy) {
        // The slop is a thirtieth of the screen width, e.g. 36 px on a 1080 px screen, larger than
        // the touch slop used elsewhere.
        int slop = ScreenUtils.getScreenWidth()/30;
        return Math.abs(dx)>slop || Math.abs(dy)>slop;
    }

    /**
     * Moves the layer against the finger by the per-event offset and clamps it to [0, width]. A
     * finger moving 30 px right at scrollX 500 gives 470. The alphas are updated so the fades
     * track the finger.
     */
    private void scrollWorkspaceBy(int dx) {
        int sX = slidableLayer.getScrollX();
        int targetX = sX - dx;
        if (targetX > getWidth()) {
            targetX = getWidth();
        }
        if (targetX < 0) {
            targetX = 0;
        }
        slidableLayer.scrollTo(targetX, slidableLayer.getScrollY());
        lastScrollX = dx;
        hideInputMethod();
        updateStaticLayerAlpha();
        updateBackgroundAlpha();
    }

    void updateFolderAfterClose(FolderInfo info) {
        Thread addInfoThread = new SaveFolderThread(this, info);
        addInfoThread.start();
    }

    /**
     * Ripples an overflow cell forward through the pages after the focus page, in the open
     * folder's container when a folder is open. Each pushItem takes the incoming cell and returns
     * the one it displaced. The loop stops at the first null or after the last existing page.
     */
    private void placeItemInPages(ItemCell itemCell) {
        ItemCell newItem = itemCell;
        PageContainer pageContainer = this.pageContainer;
        if (inFolderMode) {
            pageContainer = folderLayer.pageContainer;
        }

        for (int i=pageContainer.getFocusIndex()+1; i<pageContainer.getTotalPages(); i++) {
            AppPage page = pageContainer.getPage(i);
            if (page != null) {
                newItem = page.pushItem(newItem);
            }
            if (newItem==null) break;
        }
    }

    /**
     * Returns the open folder's focus page while a folder is open, otherwise the home container's
     * focus page; every drop path works on whichever page this returns.
     */
    final AppPage getActivePage() {
        AppPage page;
        if (inFolderMode) {
            page = folderLayer.getFocusPage();
        } else {
            page = pageContainer.getFocusPage();
        }
        return page;
    }

    /**
     * Must run after initViews has found the views. It gives the search page and the app page the
     * full display width each, then scrolls by one width so the app page is what shows first.
     */
    private void initScrollerAndLayout() {
        scroller = new Scroller(getContext(), SCROLL_INTERPOLATOR);

        //set size for each page
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        int displayWidth = wm.getDefaultDisplay().getWidth();
        int displayHeight = wm.getDefaultDisplay().getHeight();

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchPage.getLayoutParams();
        params.width = displayWidth;
        searchPage.setLayoutParams(params);
        params = (LinearLayout.LayoutParams) appPage.getLayoutParams();
        params.width = displayWidth;
        appPage.setLayoutParams(params);

        slidableLayer.scrollTo(displayWidth, slidableLayer.getScrollY());
    }

    /**
     * Takes the container, dock and dock background heights from ScreenUtils and requests a new
     * layout for each.
     */
    private void updateLayoutSizes() {
        pageContainer.getLayoutParams().height = ScreenUtils.getPageContainerHeight();
        bottomBar.getLayoutParams().height = ScreenUtils.getBottomBarHeight();
        View bg = findViewById(R.id.bottombar_bg);
        bg.getLayoutParams().height = ScreenUtils.getBottomBarHeight();

        pageContainer.requestLayout();
        bottomBar.requestLayout();
        bg.requestLayout();
    }

    final void loadAppsAsync() {
        Thread loadThread = new WorkSpaceLoadThread(this);
        loadThread.start();
    }

    /**
     * Builds the blurred backdrop for the 3D touch layer. The screenshot is stretched onto a
     * mutable copy of the wallpaper bitmap, then blurred. Without a wallpaper bitmap, a grey
     * canvas the size of the screenshot times the helper's scale stands in for it. The copy is
     * needed because a Canvas draws only into a mutable bitmap.
     */
    private void setup3DTouchBackground() {
        Bitmap activityBitmap = captureActivityBitmap((Activity) getContext());
        Bitmap background = WallpaperHelper.getInstance().getWallpaperBitmap();
        if (background==null) {
            float zoomRatio = WallpaperHelper.getInstance().getScale();
            background = Bitmap.createBitmap(
                    (int)(activityBitmap.getWidth()*zoomRatio), (int) (activityBitmap.getHeight() * zoomRatio),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(background);
            canvas.drawARGB(255, 80, 80, 80);
        }
        Bitmap resizedBgBitmap = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas2 = new Canvas(resizedBgBitmap);
        canvas2.drawBitmap(activityBitmap,
                new Rect(0, 0, activityBitmap.getWidth(), activityBitmap.getHeight()),
                new Rect(0, 0, resizedBgBitmap.getWidth(), resizedBgBitmap.getHeight()), null);

        Drawable blurDrawable = BitmapBlur.toBlurredDrawable(resizedBgBitmap, getContext(), 1.0f);
        touch3DLayer.setBackgroundImage(blurDrawable);
    }

    /**
     * Drops the dragged copy on release. Outside a folder, a centre at or below the dock top tries
     * the dock's insertable slot first. If that yields nothing, the active page's insertable slot
     * is used. The drop animates into the gap's rect; hasMoved selects animateDrop's flag. A cell
     * pushed out of the page is kept in pendingItemView for addPage to carry on, unless one is
     * already kept.
     */
    private void placeDraggedItem() {
        ItemCell item = null;
        int pos = -1;
        Rect vacantRect = null;
        int draggingCenterY = dragItemView.getCellRect().top + dragItemView.getCellRect().height()/2;
        if (!inFolderMode && draggingCenterY >= bottomBar.getTop()) {
            int vacantPosition = bottomBar.getInsertablePosition();
            if (vacantPosition != -1) {
                bottomBar.vacatePosition(vacantPosition);
                vacantRect = bottomBar.getVacantRect();
                bottomBar.setNeedsLayout(true);
                pos = vacantPosition;
            }
        }
        if (pos == -1) {
            AppPage focusPage = getActivePage();
            int vacantPosition = focusPage.getInsertablePosition();
            ItemCell cell = focusPage.vacatePosition(vacantPosition);
            if (inFolderMode) {
                vacantRect = folderLayer.getVacantRect();
            } else {
                vacantRect = pageContainer.getVacantRect();
            }
            focusPage.setNeedsLayout(true);
            item = cell;
        }

        if (hasMoved) {
            dragingLayer.animateDrop(vacantRect, true);
        } else {
            dragingLayer.animateDrop(vacantRect, false);
        }

        if (pendingItemView==null) {
            pendingItemView = item;
        }
    }

    /**
     * Drop used when release happens during a folder open or close animation. With the folder mode
     * flag set, it takes a slot on the home container's focus page. Otherwise it takes a slot in
     * the folder, where position 0 is bumped to 1. Unlike placeDraggedItem, pendingItemView is
     * overwritten here.
     */
    private void prepareDropAtFocusPage() {
        ItemCell vacantItem;
        Rect vacantRect;
        if (inFolderMode) {
            int vacantPosition = pageContainer.getFocusPage().getInsertablePosition();
            vacantItem = pageContainer.getFocusPage().vacatePosition(vacantPosition);
            vacantRect = pageContainer.getVacantRect();
            pageContainer.getFocusPage().setNeedsLayout(false);
        } else {
            int vacantPosition = folderLayer.getFocusPage().getInsertablePosition();
            if (vacantPosition==0) vacantPosition++;
            vacantItem = folderLayer.getFocusPage().vacatePosition(vacantPosition);
            vacantRect = folderLayer.getVacantRect();
            folderLayer.getFocusPage().setNeedsLayout(false);
        }
        if (hasMoved) {
            dragingLayer.animateDrop(vacantRect, true);
        } else {
            dragingLayer.animateDrop(vacantRect, false);
        }
        pendingItemView = vacantItem;
    }

    /**
     * Closes the open folder: the pages and dock are shown again and the folder layer collapses
     * back into dragRect, saved when it opened. The page layer replays currentZoomPage's close
     * animation for openingItemPosition, fading in from 0 to 1 over 400 ms. isAnimatingToFolder
     * blocks re-entry while a folder animation runs.
     */
    @Override
    public void onPageShown() {
        if (folderLayer.isAnimating() || isAnimatingToFolder) return;
        pageContainer.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        isAnimatingToFolder = true;
        //1.collapse folder

        int openingLeft = dragRect.left;
        int openingTop = dragRect.top;
        folderLayer.closeFolder(true, openingLeft, openingTop);
        //2.zoom in page layer
        AppPage focusPage = pageContainer.getFocusPage();
        AnimationSet set = new AnimationSet(true);
        int animId = currentZoomPage.getCloseAnimation(openingItemPosition);

        set.addAnimation(AnimationUtils.loadAnimation(getContext(), animId));
        AlphaAnimation animationAlpha = new AlphaAnimation(0, 1);
        animationAlpha.setDuration(zoomInDuration);
        set.addAnimation(animationAlpha);
        set.setFillAfter(true);
        set.setAnimationListener(new FolderCloseListener(this, openingItemPosition));
        pageLayer.startAnimation(set);

        startZoomOutAnimation();
    }

    /**
     * Equal magnitudes count as horizontal, so dx 5 and dy -5 give SCROLL_HORIZONTAL.
     */
    void setScrollDirection(int dx, int dy) {
        if (dx==0 && dy==0) {
            scrollDirection = SCROLL_NONE;
        } else if (Math.abs(dx)>=Math.abs(dy)) {
            scrollDirection = SCROLL_HORIZONTAL;
        } else {
            scrollDirection = SCROLL_VERTICAL;
        }
    }

    /**
     * Updates the badge of the launched package to badgeItemId, stopping at the first home or dock
     * cell that matches. A folder containing the package shows the sum of its members'
     * BadgeManager counts, with the launched package's count replaced by badgeItemId. Example:
     * members at 3 and 2, the second launched with 0, give 3. If that folder is open, its matching
     * inner cell is updated too.
     */
    @Override
    public void onAppLaunched(int badgeItemId, String packageName) {
        ArrayList<ItemCell> cells = new ArrayList<>();
        cells.addAll(pageContainer.getItemList());
        cells.addAll(bottomBar.getItemList());
        for (int i=0; i<cells.size(); i++) {
            ItemCell cell = cells.get(i);
            if (cell.isSelectMode()) {
                boolean findInFolder = false;
                int badgeCount = 0;
                ArrayList<ItemInfo> folderItems = (ArrayList<ItemInfo>) cell.data.items;
                int itemCount = folderItems.size();
                for (int k=0; k<itemCount; k++) {
                    ItemInfo info = folderItems.get(k);
                    int count = BadgeManager.getInstance().getBadgeCount(info.packageName);
                    if (info.packageName.equals(packageName)) {
                        if (inFolderMode) {
                            ArrayList<ItemCell> cellList = folderLayer.pageContainer.getItemList();
                            for (int j=0; j<cellList.size(); j++) {
                                ItemCell itemCell = cellList.get(j);
                                // Only cells whose type is neither TYPE_MESSAGE nor TYPE_PHONE
                                // take a per-package badge.
                                if (itemCell.info.type != ItemInfo.TYPE_MESSAGE
                                        && itemCell.info.type != ItemInfo.TYPE_PHONE
                                        && itemCell.info.packageName.equals(packageName)) {
                                    itemCell.setBadgeCount(badgeItemId);
                                    itemCell.refresh();
                                    break;
                                }
                            }
                        }
                        findInFolder = true;
                        count = badgeItemId;
                    }
                    badgeCount += count;
                }
                if (findInFolder) {
                    cell.setBadgeCount(badgeCount);
                    cell.refresh();
                    break;
                }
            } else if (cell.info.type != ItemInfo.TYPE_MESSAGE
                    && cell.info.type != ItemInfo.TYPE_PHONE
                    && cell.info.packageName.equals(packageName)) {
                cell.setBadgeCount(badgeItemId);
                cell.refresh();
                break;
            }
        }
    }

    /**
     * The open folder is cleaned only while in folder mode; the dock and the home pages are always
     * cleaned.
     */
    public void removeItemsByPackage(String packageName) {
        if (inFolderMode) {
            folderLayer.pageContainer.removePackage(packageName);
        }
        bottomBar.removePackage(packageName);
        pageContainer.removePackage(packageName);
    }

    /**
     * pageIndex -2 is the bottom bar, the index initViews gives it. Other negative indices add
     * nothing and leave a null cell. The typed fields below are still overwritten, so a failed add
     * stores null; a failed item is left at page -1, which addItems then places on the last pages.
     */
    public void addItemInfo(ItemInfo itemInfo) {
        if (itemInfo==null) return;
        ItemCell dropItem = null;
        if (itemInfo.page==-2) {
            dropItem = bottomBar.addItem(itemInfo);
        } else {
            if (itemInfo.page>=0) {
                // Pages are created up to the stored index, so an item saved on page 4 with only 2
                // pages loaded creates the empty pages between.
                AppPage page = getOrCreatePage(itemInfo.page);
                dropItem = page.addItem(itemInfo);
            }
        }
        if (dropItem == null) itemInfo.page = -1;

        if (itemInfo.type == ItemInfo.TYPE_MESSAGE) {
            messageItem = dropItem;
        } else if (itemInfo.type == ItemInfo.TYPE_PHONE) {
            phoneCallItem = dropItem;
        } else if (itemInfo.type == ItemInfo.TYPE_BOOST) {
            memoryCleaner = (BoostView) dropItem;
        } else if (itemInfo.type == ItemInfo.TYPE_CALENDAR) {
            calendarItem = (CalendarDateView)dropItem;
        } else if (itemInfo.type == ItemInfo.TYPE_CLOCK) {
            clockItem = (ClockView)dropItem;
        }
    }

    /**
     * Routes like addItemInfo; a folder that fails to add gets page -1, so the second pass of
     * addItems puts it on the last page.
     */
    public void addFolderInfo(FolderInfo folderInfo) {
        if (folderInfo==null) return;
        if (folderInfo.page==-2) {
            if (bottomBar.addFolder(folderInfo) == null) folderInfo.page = -1;
        } else {
            if (folderInfo.page>=0) {
                AppPage page = getOrCreatePage(folderInfo.page);
                if (page.addFolder(folderInfo) == null) folderInfo.page = -1;
            }
        }
    }

    /**
     * Commits a drop. In folder mode the cell goes to the folder's focus page. Otherwise it goes
     * to the dock when its centre is below the dock top and the dock has fewer cells than columns,
     * else to the home focus page. Example: 4 dock columns already holding 4 cells send the cell
     * to the page. With a null cell, only the cleanup runs: gaps reset, the dragging layer is
     * hidden, the drag ends, and any pending overflow cell ripples forward.
     */
    @Override
    public void addPage(ItemCell itemCell) {
        AppPage focusPage = getActivePage();
        if (itemCell != null) {
            if (inFolderMode) {
                focusPage = folderLayer.getFocusPage();
                focusPage.dropItem(itemCell);
                focusPage.invalidate();
            } else {
                // A cell dropped outside a folder no longer belongs to one.
                if (!itemCell.isSelectMode()) itemCell.getInfo().folderId = -1;
                focusPage = pageContainer.getFocusPage();
                int itemCenterY = itemCell.getCellRect().top + itemCell.getCellRect().height()/2;
                int toBottomBar = ScreenUtils.getBottomBarColumns();
                if (itemCenterY > bottomBar.getTop() && bottomBar.getItemCount()<toBottomBar) {
                    bottomBar.dropItem(itemCell);
                } else {
                    focusPage.dropItem(itemCell);
                    focusPage.invalidate();
                }
            }
        }

        bottomBar.resetVacant(true);
        focusPage.resetVacant(true);
        dragingLayer.setVisibility(View.GONE);
        dragItemView = null;
        isDraggingItem = false;

        if (pendingItemView!=null) {
            placeItemInPages(pendingItemView);
            pendingItemView = null;
        }
    }

    /**
     * Appends to the last page, creating the first page when none exist. When the last page is
     * full, a new page is made after it. Only message and phone cells are remembered here;
     * addItems finds the others.
     */
    public void addSystemItem(ItemInfo itemInfo) {
        int totalPages = pageContainer.getTotalPages();
        AppPage lastPage = null;
        if (totalPages == 0) {
            lastPage = getOrCreatePage(0);
        } else {
            lastPage = pageContainer.getPage(totalPages-1);
        }
        ItemCell cellItem = lastPage.addItem(itemInfo);
        if (cellItem == null) {
            lastPage = getOrCreatePage(totalPages);
            cellItem = lastPage.addItem(itemInfo);
        }
        if (itemInfo.type == ItemInfo.TYPE_MESSAGE) {
            messageItem = cellItem;
        } else if (itemInfo.type == ItemInfo.TYPE_PHONE) {
            phoneCallItem = cellItem;
        }
    }

    /**
     * Same last-page placement as addSystemItem, for a folder.
     */
    public void addFolderToLastPage(FolderInfo folderInfo) {
        int totalPages = pageContainer.getTotalPages();
        AppPage lastPage = null;
        if (totalPages == 0) {
            lastPage = getOrCreatePage(0);
        } else {
            lastPage = pageContainer.getPage(totalPages-1);
        }
        if (lastPage.addFolder(folderInfo) == null) {
            lastPage = getOrCreatePage(totalPages);
            lastPage.addFolder(folderInfo);
        }
    }

    /**
     * Opens a folder for a cell. A folder cell loads its FolderInfo; any other cell becomes a new
     * folder through createFolder. dragRect is the cell rect shifted into workspace coordinates by
     * the dock's or the container's origin. No shift is applied when the cell is the selected one
     * in edit mode. The hidden cell's page plays its open animation with a fade from 1 to 0.
     * onPageShown later closes back into the same dragRect and position.
     */
    @Override
    public void removePage(ItemCell item) {
        if (folderLayer.isAnimating() || isAnimatingToFolder) return;
        BitmapDrawable bd = WallpaperHelper.getInstance().getWallpaperDrawable(getContext());
        if (bd != null) {
            folderLayer.setBlurBg(bd.getBitmap());
        }

        isDraggingToBottom = false;
        lastOpenedItem = item;
        openingItemPosition = lastOpenedItem.getPosition();
        isAnimatingToFolder = true;
        //1.expand folder
        openingOffsetX = 0;
        openingOffsetY = 0;

        if (item.getPage()==-2) {
            openingOffsetX = bottomBar.getLeft();
            openingOffsetY = bottomBar.getTop();
            isDraggingToBottom = true;
        } else {
            openingOffsetX = pageContainer.getLeft();
            openingOffsetY = pageContainer.getTop();
        }

        if (item==selectedItem && isEditMode) {
            openingOffsetX = 0;
            openingOffsetY = 0;
        }

        dragRect = new Rect(
                item.getCellRect().left+openingOffsetX, item.getCellRect().top+openingOffsetY,
                item.getCellRect().right+openingOffsetX, item.getCellRect().bottom+openingOffsetY);
        int openingLeft = dragRect.left;
        int openingTop = dragRect.top;

        folderLayer.reset();
        if (item.isSelectMode()) {
            FolderInfo folderInfo = item.getData();
            folderLayer.setFolderInfo(folderInfo);
        } else {
            folderLayer.createFolder(item);
        }
        folderLayer.pageContainer.setFolderMode(true);
        folderLayer.openFolder(true, openingLeft, openingTop);

        //2.hide pagelayer
        AppPage focusPage = pageContainer.getFocusPage();
        if (isDraggingToBottom) {
            currentZoomPage = bottomBar;
        } else {
            currentZoomPage = focusPage;
        }
        currentZoomPage.setItemHidden(lastOpenedItem, true);

        AnimationSet set = new AnimationSet(true);
        int animId = currentZoomPage.getOpenAnimation(openingItemPosition);

        Animation zoomAnimation = AnimationUtils.loadAnimation(getContext(), animId);
        set.addAnimation(zoomAnimation);
        AlphaAnimation animationAlpha = new AlphaAnimation(1, 0);
        animationAlpha.setDuration(zoomInDuration);
        set.addAnimation(animationAlpha);
        set.setFillAfter(true);
        set.setAnimationListener(new PageTransitionListener(this));
        pageLayer.startAnimation(set);

        startZoomInAnimation();
    }

    @Override
    public boolean isEditing() {
        return isEditMode;
    }

    /**
     * True while a drag, a page scroll or a folder animation runs.
     */
    @Override
    public boolean isBusy() {
        return isDraggingItem || isAnimatingToFolder || pageContainer.isScrolling();
    }

    @Override
    public void onItemClicked(BoostView view) {
        setFocusPage(view);
    }

    @Override
    public void refresh() {
        pageContainer.refresh();
        bottomBar.invalidate();
    }

    /**
     * Adds loaded items: first those with a stored slot, then the others, and those that no longer
     * fit their slot, on the last pages.
     */
    public void addItems(ArrayList<Object> items) {
        for (Object item : items) {
            if (item instanceof FolderInfo && ((FolderInfo) item).page != -1) {
                addFolderInfo((FolderInfo) item);
            } else if (item instanceof ItemInfo && ((ItemInfo) item).page != -1) {
                addItemInfo((ItemInfo) item);
            }
        }
        for (Object item : items) {
            if (item instanceof FolderInfo && ((FolderInfo) item).page == -1) {
                addFolderToLastPage((FolderInfo) item);
            } else if (item instanceof ItemInfo && ((ItemInfo) item).page == -1) {
                addSystemItem((ItemInfo) item);
            }
        }
        // addSystemItem keeps no reference to the live cells, so they are found here.
        ArrayList<ItemCell> cells = new ArrayList<>(pageContainer.getItemList());
        cells.addAll(bottomBar.getItemList());
        for (ItemCell cell : cells) {
            if (cell instanceof BoostView) {
                memoryCleaner = (BoostView) cell;
            } else if (cell instanceof CalendarDateView) {
                calendarItem = (CalendarDateView) cell;
            } else if (cell instanceof ClockView) {
                clockItem = (ClockView) cell;
            }
        }
        refreshLayout();
    }

    /**
     * Only clears the selection and the drag copy; onItemClicked routes boost clicks here.
     */
    @Override
    public void setFocusPage(ItemCell itemCell) {
        selectedItem = null;
        dragItemView = null;
    }

    /**
     * Reports the 3D touch mode flag, not the edit-mode shaking.
     */
    @Override
    public boolean isShaking() {
        return isIn3DTouchMode;
    }

    /**
     * Runs each frame while the scroller is active: it moves the slidable layer to scrollStartX
     * plus the current offset and updates both fades. invalidate schedules the next frame. Once
     * the scroller finishes after a fling, it sets the final static-layer alpha. It then tells the
     * search page it was shown or hidden, once per change, tracked by isSearchShown.
     */
    @Override
    public void computeScroll() {
        if (!scroller.isFinished()) {
            if (scroller.computeScrollOffset()) {
                int offset = scroller.getCurrX();
                int newScrollX = scrollStartX + offset;

                slidableLayer.scrollTo(newScrollX, slidableLayer.getScrollY());
                updateStaticLayerAlpha();
                updateBackgroundAlpha();
                invalidate();
            }
        } else {
            if (isFlinging) {
                isFlinging = false;
                updateStaticLayerAlpha();
                invalidate();
                if (isAtAppPages()) {
                    searchPage.getInSearchPage();
                    if (!isSearchShown) {
                        searchPage.onPageShow();
                        isSearchShown = true;
                    }
                } else {
                    if (isSearchShown) {
                        searchPage.onPageHide();
                        isSearchShown = false;
                    }
                }
            }
        }
    }

    /**
     * Called from onFinishInflate, so every field read by the touch and layout code is set before
     * any event. The dock gets page index -2, the code the item infos use for the dock.
     */
    public void initViews() {
        pageContainer = (PageContainer) findViewById(R.id.page_container);
        pageContainer.setWorkspace(this);
        bottomBar = (BottomBar) findViewById(R.id.bottombar);
        int bottombarCol = ScreenUtils.getBottomBarColumns();
        bottomBar.setGridSize(1, bottombarCol);
        bottomBar.setWorkspace(this);
        bottomBar.setPageIndex(-2);
        dragingLayer = (DragingLayer) findViewById(R.id.draging_layer);
        dragingLayer.setWorkspace(this);
        folderLayer = (FolderLayer) findViewById(R.id.folder_layer);
        folderLayer.setWorkspace(this);
        touch3DLayer = (Touch3DLayer) findViewById(R.id.touch_layer);
        touch3DLayer.setWorkspace(this);
        touch3DLayer.setOnClickListener(new LayerHideClickListener(this));
        //indicator for pageContainer
        pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
        pageIndicator.setLeftIcon(R.layout.indicator_search);
        pageContainer.setIndicator(pageIndicator);

        int pageRows = ScreenUtils.getPageRows();
        int pageColumns = ScreenUtils.getPageColumns();
        pageContainer.setGridSize(pageRows, pageColumns);

        appPage = findViewById(R.id.app_page);
        slidableLayer = findViewById(R.id.slidable_layer);
        searchPage = (SearchPage) findViewById(R.id.search_page);
        staticLayer = findViewById(R.id.static_layer);
        pageLayer = findViewById(R.id.page_layer);
        background = (ImageView) findViewById(R.id.backgroud);

        initScrollerAndLayout();
    }

    @Override
    public void onPageMoved(ItemCell itemCell) {
        // A pending drop keeps onPause from leaving edit mode.
        hasPendingDrop = true;
    }

    /**
     * Consumes every event. Each event first passes through the workspace's own drag, slide and
     * folder logic, and reaches the children only when that logic is idle.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        // While isIn3DTouch is set, all touches are swallowed without reaching children; onResume
        // clears it.
        if (isIn3DTouch) return true;

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                selectedItem = null;
                dragItemView = null;
                scrollDirection = SCROLL_NONE;

                // One tracker is kept and cleared per gesture instead of obtained each time.
                if (velocityTracker==null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(event);


                // During a folder animation or a page scroll, a press selects nothing and queues
                // no long press.
                if (isAnimatingToFolder || (inFolderMode? folderLayer.isScrolling(): pageContainer.isScrolling())) {
                    break;
                }
                downX = event.getX();
                downY = event.getY();
                hasMoved = false;
                isChangingPage = false;
                boolean overlay = dragingLayer.isAnimating();

                if (!overlay) {
                    // no item is picked while the search page shows or in 3D touch mode
                    if (!isAtAppPages() && !isIn3DTouchMode) {
                        if (inFolderMode) {
                            selectedItem = folderLayer.findItemAt((int)downX, (int)downY, 0, 0);
                        } else {
                            if (downY < bottomBar.getTop()) {
                                // statusBarHeight is added because the page layers sit below that
                                // top margin while event y is measured from the workspace top.
                                selectedItem = pageContainer.findItemAt((int)downX, (int)downY, 0, statusBarHeight);
                            } else {
                                selectedItem = bottomBar.findItemAt((int)downX, (int)downY, bottomBar.getLeft(), bottomBar.getTop()+ statusBarHeight);
                            }
                        }
                    }
                    if (selectedItem != null) {
                        selectedItem.setDimmed(true);
                    }

                    // In edit or 3D touch mode, a press on a cell starts the drag at once.
                    // Otherwise a long press is queued for 1000 ms, and ACTION_UP cancels it.
                    if (isEditMode || isAtAppPages()
                            || isIn3DTouchMode) {
                        if (selectedItem != null) {
                            enterEditMode();
                        }
                        // Resetting the last touch here makes the first move's offset count from
                        // the press point.
                        lastTouchX = event.getX();
                        lastTouchY = event.getY();
                    } else {
                        handler.sendEmptyMessageDelayed(MSG_LONG_PRESS, longPressDelay);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                if (selectedItem != null) {
                    selectedItem.setDimmed(false);
                }
                // A slide in progress is settled by flingToEdge, and all drop logic is skipped.
                if (isChangingPage) {
                    flingToEdge();
                    selectedItem = null;
                    dragItemView = null;
                    break;
                }
                handler.removeMessages(MSG_LONG_PRESS);

                // Releasing while a folder animates drops the dragged copy into the page or folder
                // being switched to.
                if (isAnimatingToFolder) {
                    if (isDraggingItem) {
                        prepareDropAtFocusPage();
                    }
                } else {
                    // A merge armed by the hover timer. A folder target gains the dragged info and
                    // a rebuilt icon, with its old bitmaps recycled before the new icon is set. A
                    // plain target is replaced at its own position by a new folder holding a copy
                    // of its info plus the dragged info. addPage(null) then ends the drag without
                    // placing the copy.
                    if (hasDropped && hoverItemView != null) {
                        if (hoverItemView.isSelectMode()) {//add item to folder
                            FolderInfo folderInfo = hoverItemView.getData();
                            folderInfo.addItem(dragItemView.getInfo());
                            folderInfo.icon = folderInfo.createIcon(getContext());
                            hoverItemView.recycleBitmaps();
                            hoverItemView.setIcon(folderInfo.icon);
                            hoverItemView.setPlaceholder(false);
                            if (hoverItemView.getData().page==-2) {
                                bottomBar.setNeedsLayout(false);
                                bottomBar.resetVacant(true);
                            } else {
                                AppPage focusPage = getActivePage();
                                focusPage.setNeedsLayout(false);
                                focusPage.resetVacant(true);
                            }
                        } else {//create folder
                            int location = hoverItemView.getPosition();
                            FolderInfo folderInfo = new FolderInfo();
                            folderInfo.title = getResources().getString(R.string.default_folder_name);
                            ItemInfo hoverInfo = new ItemInfo(hoverItemView.getInfo());
                            folderInfo.addItem(hoverInfo);
                            folderInfo.addItem(dragItemView.getInfo());
                            folderInfo.icon = folderInfo.createIcon(getContext());
                            ItemCell newFolderItem = new ItemCell(getContext(), folderInfo);

                            if (hoverItemView.getInfo().page==-2) {
                                bottomBar.addItemAt(newFolderItem, location);
                                bottomBar.removeItem(hoverItemView);
                                bottomBar.setNeedsLayout(false);
                                bottomBar.resetVacant(true);
                            } else {
                                AppPage focusPage = getActivePage();
                                focusPage.addItemAt(newFolderItem, location);
                                focusPage.removeItem(hoverItemView);
                                focusPage.setNeedsLayout(false);
                                focusPage.resetVacant(true);
                            }
                        }
                        hoverItemView = null;
                        addPage(null);
                        break;
                    } else if (inFolderMode && !hasMoved && dragItemView == null
                            && folderLayer.isOutsideFolder((int)x, (int)y)
                            && !isIn3DTouchMode) {
                        onPageShown();
                        break;
                    }

                    // Ordinary release of a drag in edit mode: the copy animates into a gap and
                    // hover state is cleared.
                    if (isEditMode && isDraggingItem && !dragingLayer.isAnimating()) {
                        if (isDraggingItem) {
                            placeDraggedItem();
                            handler.removeMessages(MSG_HOVER_OVER);
                            if (hoverItemView != null) {
                                hoverItemView.setPlaceholder(false);
                            }
                            if (dragItemView != null) {
                                dragItemView.setSelectable(false);
                            }
                        }
                        // A still tap on a folder cell in edit mode opens that folder.
                        if (selectedItem!=null
                                && selectedItem.isSelectMode() && !hasMoved) {
                            removePage(selectedItem);
                        } else if (selectedItem != null && !hasMoved) {
                            // A tap on an app in edit mode goes to the cell, in its page's
                            // coordinates, for its delete badge.
                            int[] pagePos = new int[2];
                            int[] ownPos = new int[2];
                            selectedItem.getView().getLocationInWindow(pagePos);
                            getLocationInWindow(ownPos);
                            selectedItem.onClick((int) x - pagePos[0] + ownPos[0], (int) y - pagePos[1] + ownPos[1]);
                        }
                        selectedItem = null;
                        dragItemView = null;
                    }

                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Totals since the press, used for direction, slop and slide decisions; per-event
                // offsets follow below.
                int dx = (int)(event.getX() - downX);
                int dy = (int)(event.getY() - downY);
                // Once past the touch slop the gesture counts as moved for the rest of it, which
                // turns releases into drops instead of taps.
                if (!hasMoved && (Math.abs(dx)>ScreenUtils.getTouchSlop() || Math.abs(dy)>ScreenUtils.getTouchSlop())) {
                    Log.e(TAG, "dispatchTouchEvent  ACTION_MOVE  mHaveMove=true");
                    hasMoved = true;
                }

                velocityTracker.addMovement(event);
                // Units of 1000 give px per second, the unit flingToEdge divides by.
                velocityTracker.computeCurrentVelocity(1000);
                // The first move with any offset fixes the direction for the rest of the gesture.
                if (scrollDirection==SCROLL_NONE) {
                    setScrollDirection(dx, dy);
                }
                updateChangePageFlag(dx);

                int offsetX = (int) (event.getX() - lastTouchX);
                int offsetY = (int) (event.getY() - lastTouchY);

                if (isChangingPage) {
                    scrollWorkspaceBy(offsetX);
                    break;
                }

                // Dragging from the 3D touch preview past a thirtieth of the screen width closes
                // the preview and switches to shaking edit mode. The drag then carries on with the
                // same cell.
                if (isIn3DTouchMode && isDragging && !touch3DLayer.isInAnimate()
                        && (isMovedBeyondSlop(dx, dy))) {
                    isDragging = false;
                    touch3DLayer.setItemCellVisibility(false);
                    touch3DLayer.hideLayer(new EmptyLayerCallback(this));
                    isIn3DTouchMode = false;
                    startShaking();
                    dragingLayer.invalidate();
                    enterEditMode();
                }

                if (isEditMode && isDraggingItem
                        && !dragingLayer.isAnimating()) {
                    if (dragItemView != null) {
                        dragingLayer.moveBy(offsetX, offsetY);
                        // the drop target is checked only while the dragged item rests
                        if (!isAnimatingToFolder
                                && Math.abs(offsetX)<=1 && Math.abs(offsetY)<=1) {
                            updateDropTarget();
                        }
                    }
                }
                break;
        }

        // Children get the event only when no drag or drop animation runs in edit mode, no
        // workspace slide is in progress and no folder animation runs.
        if ((!isEditMode || (!isDraggingItem && !dragingLayer.isAnimating()))
                && !isChangingPage && !isAnimatingToFolder) {
            super.dispatchTouchEvent(event);
        }
        // Updated after every event, so the next move's offset is relative to this one.
        lastTouchX = event.getX();
        lastTouchY = event.getY();
        return true;
    }

    /**
     * After a plain resume, the refresh is deferred 200 ms through a runnable. Once reload has set
     * isScrolling, the refresh, memory clean and wallpaper update run at once.
     */
    public void onResume() {
        isIn3DTouch = false;
        hasPendingDrop = false;

        scheduleSearchCheck();

        if (!isScrolling) {
            handler.postDelayed(new WorkSpaceResumeRunnable(this), 200);
        } else {
            if (pageContainer != null) {
                pageContainer.refresh();
            }
            if (bottomBar != null) {
                bottomBar.invalidate();
            }
            if (inFolderMode) {
                folderLayer.pageContainer.refresh();
            }
            if (searchPage != null) {
                searchPage.refreshRecentApps();
            }
            autoCleanMemory();
            searchPage.onPageResume();
            WallpaperHelper.getInstance().update(getContext());
        }
    }

    public void onPause() {
        // Edit mode is left on pause unless onPageMoved reported a drop still pending.
        if (isEditMode &&!hasPendingDrop) {
            exitEditMode();
        }

        cancelSearchCheck();
        searchPage.onPageStop();
    }

    public void onDestroy() {
        searchPage.onPageDestroy();
    }

    /**
     * Passing the current count to getOrCreatePage appends exactly one page.
     */
    public void addEmptyPage() {
        int totalPages = pageContainer.getTotalPages();
        getOrCreatePage(totalPages);
    }

    /**
     * Drops all pages and dock cells before reloading. isScrolling is set so later onResume calls
     * refresh directly instead of through the delayed runnable.
     */
    public void reload() {
        //clear every thing
        pageContainer.removeAllPages();
        pageContainer.invalidate();
        bottomBar.removeAllItems();
        bottomBar.setChanged(false);
        bottomBar.invalidate();

        loadAppsAsync();

        isScrolling = true;
        if (searchPage != null) {
            searchPage.refreshRecentApps();
        }
    }

    public void refreshLayout() {
        updateLayoutSizes();
    }

    /**
     * Unlike reload, removes the cells but keeps the pages.
     */
    public void resetAndReload() {
        if (inFolderMode) {
            folderLayer.pageContainer.removeAllItems();
        }
        pageContainer.removeAllItems();
        bottomBar.removeAllItems();
        bottomBar.setChanged(false);
        bottomBar.invalidate();

        postInvalidate();
        loadAppsAsync();
    }

    /**
     * Needs a non-null selectedItem; every caller here checks it. The drag copy is offset by the
     * dock's or the container's origin into workspace coordinates. This sets the drag flags but
     * not isEditMode, which startShaking sets.
     */
    public void enterEditMode() {
        // copy the selected cell onto the dragging layer
        AppPage page = getActivePage();
        if (selectedItem.getPage()==-2) {
            dragItemView = bottomBar.createDragCell(selectedItem, bottomBar.getLeft(), bottomBar.getTop());
        } else {
            PageContainer container = inFolderMode? folderLayer.pageContainer : pageContainer;
            dragItemView = page.createDragCell(selectedItem, container.getLeft(), container.getTop());
        }
        dragingLayer.setDragItem(dragItemView);
        dragingLayer.setVisibility(View.VISIBLE);
        isDraggingItem = true;
        needCheckChangePage = true;
        StatisticHelper.reportEvent("UMEVENT_START_DRAGING_APP");
    }

    public void exitEditMode() {
        // Only the flag changes here; the handler performs the exit on MSG_EXIT_EDIT_MODE.
        if (isEditMode) {
            isEditMode = false;
            handler.sendEmptyMessage(MSG_EXIT_EDIT_MODE);
        }
    } 
    
    public void startShaking() {
        // Sets isEditMode and shaking mode on pages, dock and folder, then starts the shake 25 ms
        // later through MSG_START_SHAKE.
        if (!isEditMode) {
            isEditMode = true;
            pageContainer.setShakingMode(true);
            bottomBar.setShakingMode(true);
            folderLayer.setShakingMode(true);
            handler.sendEmptyMessageDelayed(MSG_START_SHAKE, 25);
        }
    }

    public void open3DTouch() {
        Log.e(TAG, "open3DTouch");
        isIn3DTouchMode = true;
        Context context = getContext();
        Activity activity = (context instanceof Activity)? (Activity) context: null;
        // The preview needs an Activity context, for the screenshot, and a selected cell that is
        // not a folder.
        if (activity== null || selectedItem == null || selectedItem.isSelectMode()) return;

        Log.e(TAG, "open3DTouch  2");
        setup3DTouchBackground();
        touch3DLayer.showLayer(selectedItem);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Back is handled in priority order: the 3D touch layer, then edit mode, then an open folder,
     * then sliding away from the search page, and finally snapping to the first home page.
     */
    public void onBackPressed() {
        if (touch3DLayer.getVisibility() == View.VISIBLE) {//touch layer shown
            Log.e(TAG, "onBackPressed  hideLayer");
            if (isIn3DTouchMode) {
                touch3DLayer.hideLayer((LayerAnimationCallback) null);
                isIn3DTouchMode = false;
            }
        } else if (isEditMode) {
            exitEditMode();
        } else if (inFolderMode){
            onPageShown();
        } else if (isAtAppPages()) {
            scrollToAppPage();
        } else {
            pageContainer.snapToPage(0, true);
        }
    }

    public void scheduleSearchCheck() {
        // Removing before sending keeps at most one search check queued.
        handler.removeMessages(MSG_SEARCH_CHECK);
        handler.sendEmptyMessage(MSG_SEARCH_CHECK);
    }

    public void cancelSearchCheck() {
        handler.removeMessages(MSG_SEARCH_CHECK);
    }

    /**
     * Zeroes every non-zero badge on home, dock and open-folder cells, refreshing only the cells
     * that changed. Message and phone cells are left out; their counts come through
     * setMessageCount and setPhoneCallCount.
     */
    public void clearBadges() {
        ArrayList<ItemCell> cells = new ArrayList<>();
        cells.addAll(pageContainer.getItemList());
        cells.addAll(bottomBar.getItemList());
        for (int i=0; i<cells.size(); i++) {
            ItemCell cell = cells.get(i);
            if (cell.isSelectMode()) {
                if (cell.getBadgeCount() != 0) {
                    cell.setBadgeCount(0);
                    cell.refresh();
                }
            } else if (cell.info.type != ItemInfo.TYPE_MESSAGE
                    && cell.info.type != ItemInfo.TYPE_PHONE){
                if (cell.info.packageName.equals("com.tencent.mobileqq")) {
                }
                if (cell.getBadgeCount() != 0) {
                    cell.setBadgeCount(0);
                    cell.refresh();
                }
            }
        }
        if (inFolderMode) {
            ArrayList<ItemCell> cellList = folderLayer.pageContainer.getItemList();
            for (int j=0; j<cellList.size(); j++) {
                ItemCell itemCell = cellList.get(j);
                if (itemCell.info.type != ItemInfo.TYPE_MESSAGE
                        && itemCell.info.type != ItemInfo.TYPE_PHONE){
                    if (itemCell.getBadgeCount() != 0) {
                        itemCell.setBadgeCount(0);
                        itemCell.refresh();
                    }
                }
            }
        }
    }

    @Override
    public void setIn3DTouchMode(boolean b) {
        isIn3DTouchMode = b;
    }

    /**
     * After the first bind: loads the wallpaper and stores where the new items were placed.
     */
    public void finishLoading() {
        new Thread(new InitThemeTask(this)).start();
        new SaveItemPositionsThread(this).start();
    }

    /**
     * Shows the badge counts that BadgeManager holds; a folder shows the sum of its items.
     */
    public void refreshBadges() {
        ArrayList<ItemCell> cells = new ArrayList<>();
        cells.addAll(pageContainer.getItemList());
        cells.addAll(bottomBar.getItemList());
        for (ItemCell cell : cells) {
            int count = 0;
            if (cell.isSelectMode()) {
                for (ItemInfo info : cell.data.items) {
                    count += BadgeManager.getInstance().getCount(info.packageName);
                }
            } else if (cell.info.type != ItemInfo.TYPE_MESSAGE && cell.info.type != ItemInfo.TYPE_PHONE) {
                count = BadgeManager.getInstance().getCount(cell.info.packageName);
            } else {
                // Message and phone cells keep the counts set through setMessageCount and
                // setPhoneCallCount.
                continue;
            }
            cell.setBadgeCount(count);
            cell.refresh();
        }
    }

    /**
     * The page is redrawn through postInvalidate, which Android allows from a thread other than
     * the UI thread.
     */
    public void setMessageCount(int messageCount) {
        if (messageItem==null) return;

        messageItem.setBadgeCount(messageCount);
        AppPage page = messageItem.getView();
        if (page != null) {
            page.postInvalidate();
        }
    }

    public void setPhoneCallCount(int phoneCallCount) {
        if (phoneCallItem==null) return;

        phoneCallItem.setBadgeCount(phoneCallCount);
        AppPage page = phoneCallItem.getView();
        if (page != null) {
            page.postInvalidate();
        }
    }

    @Override
    public void setSelectedItem(ItemCell itemCell) {
        selectedItem = itemCell;
    }

    /**
     * Pushes the page, dragging, 3D touch and folder layers below the status bar. The height is
     * stored for hit-testing in dispatchTouchEvent.
     */
    public void setStatusBarHeight(int topMargin) {
        ((FrameLayout.LayoutParams)pageLayer.getLayoutParams()).topMargin = topMargin;
        ((FrameLayout.LayoutParams)dragingLayer.getLayoutParams()).topMargin = topMargin;
        ((FrameLayout.LayoutParams)touch3DLayer.getLayoutParams()).topMargin = topMargin;
        ((FrameLayout.LayoutParams)folderLayer.getLayoutParams()).topMargin = topMargin;
        folderLayer.setTopOffset(topMargin);
        statusBarHeight = topMargin;
    }
}
