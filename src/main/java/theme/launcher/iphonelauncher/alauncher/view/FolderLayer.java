/*
 * Shows an open folder as an overlay: a title editor and a paged grid of item cells, built from a
 * layout resource when inflation finishes and resized whenever this view's size changes. Folder
 * contents go into the pages through setFolderInfo, createFolder or addItem. saveFolderInfo
 * rebuilds the folder's title, item list and icon from what the pages hold. openFolder and
 * closeFolder animate the page container between the folder icon's spot and the centre, and
 * closing saves first. Shaking mode controls whether the title can be edited and whether the clear
 * button shows, and many queries pass straight through to the page container.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.ArrayList;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.model.FolderInfo;
import theme.launcher.iphonelauncher.alauncher.model.ItemInfo;
import theme.launcher.iphonelauncher.alauncher.utils.ScreenUtils;

public class FolderLayer extends FrameLayout{
	PageContainer pageContainer;
	FolderInfo folderInfo;
	EditText nameEditor;
	View clearButton;
	View titleFrame;
	private boolean opened;
	boolean shaking;
	/**
	 * Length in milliseconds of both the open and the close animation.
	 */
	private int animDuration = 400;
	private int gap = 10;
	private final int columnCount = 4;
	private final int rowCount = 5;
	/**
	 * Subtracted from the vertical edges of the rectangle getVacantRect returns; set through
	 * setTopOffset.
	 */
	private int topOffset;
	PageIndicator pageIndicator;
	Scroller scroller;
	private static final Interpolator interpolator = new EaseOutQuintInterpolator2();
	/**
	 * Both are set in updateLayout, in this view's coordinates, from its size and the folder sizes
	 * in ScreenUtils.
	 */
	RectF pageBounds, titleBounds;
	Bitmap blurBitmap;
	PageCallback workspace;
	Handler handler = new FolderLayerHandler(this);
	
	public FolderLayer(Context context){
		super(context);
		initScroller();
	}
	
	public FolderLayer(Context context, AttributeSet attrs){
		super(context, attrs);
		initScroller();
	}
	
	public FolderLayer(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		initScroller();
	}
	
	/**
	 * Returns page i, first appending every missing page from the current count up to i; each new
	 * page is a 3x3 grid wired to the workspace and filled with blank cells. For example, with 1
	 * page and i = 2, pages 1 and 2 are created and page 2 is returned.
	 */
	private AppPage ensurePage(int i) {
		int count = pageContainer.getTotalPages();
		if (i >= count) {
			for (int j = count; j <= i; j++){
				AppPage newPage = new AppPage(getContext());
				newPage.setGridSize(3, 3);
				newPage.setPageIndex(j);
				newPage.setWorkspace(workspace);
				pageContainer.addPage(newPage);
				newPage.addBlankCells();	//add blank cells
			}
			return pageContainer.getPage(i);
		}
		else {
			return pageContainer.getPage(i);
		}
	}
	
	private void initScroller(){
		scroller = new Scroller(getContext(), interpolator);
	}
	
	/**
	 * Builds the child tree from folder_layer and attaches it at full size. The title is filled
	 * here only if a folder is already set; otherwise setFolderInfo fills it later.
	 */
	private void inflateViews() {
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layer = inflater.inflate(R.layout.folder_layer, null);
		
		//pull all view out of xml
		nameEditor = (EditText)layer.findViewById(R.id.folder_name_editor);
		nameEditor.setImeOptions(EditorInfo.IME_ACTION_DONE);	//close IME after press "done"
		if (folderInfo != null) {
			nameEditor.setText(folderInfo.title);
		}
		nameEditor.setOnEditorActionListener(new FolderLayerEditorActionListener(this));
		
		clearButton = layer.findViewById(R.id.clear_btn);
		clearButton.setOnClickListener(new FolderLayerClearClickListener(this));
		
		pageContainer = (PageContainer)layer.findViewById(R.id.page_container);
		pageContainer.setNeedBg(true);
		pageContainer.setGridSize(3, 3);
		pageContainer.setWorkspace(workspace);
		pageIndicator = (PageIndicator)layer.findViewById(R.id.page_indicator);
		pageContainer.setIndicator(pageIndicator);
		
		titleFrame = layer.findViewById(R.id.title_frame);
		
		// Applies the stored shaking flag, so that a setShakingMode call made before inflation,
		// which skipped the null views, still takes effect.
		if (shaking) {
			clearButton.setVisibility(View.VISIBLE);
			nameEditor.setEnabled(true);
		} else {
			clearButton.setVisibility(View.INVISIBLE);
			nameEditor.setEnabled(false);
		}
		
		addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding is requested only while an input method is active, using this view's window
		// token.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(getWindowToken(), 0);
		}
	}
	
	/**
	 * Sizes the page container and title frame from ScreenUtils and records their bounds, so it
	 * needs the view's final width and height.
	 */
	private void updateLayout() {
		int padding = ScreenUtils.getFolderPadding();
		int pad_bottom = ScreenUtils.getFolderPaddingBottom();
		
		int pageContainerWidth = ScreenUtils.getFolderWidth();
		int pageContainerHeight = ScreenUtils.getFolderHeight();
		int titleWidth = ScreenUtils.getFolderTitleWidth();
		int titleHeight = ScreenUtils.getFolderTitleHeight();
		
		// page container
		FrameLayout.LayoutParams pageLp = (FrameLayout.LayoutParams)pageContainer.getLayoutParams();
		pageLp.width = pageContainerWidth;
		pageLp.height = pageContainerHeight;
		pageLp.gravity = Gravity.CENTER;
		pageContainer.setLayoutParams(pageLp);
		
		int adjust = ScreenUtils.getFolderPagePadding();
		pageContainer.setPagePadding(0, adjust , 0 , adjust);
		
		// Centres the container horizontally and vertically, e.g. width 1080 and container width
		// 900 give l = 540 - 450 = 90.
		int l = getWidth()/2 - pageContainerWidth/2;
		int t = getHeight()/2 - pageContainerHeight/2;
		pageBounds = new RectF(l, t, l + pageContainerWidth, t + pageContainerHeight);
				
		// title layout
		FrameLayout.LayoutParams titleLp = (FrameLayout.LayoutParams)titleFrame.getLayoutParams();
		titleLp.width = titleWidth;
		titleLp.height = titleHeight;
		// Places the title a quarter of the leftover height from the top, e.g. height 1920,
		// container 1000 and title 100 give (1920 - 1000 - 200) / 4 = 180.
		titleLp.topMargin = (getHeight()-pageContainerHeight-titleHeight-titleHeight)/4;
		titleFrame.setLayoutParams(titleLp);
		
		int titleL = getWidth()/2 - titleWidth/2;
		int titleT = titleLp.topMargin;
		titleBounds = new RectF(titleL, titleT, titleL + titleWidth, titleT + titleHeight);
	}
	
	/**
	 * Writes the current name, items and icon back to the folder info.
	 * @return the folderInfo
	 */
	public FolderInfo saveFolderInfo() {
		// The item list is replaced by a new one in the container's cell order, so it reflects any
		// reordering made while the folder was open.
		folderInfo.title = nameEditor.getText().toString();
		folderInfo.items = new ArrayList<ItemInfo>();
		ArrayList<ItemCell> cells = pageContainer.getItemList();
		for (int j = 0; j < cells.size(); j++) {
			ItemCell cell = cells.get(j);
			folderInfo.items.add(cell.getInfo());
		}
		pageContainer.getFocusPage().showSelection(false);	//get selection off
		// Runs after the title and items are rewritten, so the icon is built from the updated
		// folder.
		folderInfo.icon = getFolderBitmap();		//save icon
		return folderInfo;
	}
	
	/**
	 * 
	 * @param x view dispatched x coordinate
	 * @param y view dispatched y coordinate
	 * @param xOffset x offset of the view being dragged
	 * @param yOffset y offset of the view being dragged
	 * @return the item cell at the given point
	 */
	public ItemCell findItemAt(int x, int y, int xOffset, int yOffset){
		// Adds this layer's own position in its parent to the drag offsets before the container
		// does the hit test.
		int left = getLeft() + xOffset;
		int top = getTop() + yOffset;
		return pageContainer.findItemAt(x, y, left, top);
	}
	
	/**
	 * add item into folder, set folderId and update itemList
	 */
	public void addItem(ItemInfo item){
		Log.e("FolderLayer", "addNewApp item=" + item.title + ", folderid=" + folderInfo.id);
		item.folderId = folderInfo.id;
		int count = pageContainer.getTotalPages();
		// New items go to the last page, and page 0 is created when there are no pages.
		AppPage page = count == 0 ? ensurePage(0) : pageContainer.getPage(count - 1);
		// Page and position -1 mark the item as unplaced, so the page chooses its slot.
		item.page = -1;
		item.position = -1;
		// A null result means the page is full, so a new page at index count takes the item, e.g.
		// with 2 full pages it goes to page 2.
		if (page.addItem(item) == null) {
			// this page is full
			ensurePage(count).addItem(item);
		}
		
		// The item is recorded in the folder's list as well as placed on a page.
		folderInfo.items.add(item);
	}
	
	/**
	 * 
	 * @param firstCell when creating a folder, the firstCell is the one been dragged
	 */
	public void createFolder(ItemCell firstCell){
		// Starts a new folder holding a copy of the dragged cell's info, with its id taken from
		// the current time in milliseconds.
		folderInfo = new FolderInfo();
		folderInfo.title = "New Folder";
		folderInfo.items = new ArrayList<ItemInfo>();
		folderInfo.id = System.currentTimeMillis();
		ItemCell cell = new ItemCell(firstCell);
		// Marked unplaced, so setFolderInfo sends it through addItem onto the first page.
		cell.info.page = -1;
		cell.info.position = -1;
		folderInfo.items.add(cell.info);
		setFolderInfo(folderInfo);
		ensurePage(0);
	}
	
	public void fadeOutTitle(boolean isFade){
		if(isFade){
			Animation titleFadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.folder_title_fade_out);
			titleFrame.startAnimation(titleFadeOut);
		}
	}
	
	public void closeFolder(boolean isFade, int targetX, int targetY){
		
		Log.e("FolderLayer", "closeFolder  itemX=" + targetX + ", itemY=" + targetY);
		
		// Saves before animating, so the title, items and icon reflect the final state.
		saveFolderInfo();
		
		int duration = animDuration;
		
		int count = folderInfo.items.size();
		// Stamps this folder's id on every item it now holds.
		for(int i1 = 0; i1 < count; i1++){
			folderInfo.items.get(i1).folderId = folderInfo.id;
		}
		
		pageIndicator.setVisibility(View.INVISIBLE);
		
		AnimationSet animSet = new AnimationSet(true);
		
		float destWidth = ScreenUtils.getFolderIconWidth();
		float destHeight = ScreenUtils.getFolderIconHeight();
		// Shrinks the container to icon size, e.g. an icon width of 180 and a folder width of 900
		// give a scale of 0.2.
		float destScale = destWidth / ScreenUtils.getFolderWidth();
		// No pivot is given, so scaling is about the container's top-left corner, which the
		// translation then moves onto the target point.
		Animation scaleAnim = new ScaleAnimation(1.0f, destScale, 1.0f, destScale);
		scaleAnim.setDuration(duration);
		animSet.addAnimation(scaleAnim);
		animSet.setFillAfter(true);
		
		float containerLeft = pageContainer.getLeft();
		float containerTop = pageContainer.getTop();
		
		// Moves the container's top-left corner from its laid-out position to the target point.
		float destX = (float)targetX - pageContainer.getLeft();
		float destY = (float)targetY - pageContainer.getTop();
		Animation transAnim = new TranslateAnimation(0, destX, 0, destY);
		transAnim.setDuration((long)duration);
		animSet.addAnimation(transAnim);
		
		pageContainer.startAnimation(animSet);
		
		// The listener attached to the set handles the end of the close animation.
		animSet.setAnimationListener(new FolderLayerRemoveViewsListener(this));
		
		fadeOutTitle(true);
	}
	
	public boolean isOutsideFolder(int x, int y){
		
		boolean isInsidePageContainer = false;
		// Strict comparisons, so a point exactly on an edge counts as outside both the container
		// and the title.
		if(x > pageContainer.getLeft() && x < pageContainer.getRight()
				&& y > pageContainer.getTop() && y < pageContainer.getBottom()){
			isInsidePageContainer = true;
		}
		
		boolean isInsideTitleFrame = false;
		if(x > titleFrame.getLeft() && x < titleFrame.getRight()
				&& y > titleFrame.getTop() && y < titleFrame.getBottom()){
			isInsideTitleFrame = true;
		}
		
		if(!isInsidePageContainer && !isInsideTitleFrame){
			return true;
		}
		else{
			return false;
		}
	}
	
	public int findItemPosition(int x, int y, int xOffset, int yOffset){
		int left = getLeft() + xOffset;
		int top = getTop() + yOffset;
		
		// Inclusive bounds; points outside the container return -1 without asking the container.
		if (x >= pageContainer.getLeft() && x <= pageContainer.getRight()
				&& y >= pageContainer.getTop() && y <= pageContainer.getBottom())
		{
			return pageContainer.findItemPosition(x, y, left, top);
		}
		
		return -1;
	}
	
	/**
	 * builds the folder icon bitmap
	 */
	public Bitmap getFolderBitmap(){
		return folderInfo.createIcon(getContext());
	}

	public void fadeInTitle(boolean isFade){
		if(isFade){
			Animation titleFadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.folder_title_fade_in);
			titleFrame.startAnimation(titleFadeIn);
		}
	}
	
	/**
	 * Reverses closeFolder: the container grows from icon scale to full size while moving from the
	 * start point back to its laid-out position.
	 */
	public void openFolder(boolean isFade, int startX, int startY){
		
		Log.e("FolderLayer", "openFolder  itemX=" + startX + ", itemY=" + startY);
		
		// Made visible first so that the animation can draw.
		setVisibility(View.VISIBLE);
		
		pageIndicator.setVisibility(View.INVISIBLE);
		
		int duration = animDuration;
		
		AnimationSet animSet = new AnimationSet(true);
		
		float destWidth = ScreenUtils.getFolderIconWidth();
		float destHeight = ScreenUtils.getFolderIconHeight();
		float srcScale = destWidth / ScreenUtils.getFolderWidth();
		Animation scaleAnim = new ScaleAnimation(srcScale, 1.0f, srcScale, 1.0f);
		scaleAnim.setDuration(duration);
		animSet.addAnimation(scaleAnim);
		animSet.setFillAfter(true);
		
		float containerLeft = pageContainer.getLeft();
		float containerTop = pageContainer.getTop();
		
		Animation transAnim;
		float srcX = (float)startX - containerLeft;
		float srcY = (float)startY - containerTop;
		transAnim = new TranslateAnimation(srcX, 0, srcY, 0);
		transAnim.setDuration((long)duration);
		animSet.addAnimation(transAnim);
		
		pageContainer.startAnimation(animSet);
		
		animSet.setAnimationListener(new FolderLayerVisibilityListener(this));
		
		fadeInTitle(true);
		
	}
	
	public boolean isOpened(){
		return opened;
	}

	/**
	 * True while the open or close animation runs.
	 */
	public boolean isAnimating() {
		Animation animation = pageContainer.getAnimation();
		// A container with no animation, or one not yet started or already ended, gives false.
		return animation != null && animation.hasStarted() && !animation.hasEnded();
	}

	public boolean isScrolling() {
		return pageContainer.isScrolling();
	}

	/**
	 * Empties the layer for the next folder.
	 */
	public void reset() {
		pageContainer.removeAllPages();
	}

	public void autoScroll() {
		pageContainer.autoScroll();
	}
	
	public void refreshPages(){
		pageContainer.refreshPages();
	}
	
	public boolean isEmpty(){
		return pageContainer.isEmpty();
	}
	
	public void relayoutPages(){
		pageContainer.relayoutPages();
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}
	
	public ItemCell getFirstItem(){
		return pageContainer.getFirstItem();
	}
	
	public AppPage getFocusPage(){
		return pageContainer == null ? null : pageContainer.getFocusPage();
	}
	
	/**
	 * return the FolderInfo
	 * @return the folderInfo
	 */
	public FolderInfo getFolderInfo() {
		return folderInfo;
	}
	
	public int getFolderPostion(){
		return folderInfo.position;
	}
	
	public int getInsertablePosition() {
		return pageContainer.getInsertablePosition();
	}

	public int getItemCount()
	{
		return pageContainer.getItemCount();
	}
	
	public Rect getLastCellRect(){
		Rect lastRect = pageContainer.getLastCellRect();
		// Shifts the container's rectangle by this layer's position in its parent.
		return new Rect(lastRect.left + getLeft(), 
				lastRect.top + getTop(),
				lastRect.right + getLeft(),
				lastRect.bottom + getTop());
	}
	
	public int getStatusBarHeight() {
        int result = 0;
        // Looks up the system status bar dimension by name and gives 0 when it is not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
	
	/**
	 * find a vacant cell in the folder
	 * @return null if no vacant cell is found
	 */
	public Rect getVacantRect(){
		Rect emptyRect = pageContainer.getVacantRect();
		if(emptyRect == null){
			return null;
		}
		else{
			// Shifts into the parent's coordinates and also subtracts topOffset vertically, e.g.
			// top 100, getTop 50 and topOffset 20 give 130.
			return new Rect(emptyRect.left + getLeft(), 
					emptyRect.top + getTop() - topOffset,
					emptyRect.right + getLeft(),
					emptyRect.bottom + getTop() - topOffset);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The child views exist only after this runs, so an instance that was not inflated from
		// XML has no page container.
		inflateViews();
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	
	@Override
	protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Positions depend on this view's size, so they are recomputed on every size change.
		updateLayout();
	}

	/**
	 * Copies the part of bmp that lies under the page container, clipped to a rounded rectangle,
	 * into a reused bitmap and hands it to the container.
	 */
	public void setBlurBg(Bitmap bmp) {
		int width = pageContainer.getWidth();
		int height = pageContainer.getHeight();
		// Allocated once, at the container's size on the first call; the container must already be
		// laid out, since createBitmap rejects a zero width or height.
		if (blurBitmap == null) {
			blurBitmap = Bitmap.createBitmap(width,
					height, Config.ARGB_8888);
		}
		// Get the part of Background bitmap which under pageContainer and copy
		// to foreground bitmap
		int bLeft = pageContainer.getLeft() * bmp.getWidth() / getWidth();
		int bTop = pageContainer.getTop() * bmp.getHeight() / getHeight();
		int bRight = pageContainer.getRight() * bmp.getWidth() / getWidth();
		int bBottom = pageContainer.getBottom() * bmp.getHeight() / getHeight();
		Canvas canvas = new Canvas(blurBitmap);
		// Clears the reused buffer so that an earlier image does not show through transparent
		// parts.
		canvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawBitmap(bmp, new Rect(bLeft, bTop, bRight, bBottom),
				new Rect(0, 0, width, height), paint);
		// bound blur pic with a roundRect
		paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
		Bitmap roundRectBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		Canvas canvas2 = new Canvas(roundRectBitmap);
		canvas2.drawColor(Color.TRANSPARENT, Mode.CLEAR);
		int corner = ScreenUtils.getFolderCornerRadius();
		Paint roundRectPaint = new Paint();
		roundRectPaint.setColor(Color.WHITE);
		roundRectPaint.setAntiAlias(true);
		canvas2.drawRoundRect(new RectF(0, 0, width, height), corner, corner, roundRectPaint);
		canvas.drawBitmap(roundRectBitmap, new Rect(0, 0, roundRectBitmap.getWidth(), roundRectBitmap.getHeight()), new Rect(0, 0, width,
                        height), paint);
		pageContainer.setBlurBg(blurBitmap);
	}
	
	/**
	 * Requires pageContainer to be inflated, because ensurePage uses it. Items with a page and
	 * position go straight to that page. Unplaced items are taken out of the list and appended
	 * through addItem only after all placed ones, so they land on the last page once.
	 * completePages runs once every item is in.
	 */
	public void setFolderInfo(FolderInfo folder) {
		folderInfo = folder;
		ArrayList<ItemInfo> overflow = new ArrayList<ItemInfo>();
		for (ItemInfo info : folderInfo.items) {
			if (info.page >= 0 && info.position >= 0) {
				// Pages up to info.page are created as needed, so an item on page 2 of an empty
				// container makes pages 0 to 2.
				ensurePage(info.page).addItem(info); // set item
			} else {
				// no valid page & position, append later
				overflow.add(info);
			}
		}
		// Unplaced items are removed here because addItem appends each one to the list again, so
		// no item is listed twice.
		folderInfo.items.removeAll(overflow);
		for (ItemInfo info : overflow) {
			addItem(info);
		}
		
		pageContainer.completePages();
		if (nameEditor != null) {
			nameEditor.setText(folderInfo.title);
		}
	}

	/**
	 * Each view update is null-checked so this can be called before inflation; inflateViews then
	 * reapplies the stored flag.
	 */
	public void setShakingMode(boolean shaking) {
		this.shaking = shaking;
		if (pageContainer != null) {
			pageContainer.setShakingMode(shaking);
		}
		if (shaking) {
			if (clearButton != null) {
				clearButton.setVisibility(View.VISIBLE);
			}
			if (nameEditor != null) {
				nameEditor.setEnabled(true);
			}
		} else {
			if (clearButton != null) {
				clearButton.setVisibility(View.INVISIBLE);
			}
			if (nameEditor != null) {
				nameEditor.setEnabled(false);
			}
		}
		if (shaking) {
			if (titleFrame != null) {
				titleFrame.setBackgroundResource(R.drawable.folder_title_bg);
			}
		} else {
			if (titleFrame != null) {
				// Colour 0 is fully transparent, which hides the title background outside shaking
				// mode.
				titleFrame.setBackgroundColor(0);
			}
		}
		invalidate();
	}
	
	public void setTopOffset(int b){
		topOffset = b;
	}

	public void setWorkspace(PageCallback cb) {
		// Stored so that the container set up at inflation and pages later made by ensurePage get
		// the same callback.
		workspace = cb;
		if (pageContainer != null) {
			pageContainer.setWorkspace(cb);
		}
	}
	
}
