/*
 * Keeps a page's cells in a flat list of slots indexed row × columns + column, with null marking
 * an empty slot. Adding picks a slot: the item's own position if it is free on this page, else the
 * first free one. place then writes the view, listener, page and position back into the cell, and
 * renumber repeats this after any shift of the list. During a drag, vacantPos marks the slot held
 * open for the dragged cell, and firstFree treats it as taken. onDraw asks each cell to draw
 * itself in the rect from getCellRect, and findPosition turns a touch point back into a slot.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.model.FolderInfo;
import theme.launcher.iphonelauncher.alauncher.model.ItemInfo;
import theme.launcher.iphonelauncher.alauncher.utils.ScreenUtils;

/**
 * One page of the grid: it holds, lays out and draws its ItemCells, row by row. A slot may be
 * held vacant for the dragged cell; taps go to the touched cell in page coordinates.
 */
public class AppPage extends View {
    /**
     * Starting at 1 keeps getCellRect and findPosition from dividing by zero before setGridSize
     * runs.
     */
    int rows = 1;
    int columns = 1;
    int pageIndex;
    PageCallback workspace;
    /**
     * One entry per slot. The shifting methods remove one entry for each one they insert, so the
     * size stays the same.
     */
    ArrayList<ItemCell> slots = new ArrayList<ItemCell>();
    /**
     * -1 when no slot is reserved; otherwise the index kept empty for the dragged cell.
     */
    int vacantPos = -1;
    /**
     * Skipped by onDraw. Only one cell can be hidden at a time, and hiding with false clears it
     * whatever cell is passed.
     */
    ItemCell hiddenItem;
    boolean shaking;
    boolean isAnimating;
    boolean needsLayout;
    boolean changed;
    Scroller scroller;
    int paddingTop;
    int paddingBottom;
    private float downX;
    private float downY;

    public AppPage(Context context) {
        super(context);
        scroller = new Scroller(context);
    }

    public AppPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    /**
     * The list is only grown here: entries beyond rows × columns from an earlier, larger grid stay
     * in it.
     */
    public void setGridSize(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        while (slots.size() < rows * columns) {
            slots.add(null);
        }
    }

    public void setPageIndex(int index) {
        pageIndex = index;
    }

    public void setWorkspace(PageCallback callback) {
        workspace = callback;
    }

    /**
     * Folder pages keep their full grid of slots even when empty.
     */
    public void addBlankCells() {
        setGridSize(rows, columns);
    }

    private int capacity() {
        return rows * columns;
    }

    /**
     * A null slot equal to vacantPos counts as taken, so new items cannot land where the dragged
     * cell will drop.
     */
    private int firstFree() {
        for (int i = 0; i < capacity(); i++) {
            if (slots.get(i) == null && i != vacantPos) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Puts the cell in the slot and writes the page and slot back to its item.
     */
    private void place(ItemCell cell, int pos) {
        slots.set(pos, cell);
        cell.setView(this);
        cell.setListener(workspace);
        cell.setPage(pageIndex);
        cell.setPosition(pos);
        // Select-mode cells get the workspace as their data's folderListener. For other cells, the
        // cell's icon is copied into info.icon only when the item has none, so an existing item
        // icon is kept.
        if (cell.isSelectMode()) {
            cell.getData().folderListener = workspace;
        } else if (cell.info.icon == null) {
            cell.info.icon = cell.icon;
        }
    }

    /**
     * Calls place again for each occupied slot, so every cell's stored page and position match its
     * index after the list shifted.
     */
    private void renumber() {
        for (int i = 0; i < capacity(); i++) {
            if (slots.get(i) != null) {
                place(slots.get(i), i);
            }
        }
    }

    /**
     * Example: an item saved at page 2, position 5 keeps slot 5 only if this page's index is 2, 5
     * is below capacity and the slot is null. Otherwise firstFree decides, and it may return -1.
     */
    private int slotFor(int page, int position) {
        if (page == pageIndex && position >= 0 && position < capacity() && slots.get(position) == null) {
            return position;
        }
        return firstFree();
    }

    /**
     * The item type is checked first; any other item becomes a WallpaperItem when its activity
     * name matches, else a plain ItemCell.
     */
    private ItemCell createCell(ItemInfo info) {
        if (info.type == ItemInfo.TYPE_BOOST) {
            return new BoostView(getContext(), info);
        } else if (info.type == ItemInfo.TYPE_CALENDAR) {
            return new CalendarDateView(getContext(), info);
        } else if (info.type == ItemInfo.TYPE_CLOCK) {
            return new ClockView(getContext(), info);
        } else if (info.type == ItemInfo.TYPE_SETTINGS) {
            return new SettingsItem(getContext(), info);
        } else if (ItemInfo.WALLPAPER_ACTIVITY.equals(info.activityName)) {
            return new WallpaperItem(getContext(), info);
        }
        return new ItemCell(getContext(), info);
    }

    /**
     * Returns null when the page is full.
     */
    public ItemCell addItem(ItemInfo info) {
        // -1 means no free slot, so nothing is created and the caller must handle null.
        int pos = slotFor(info.page, info.position);
        if (pos == -1) {
            return null;
        }
        ItemCell cell = createCell(info);
        place(cell, pos);
        invalidate();
        return cell;
    }

    public ItemCell addFolder(FolderInfo folder) {
        int pos = slotFor(folder.page, folder.position);
        if (pos == -1) {
            return null;
        }
        ItemCell cell = new ItemCell(getContext(), folder);
        place(cell, pos);
        invalidate();
        return cell;
    }

    /**
     * Puts the cell in that slot, over whatever was there.
     */
    public void addItemAt(ItemCell cell, int pos) {
        // pos must lie within the slot list or List.set throws; a cell already in that slot is
        // dropped from the page.
        place(cell, pos);
        invalidate();
    }

    public void addItem(ItemCell cell, int pos) {
        addItemAt(cell, pos);
    }

    public void removeItem(ItemCell cell) {
        // A cell that is not found leaves the slots unchanged but still triggers a redraw.
        int pos = slots.indexOf(cell);
        if (pos != -1) {
            slots.set(pos, null);
        }
        invalidate();
    }

    public int getVacantPos() {
        return vacantPos;
    }

    /**
     * Moves the vacant slot to pos, shifting the cells between. Returns the cell pushed off a
     * full page, else null.
     */
    public ItemCell vacatePosition(int pos) {
        // Targets out of range, and the slot that is already vacant, return null without changes.
        if (pos < 0 || pos >= capacity() || pos == vacantPos) {
            return null;
        }
        ItemCell overflow = null;
        // Example with vacantPos 1 and pos 4: the null at 1 is removed, the cells at 2..4 move up
        // to 1..3, and a null goes in at 4. The gap moves and the list size stays the same.
        if (vacantPos != -1) {
            slots.remove(vacantPos);
            slots.add(pos, null);
        } else if (slots.get(pos) != null) {
            slots.add(pos, null);
            int free = -1;
            for (int i = pos + 1; i < slots.size() && free == -1; i++) {
                if (slots.get(i) == null) {
                    free = i;
                }
            }
            overflow = slots.remove(free != -1 ? free : slots.size() - 1);
        }
        vacantPos = pos;
        // renumber updates the stored position of each shifted cell, and the hover flag is
        // cleared.
        renumber();
        isAnimating = false;
        invalidate();
        return overflow;
    }

    /**
     * The vacant slot, else the first free one, else -1.
     */
    public int getInsertablePosition() {
        return vacantPos != -1 ? vacantPos : firstFree();
    }

    public void resetVacant(boolean redraw) {
        vacantPos = -1;
        if (redraw) {
            invalidate();
        }
    }

    public void setNeedsLayout(boolean needsLayout) {
        this.needsLayout = needsLayout;
    }

    public void refreshLayout(boolean needsLayout) {
        setNeedsLayout(needsLayout);
        invalidate();
    }

    /**
     * True while a layout is pending or the page shakes; onDraw clears needsLayout after each
     * pass.
     */
    boolean needsRedraw() {
        return needsLayout || shaking;
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    public void setAnimating(boolean animating) {
        isAnimating = animating;
    }

    public void setHoverActive(boolean active) {
        setAnimating(active);
    }

    /**
     * Puts the cell in the first slot and returns the cell pushed off the end, or null.
     */
    public ItemCell pushItem(ItemCell cell) {
        // Example: slots A,B,null,C with X pushed give X,A,B,null,C. The first null is removed,
        // leaving X,A,B,C and returning null. With no null, the last cell falls off and is
        // returned.
        slots.add(0, cell);
        int free = slots.indexOf(null);
        ItemCell overflow = slots.remove(free != -1 ? free : slots.size() - 1);
        renumber();
        invalidate();
        return overflow;
    }

    public void placeItem(ItemCell cell) {
        // On a full page, the cell goes into slot 0 and the others shift along one through
        // pushItem.
        int pos = firstFree();
        if (pos == -1) {
            pushItem(cell);
        } else {
            place(cell, pos);
            invalidate();
        }
    }

    /**
     * Ends a drag on this page: the cell takes the vacant slot, or the first free one.
     */
    public void dropItem(ItemCell cell) {
        // The reservation is cleared before placing, so the drop uses the vacant slot and later
        // adds see no reserved slot.
        int pos = vacantPos != -1 ? vacantPos : firstFree();
        vacantPos = -1;
        if (pos == -1) {
            pushItem(cell);
        } else {
            place(cell, pos);
        }
        invalidate();
    }

    /**
     * A copy of an app's cell, or a folder's own cell, which a tap opens, offset by the given
     * origin, for the drag layer; its slot stays vacant.
     */
    public ItemCell createDragCell(ItemCell cell, int offsetX, int offsetY) {
        // A select-mode cell is dragged as itself; any other cell is dragged as a new ItemCell
        // built from it.
        ItemCell copy = cell.isSelectMode() ? cell : new ItemCell(cell);
        // The cell's own rect is used when it has one, else the slot's rect. The new Rect keeps
        // the offsets below from moving the original.
        Rect rect = new Rect(cell.getCellRect() != null ? cell.getCellRect() : getCellRect(slots.indexOf(cell)));
        // Inside a PageContainer, this adds the page's left edge minus the container's scroll,
        // which turns page coordinates into the container's visible coordinates. The caller's
        // offset is added after that.
        if (getParent() instanceof PageContainer) {
            rect.offset(getLeft() - ((View) getParent()).getScrollX(), getTop());
        }
        rect.offset(offsetX, offsetY);
        copy.setCellRect(rect);
        copy.setListener(workspace);
        // The original slot is emptied and reserved, so firstFree cannot fill it during the drag.
        int pos = slots.indexOf(cell);
        if (pos != -1) {
            slots.set(pos, null);
            vacantPos = pos;
        }
        invalidate();
        return copy;
    }

    public void setItemHidden(ItemCell cell, boolean hidden) {
        hiddenItem = hidden ? cell : null;
        invalidate();
    }

    public void setItemOpened(ItemCell cell, boolean opened) {
        setItemHidden(cell, opened);
    }

    public int getOpenAnimation(int pos) {
        return R.anim.folder_open_zoom;
    }

    public int getCloseAnimation(int pos) {
        return R.anim.folder_close_zoom;
    }

    /**
     * Entering and leaving shake mode both set each cell's selectable flag to false.
     */
    public void setShakingMode(boolean shaking) {
        this.shaking = shaking;
        for (ItemCell cell : getItemList()) {
            cell.setSelectable(false);
        }
        invalidate();
    }

    public void setEditMode(boolean editMode) {
        setShakingMode(editMode);
    }

    public void showSelection(boolean show) {
        for (ItemCell cell : getItemList()) {
            cell.setHighlighted(show);
        }
        invalidate();
    }

    public void refreshCellRect(Rect rect) {
        invalidate(rect);
    }

    /**
     * Cells are in slot order, but the list indexes are not slot positions because empty slots are
     * skipped.
     */
    public ArrayList<ItemCell> getItemList() {
        ArrayList<ItemCell> cells = new ArrayList<ItemCell>();
        for (ItemCell cell : slots) {
            if (cell != null) {
                cells.add(cell);
            }
        }
        return cells;
    }

    public int getItemCount() {
        return getItemList().size();
    }

    /**
     * Entries are set to null rather than removed, so the slot count stays; the drag reservation
     * is cleared too.
     */
    public void removeAllItems() {
        for (int i = 0; i < slots.size(); i++) {
            slots.set(i, null);
        }
        vacantPos = -1;
        invalidate();
    }

    public void removePackage(String packageName) {
        for (int i = 0; i < slots.size(); i++) {
            ItemCell cell = slots.get(i);
            // Select-mode cells stay whatever their package. equals is called on packageName, so
            // it must not be null.
            if (cell != null && !cell.isSelectMode() && packageName.equals(cell.info.packageName)) {
                slots.set(i, null);
            }
        }
        invalidate();
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    /**
     * The wobble tick of edit mode: each draw advances the wobble one frame.
     */
    public void autoScroll() {
        invalidate();
    }

    public void setPagePadding(int top, int bottom) {
        paddingTop = top;
        paddingBottom = bottom;
        invalidate();
    }

    /**
     * The slot's rect in page coordinates.
     */
    Rect getCellRect(int pos) {
        // The side margin is 1/40 of the width on each side, and integer division leaves any
        // remainder at the right and bottom. Example: width 1080 with 4 columns gives side 27 and
        // cell width 256, so slot 5 (row 1, column 1) starts at left 283.
        int side = getWidth() / 40;
        int cellWidth = (getWidth() - side * 2) / columns;
        int cellHeight = (getHeight() - paddingTop - paddingBottom) / rows;
        int left = side + pos % columns * cellWidth;
        int top = paddingTop + pos / columns * cellHeight;
        return new Rect(left, top, left + cellWidth, top + cellHeight);
    }

    /**
     * The slot under a point in page coordinates, or -1.
     */
    int findPosition(int x, int y) {
        int side = getWidth() / 40;
        if (x < side || y < paddingTop || x >= getWidth() - side || y >= getHeight() - paddingBottom) {
            return -1;
        }
        // Row and column are scaled separately with integer division and then combined. Example:
        // height 1600 with no padding, 4 rows and y 850 gives row 2; width 1080 with x 600 gives
        // column 573×4/1026 = 2, so the slot is 10.
        int pos = (y - paddingTop) * rows / (getHeight() - paddingTop - paddingBottom) * columns
                + (x - side) * columns / (getWidth() - side * 2);
        return pos < capacity() ? pos : -1;
    }

    ItemCell getItemAt(int x, int y) {
        int pos = findPosition(x, y);
        // An empty slot returns null, the same as a miss.
        return pos == -1 ? null : slots.get(pos);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Placeholder cells draw only the highlight; on a shaking page the other cells use
        // drawWobble instead of drawWithLabel.
        for (int i = 0; i < capacity(); i++) {
            ItemCell cell = slots.get(i);
            if (cell == null || cell == hiddenItem) {
                continue;
            }
            Rect rect = getCellRect(i);
            if (cell.isPlaceholder()) {
                cell.drawHighlight(canvas, rect);
            } else if (shaking) {
                cell.drawWobble(canvas, rect);
            } else {
                cell.drawWithLabel(canvas, rect);
            }
        }
        // Cleared after each pass, so needsRedraw stays false until refreshLayout sets it again or
        // shaking starts.
        needsLayout = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Consuming DOWN makes the UP of the same gesture arrive here.
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ScreenUtils.getTouchSlop();
                // A tap is an UP within touch slop of the DOWN point on both axes; any larger
                // movement opens nothing.
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    ItemCell cell = getItemAt((int) event.getX(), (int) event.getY());
                    if (cell != null) {
                        cell.setDimmed(false);
                        cell.onClick((int) event.getX(), (int) event.getY());
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
