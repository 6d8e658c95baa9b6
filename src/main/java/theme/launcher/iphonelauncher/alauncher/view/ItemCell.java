/*
 * Models one launcher icon cell, either an app item or a folder entry, and draws it onto a page
 * canvas in several styles: plain with badge and dimming, enlarged, as cached wobbling edit-mode
 * frames, highlighted, or offset into window coordinates. Each draw method takes the cell
 * rectangle, lays out icon and title with the same centring arithmetic, and records the drawn icon
 * bounds in hitRect. onClick later tests taps against hitRect and the delete-badge area, so a cell
 * must be drawn before taps on it can hit anything. Taps are reported to the PageCallback
 * listener, which also supplies the editing and shaking state. Delete-badge, wallpaper-shadow and
 * mask bitmaps are cached statically for all cells, while wobble frames are cached per cell until
 * recycleBitmaps.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.activity.PreferenceActivity;
import theme.launcher.iphonelauncher.alauncher.app.LaucherApplication;
import theme.launcher.iphonelauncher.alauncher.model.AppManager;
import theme.launcher.iphonelauncher.alauncher.model.BadgeManager;
import theme.launcher.iphonelauncher.alauncher.model.FolderInfo;
import theme.launcher.iphonelauncher.alauncher.model.ItemInfo;
import theme.launcher.iphonelauncher.alauncher.model.PreferenceStore;
import theme.launcher.iphonelauncher.alauncher.utils.PrefKeys;
import theme.launcher.iphonelauncher.alauncher.utils.ScreenUtils;
import theme.launcher.iphonelauncher.ilauncher.ResourceLoader;

public class ItemCell {

  protected static String logTag = ItemCell.class.getSimpleName();

  /**
   * Gives where an icon would sit inside cellRect without drawing anything, using the mask
   * bitmap's size as the icon size. It uses the same layout as drawItem: centred horizontally,
   * with the icon-plus-title block centred vertically.
   */
  public static Rect getIconRect(Context context, Rect cellRect) {

    Rect iconRect = new Rect();
    // The mask size is read only once and kept in the statics; a zero width or height counts as
    // not yet loaded.
    if (maskWidth == 0 || maskHeight == 0) {
      Bitmap bitmap = ((BitmapDrawable) ResourceLoader.getDrawable(context.getResources(),
          R.drawable.appicon_mask, null)).getBitmap();

      maskWidth = bitmap.getWidth();
      maskHeight = bitmap.getHeight();
    }

    // Title height here comes from a default Paint, not from textSize, so it can differ from the
    // height the draw methods use.
    Paint.FontMetrics fm = new Paint().getFontMetrics();
    float titleHeight = (float) Math.ceil(fm.descent - fm.ascent);
    int width = maskWidth;
    int height = maskHeight;

    int titleH = (int) titleHeight;

    int x = cellRect.left + cellRect.width() / 2;
    int y = cellRect.top + (cellRect.height() - height - titleH) / 2 + height + titleH / 2 + 20;

    int left_x2 = cellRect.left + cellRect.width() / 2 - width / 2;
    // Example: for a 200x200 cell at the origin, a 100x100 mask and a title height of 15, top is
    // (200-100-15)/2 = 42 and left is 100-50 = 50, giving (50,42,150,142).
    int top_y2 = cellRect.top + (cellRect.height() - height - titleH) / 2;
    iconRect.left = left_x2;
    iconRect.top = top_y2;
    iconRect.right = iconRect.left + width;
    iconRect.bottom = iconRect.top + height;

    return iconRect;
  }

  /**
   * Item cells start in MODE_DELETE and folder cells in MODE_SELECT. The mode picks the onClick
   * branch, decides whether the delete badge is drawn, and decides whether position and page go to
   * data or to info.
   */
  protected static int MODE_DELETE = 1;
  protected static int MODE_SELECT = 2;
  protected static int MODE_THIRD = 3;
  protected static int MODE_FOURTH = 4;

  /**
   * These bitmaps are loaded on first use by whichever cell gets there first, then shared by every
   * cell.
   */
  protected static Bitmap wallpaperShadow;
  protected static Bitmap deleteIcon;
  protected static int deleteWidth;
  protected static int deleteHeight;
  /**
   * Mask dimensions for getIconRect; zero means not yet loaded.
   */
  static int maskWidth;
  static int maskHeight;

  /**
   * The item constructor sets only info, the folder constructor sets only data, and the copy
   * constructor copies only info.
   */
  protected ItemInfo info;
  protected FolderInfo data;

  protected String title;
  /**
   * Cached result of fitTitle. setTitle clears it, but a change in cell width or paint does not.
   */
  protected String displayTitle;
  protected Bitmap icon;
  protected Context context;
  protected AppPage view;
  protected int textSize = 27;
  /**
   * Icon bounds from the most recent draw call, in the cell's canvas coordinates. onClick and
   * drawHighlight read it.
   */
  protected Rect hitRect;
  protected Rect cellRect;
  protected int mode;
  protected boolean placeholder;
  protected int badgeCount;
  protected int enterAnim;
  protected int exitAnim;
  protected boolean selectable;
  protected boolean highlighted;
  protected boolean dimmed;
  protected PageCallback listener;
  /**
   * One lazily rendered frame per entry of wobbleAngles, indexed the same way.
   */
  protected Bitmap[] frames;
  /**
   * Current index into wobbleAngles. -1 means the next drawWobble picks a random starting index;
   * drawItem resets it to -1.
   */
  protected int waveIndex = -1;
  protected Bitmap scratch;
  /**
   * Rotation angles in degrees, passed straight to Canvas.rotate in createFrame.
   */
  protected float[] wobbleAngles = new float[]{2, 1, 0, -1, -2};
  private int waveStep = 1;
  /**
   * Rotation pivot inside a frame. It is chosen at random the first time a frame is built while
   * both values are zero, then reused for every later frame so all angles turn about the same
   * point.
   */
  int pivotX;
  int pivotY;

  public ItemCell(Context context, ItemInfo itemInfo) {

    // context must be assigned before initResources, because that method reads this.context rather
    // than its parameter.
    this.context = context;
    initResources(context);
    info = itemInfo;
    title = info.title;
    icon = info.icon;
    // The icon falls back in order: the item's stored icon, then ItemInfo.loadIcon, then a
    // generated icon from AppManager.
    if (icon == null)
      icon = ItemInfo.loadIcon(context, info);
    if (icon == null) {
      icon = AppManager.getInstance().generateIcon(itemInfo);
    }

    mode = MODE_DELETE;

    badgeCount = BadgeManager.getInstance().getCount(info.packageName);

    // The delete badge is loaded once for all cells and drawn at the badge size, whatever the
    // bitmap's own size is.
    if (deleteIcon == null) {
      Resources resources = context.getResources();
      Drawable drawable = ResourceLoader.getDrawable(resources, R.drawable.delete, null);

      deleteIcon = ((BitmapDrawable) (drawable)).getBitmap();
      deleteWidth = ScreenUtils.getBadgeSize();
      deleteHeight = ScreenUtils.getBadgeSize();
    }

    hitRect = new Rect();
  }

  public ItemCell(Context context, FolderInfo dataInfo) {
    this.context = context;
    initResources(context);
    this.data = dataInfo;
    title = data.title;
    icon = data.icon;

    // Folder cells have no ItemInfo and no badge count; they are picked in onClick rather than
    // launched or deleted.
    mode = MODE_SELECT;

    if (deleteIcon == null) {
      Resources resources = context.getResources();
      Drawable drawable = ResourceLoader.getDrawable(resources, R.drawable.delete, null);
      deleteIcon = ((BitmapDrawable) (drawable)).getBitmap();
      deleteWidth = ScreenUtils.getBadgeSize();
      deleteHeight = ScreenUtils.getBadgeSize();
    }

    hitRect = new Rect();
  }

  /**
   * Copies another item cell. The icon is read from the shared info rather than from the source
   * cell, and the frames array is the same array object, so recycleBitmaps on either cell clears
   * both caches.
   */
  public ItemCell(ItemCell item) {
    this.context = item.context;
    initResources(context);
    this.info = item.info;
    title = info.title;
    icon = info.icon;

    mode = item.mode;
    badgeCount = item.badgeCount;

    if (deleteIcon == null) {
      Resources resources = context.getResources();
      Drawable drawable = ResourceLoader.getDrawable(resources, R.drawable.delete, null);
      deleteIcon = ((BitmapDrawable) (drawable)).getBitmap();
      deleteWidth = ScreenUtils.getBadgeSize();
      deleteHeight = ScreenUtils.getBadgeSize();
    }

    view = item.view;
    // The rectangles are copied so the new cell's later draws do not move the source cell's
    // bounds.
    hitRect = new Rect(item.hitRect);
    cellRect = new Rect(item.cellRect);

    frames = item.frames;
  }

  /**
   * Clears the launcher badge for the item's package after a launch, and tells the listener with a
   * count of 0. Message and phone items keep their badges, and nothing happens when the count is
   * already zero or below.
   */
  private void clearBadge() {
    if (info.type == ItemInfo.TYPE_MESSAGE || info.type == ItemInfo.TYPE_PHONE) {
      return;
    }

    int badgeCount = BadgeManager.getInstance().getCount(info.packageName);
    if (badgeCount <= 0) {
      return;
    }

    BadgeManager.getInstance().clear(info.packageName);
    listener.onAppLaunched(0, info.packageName);
  }

  /**
   * The delete badge is drawn at the icon's top-left corner, shifted left by half its width and up
   * by a third of its height. Edges are excluded. Example: hitRect at (50,42) and badge size 30
   * gives x strictly between 35 and 65 and y strictly between 32 and 62.
   */
  private boolean isInDeleteArea(int x, int y) {

    int width = deleteWidth;
    int height = deleteHeight;

    int assetLeft = hitRect.left - width / 2;
    int assetTop = hitRect.top - height / 3;

    return x > assetLeft && x < assetLeft + width && y > assetTop && y < assetTop + height;
  }

  /**
   * Returns the wobble frame for one angle, rendering it on first request only. Because the result
   * is cached, a later change to badge count, title, mode or icon shows in wobble frames only
   * after recycleBitmaps nulls them.
   */
  protected Bitmap createFrame(int index) {

    if (frames == null) {
      frames = new Bitmap[wobbleAngles.length];
    }

    if (frames[index] == null) {
      float angle = wobbleAngles[index];
      // The frame is larger than the cell by getBadgeSize() in each dimension so the rotated icon
      // and the corner badges overhanging the icon still fit; drawWobble centres it on the cell.
      Rect rect = new Rect(0, 0, cellRect.width() + ScreenUtils.getBadgeSize(), cellRect.height()
          + ScreenUtils.getBadgeSize());
      Bitmap.Config config = Bitmap.Config.ARGB_8888;
      Bitmap frame = Bitmap.createBitmap(rect.width(), rect.height(), config);
      Canvas canvas = new Canvas(frame);
      canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
      canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
          | Paint.FILTER_BITMAP_FLAG));

      // xsize is in [0, width/2), so the pivot falls in the middle half of the frame, between
      // width/4 and 3*width/4, and likewise vertically.
      if (pivotX == 0 && pivotY == 0) {

        int xsize = (int) (rect.width() * Math.random() / 2);
        int ysize = (int) (rect.height() * Math.random() / 2);

        pivotX = xsize + rect.width() / 4;
        pivotY = ysize + rect.height() / 4;
      }

      // The canvas is rotated before anything is drawn, so icon, title and both badges turn
      // together.
      canvas.rotate(angle, pivotX, pivotY);

      int titleSize = textSize;
      Paint paint = new Paint();
      paint.setAntiAlias(true);
      paint.setTextAlign(Paint.Align.CENTER);
      paint.setTextSize(titleSize);
      Paint.FontMetrics fm = paint.getFontMetrics();
      float titleHeight = (float) Math.ceil(fm.descent - fm.ascent);
      paint.setColor(Color.WHITE);

      int width = icon.getWidth();
      int height = icon.getHeight();

      int titleH = (int) titleHeight;

      int x = rect.width() / 2;
      // Frame-local coordinates: the icon and title block is centred in the frame rather than the
      // cell, and drawWobble then centres the frame on the cell.
      int y = (rect.height() - height - titleH) / 2 + height + titleH / 2 + 20;

      int left_x = rect.width() / 2 - width / 2;
      int top_y = (rect.height() - height - titleH) / 2;

      int deleteWidth = ScreenUtils.getBadgeSize();
      int deleteHeight = ScreenUtils.getBadgeSize();

      int delLeft_x = left_x - deleteWidth / 2;
      int delTop_y = top_y - deleteHeight / 3;

      Paint bitmapPaint = new Paint();
      bitmapPaint.setAntiAlias(true);
      bitmapPaint.setFilterBitmap(true);

      if (icon != null && !icon.isRecycled())
        canvas.drawBitmap(icon, new Rect(0, 0, width, height), new Rect(left_x, top_y, left_x
            + width, top_y + height), bitmapPaint);

      String fitTitle = fitTitle(paint);

      applyTextColor(paint);

      canvas.drawText(fitTitle, x, y, paint);

      // The delete badge is skipped in select mode and for items whose isSystem flag is 1.
      if (mode != MODE_SELECT && info.isSystem != 1)
        canvas.drawBitmap(
            deleteIcon,
            new Rect(0, 0, deleteIcon.getWidth(), deleteIcon.getHeight()),
            new Rect(delLeft_x, delTop_y, delLeft_x + deleteWidth, delTop_y + deleteHeight), null);

      // The count badge is a red circle centred on the icon's top-right corner, raised by a sixth
      // of its size. The count text uses a fixed size of 12 here, whereas drawItem uses the
      // configured badge text size.
      if (badgeCount > 0) {
        deleteWidth = ScreenUtils.getBadgeSize();
        deleteHeight = ScreenUtils.getBadgeSize();

        delLeft_x = left_x + width - deleteWidth / 2;
        delTop_y = top_y - deleteHeight / 3;

        Paint mPaint = new Paint();
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(delLeft_x + deleteWidth / 2, delTop_y + deleteHeight / 2, deleteWidth / 2,
            mPaint);

        Paint paint1 = new Paint();
        paint1.setTextSize(12);
        paint1.setAntiAlias(true);
        paint1.setTextAlign(Paint.Align.CENTER);
        paint1.setColor(Color.WHITE);
        paint1.setStyle(Paint.Style.STROKE);

        Paint.FontMetrics fm1 = paint1.getFontMetrics();
        float titleHeight1 = (float) Math.ceil(fm1.descent - fm1.ascent);
        paint.setColor(Color.WHITE);
        // The count is raised by a third of the badge font height to sit roughly centred in the
        // circle.
        canvas.drawText(String.valueOf(badgeCount), delLeft_x + deleteWidth / 2, delTop_y
            + deleteHeight / 2 + titleHeight1 / 3, paint1);
      }
      frames[index] = frame;
    }
    return frames[index];
  }

  /**
   * Shortens the title to fit the current cell width. The number of characters kept is estimated
   * from the ratio of cell width to measured text width, then one fewer is kept and an ellipsis
   * appended. Example: cell 100, a 20-character title measuring 160 gives 100*20/160 = 12, so 11
   * characters plus "...".
   */
  public String fitTitle(Paint paint) {

    String fitTitle = "";
    if (displayTitle != null)
      fitTitle = displayTitle;
    else {
      fitTitle = title;
      Rect bounds = new Rect();
      paint.getTextBounds(fitTitle, 0, fitTitle.length(), bounds);
      if (cellRect.width() < bounds.width()) {
        int left = cellRect.width() * fitTitle.length() / bounds.width();
        // When the estimate is 0, the full title is returned and nothing is cached, so it is
        // measured again on the next draw.
        if (left != 0) {
          fitTitle = fitTitle.substring(0, (left - 1));
          fitTitle = fitTitle + "...";
          displayTitle = fitTitle;
        }
      } else
        displayTitle = fitTitle;
    }
    return fitTitle;
  }

  /**
   * Picks one of three actions from the mode and the listener state. Nothing happens while the
   * listener reports shaking. Select mode hands the folder cell to the listener and removes it.
   * Editing in delete mode starts uninstall only if the tap lands on the delete badge. Otherwise
   * the app is launched when the tap is inside hitRect.
   */
  public void onClick(final int hitX, final int hitY) {
    if (listener.isShaking()) {
      return;
    }

    if (mode == MODE_SELECT) {
      // select folder
      if (listener != null && data != null) {
        listener.setSelectedItem(this);
        listener.removePage(this);
      }

    } else if (listener.isEditing() && mode == MODE_DELETE) {

      if (isInDeleteArea(hitX, hitY)) {
        // ACTION_DELETE with a package: URI asks the system to uninstall that package, and the
        // listener is told the page changed.
        Uri packageUri = Uri.parse("package:" + info.packageName);
        Intent packageIntent;
        packageIntent = new Intent(Intent.ACTION_DELETE, packageUri);

        context.startActivity(packageIntent);

        listener.onPageMoved(this);
      }

    } else {
      // launch the app

      if (info != null && hitRect.contains(hitX, hitY)) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName(info.packageName, info.activityName);
        // FLAG_ACTIVITY_NEW_TASK lets the app start in a task of its own, as startActivity needs
        // when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent != null) {
          context.startActivity(intent);
          // A custom transition is applied only when both animations are non-zero, and this cast
          // requires the context to be an Activity.
          if ((enterAnim != 0) && (exitAnim != 0)) {
            ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
          }

          // After launching, the badge is cleared, this page gets focus, and a SaveThread is
          // started with this cell.
          clearBadge();
          listener.setFocusPage(this);
          SaveThread st = new SaveThread(this);
          st.start();

        }
      }
    }
  }

  /**
   * Replaces the default textSize with the screen-dependent size, and loads the shared wallpaper
   * shadow once.
   */
  public void initResources(Context context) {
    textSize = ScreenUtils.getIconTextSize();

    if (wallpaperShadow == null) {
      wallpaperShadow = ((BitmapDrawable) ResourceLoader.getDrawable(
          this.context.getResources(), R.drawable.wallpaper_icon_shadow, null)).getBitmap();
    }
  }

  public void setIcon(Bitmap icon) {
    this.icon = icon;
  }

  /**
   * Draws the cell scaled by 1.1 with a translucent icon and title, as for a cell being lifted.
   * hitRect becomes the enlarged icon bounds. The delete badge is scaled too, but the count badge
   * keeps its normal size.
   */
  public void drawEnlarged(final Canvas canvas, Rect rect) {
    this.cellRect = rect;
    int titleSize = textSize;
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setTextSize(titleSize * 1.1f);
    Paint.FontMetrics fm = paint.getFontMetrics();
    float titleHeight = (float) Math.ceil(fm.descent - fm.ascent);

    int width = (int) (icon.getWidth() * 1.1f);
    int height = (int) (icon.getHeight() * 1.1f);

    int titleH = (int) titleHeight;

    int x = rect.left + rect.width() / 2;
    int y = rect.top + (rect.height() - height - titleH) / 2 + height + titleH / 2 + 20;

    int left_x = rect.left + rect.width() / 2 - width / 2;
    int top_y = rect.top + (rect.height() - height - titleH) / 2;

    int deleteWidth = (int) (ScreenUtils.getBadgeSize() * 1.1f);
    int deleteHeight = (int) (ScreenUtils.getBadgeSize() * 1.1f);

    int delLeft_x = left_x - deleteWidth / 2;
    int delTop_y = top_y - deleteHeight / 3;

    Matrix matrix = new Matrix();

    // Scaling comes before translating, so the icon's top-left lands exactly at (left_x, top_y)
    // instead of having its offset scaled as well.
    matrix.postScale(1.1f, 1.1f);
    matrix.postTranslate(left_x, top_y);
    Paint bitmapPaint = new Paint();
    bitmapPaint.setAntiAlias(true);
    bitmapPaint.setAlpha(180);

    canvas.drawBitmap(icon, matrix, bitmapPaint);

    paint.setColor(Color.WHITE);
    paint.setAlpha(180);
    String fitTitle = fitTitle(paint);
    applyTextColor(paint);
    canvas.drawText(fitTitle, x, y, paint);

    if (mode != MODE_SELECT && info.isSystem != 1 && deleteIcon != null
        && !deleteIcon.isRecycled()) {
      canvas.drawBitmap(deleteIcon, new Rect(0, 0, deleteIcon.getWidth(), deleteIcon.getHeight()),
          new Rect(delLeft_x, delTop_y, delLeft_x + deleteWidth, delTop_y + deleteHeight), null);
    }

    if (badgeCount > 0) {
      deleteWidth = ScreenUtils.getBadgeSize();
      deleteHeight = ScreenUtils.getBadgeSize();

      delLeft_x = left_x + width - deleteWidth / 2;
      delTop_y = top_y - deleteHeight / 3;

      Paint mPaint = new Paint();
      mPaint.setColor(Color.RED);
      mPaint.setStyle(Paint.Style.FILL);
      canvas.drawCircle(delLeft_x + deleteWidth / 2, delTop_y + deleteHeight / 2, deleteWidth / 2,
          mPaint);

      Paint paint1 = new Paint();
      paint1.setTextSize(12); // pixel
      paint1.setAntiAlias(true);
      paint1.setTextAlign(Paint.Align.CENTER);
      paint1.setColor(Color.WHITE);
      paint1.setStyle(Paint.Style.STROKE);

      Paint.FontMetrics fm1 = paint1.getFontMetrics();
      float titleHeight1 = (float) Math.ceil(fm1.descent - fm1.ascent);
      paint.setColor(Color.WHITE);
      canvas.drawText(String.valueOf(badgeCount), delLeft_x + deleteWidth / 2, delTop_y
          + deleteHeight / 2 + titleHeight1 / 3, paint1);
    }

    hitRect.left = left_x;
    hitRect.top = top_y;
    hitRect.right = hitRect.left + width;
    hitRect.bottom = hitRect.top + height;
  }

  /**
   * The main draw: icon, optional dim overlay, count badge and optional title, all laid out in
   * rect. Example: rect (0,0,200,200), a 100x100 icon and title height 20 give the icon at (50,40)
   * and the title baseline at 40+100+10+20 = 170.
   */
  public void drawItem(Canvas canvas, Rect rect, boolean needTitle) {
    this.cellRect = rect;
    int titleSize = textSize;
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setTextSize(titleSize);
    Paint.FontMetrics fm = paint.getFontMetrics();
    float titleHeight = (float) Math.ceil(fm.descent - fm.ascent);
    paint.setColor(Color.WHITE);

    int width = icon.getWidth();
    int height = icon.getHeight();

    int titleH = (int) titleHeight;

    int x = rect.left + rect.width() / 2;
    int y = rect.top + (rect.height() - height - titleH) / 2 + height + titleH / 2 + 20;

    int left_x2 = rect.left + rect.width() / 2 - width / 2;
    int top_y2 = rect.top + (rect.height() - height - titleH) / 2;

    if (icon != null && !icon.isRecycled()) {
      canvas.drawBitmap(icon, new Rect(0, 0, width, height), new Rect(left_x2, top_y2, left_x2
          + width, top_y2 + height), null);
    }

    // Dimming lays a black rounded rectangle at alpha 100 over the icon, using the screen corner
    // radius.
    if (dimmed) {

      int radius = ScreenUtils.getCornerRadius();
      Paint bmpPaint = new Paint();
      bmpPaint.setARGB(100, 0, 0, 0);
      canvas.drawRoundRect(
          new RectF(left_x2, top_y2, left_x2 + width, top_y2 + height),
          radius, radius, bmpPaint);
    }

    if (badgeCount > 0) {
      int deleteWidth = ScreenUtils.getBadgeSize();
      int deleteHeight = ScreenUtils.getBadgeSize();

      int delLeft_x = left_x2 + width - deleteWidth / 2;
      int delTop_y = top_y2 - deleteHeight / 3;

      Paint mPaint = new Paint();
      mPaint.setColor(Color.RED);
      mPaint.setStyle(Paint.Style.FILL);

      canvas.drawCircle(delLeft_x + deleteWidth / 2, delTop_y + deleteHeight / 2, deleteWidth / 2,
          mPaint);

      Paint paint1 = new Paint();
      paint1.setTextSize(ScreenUtils.getBadgeTextSize()); // pixel
      paint1.setAntiAlias(true);
      paint1.setTextAlign(Paint.Align.CENTER);
      paint1.setColor(Color.WHITE);
      paint1.setStyle(Paint.Style.STROKE);

      Paint.FontMetrics fm1 = paint1.getFontMetrics();
      float titleHeight1 = (float) Math.ceil(fm1.descent - fm1.ascent);
      paint.setColor(Color.WHITE);
      canvas.drawText(String.valueOf(badgeCount), delLeft_x + deleteWidth / 2, delTop_y
          + deleteHeight / 2 + titleHeight1 / 3, paint1);

      // A dimmed cell also darkens its badge circle with the same translucent black.
      if(dimmed) {

        int radius = ScreenUtils.getCornerRadius();
        Paint bmpPaint1 = new Paint();
        bmpPaint1.setARGB(100, 0, 0, 0);
        canvas.drawCircle(delLeft_x + deleteWidth / 2,delTop_y + deleteHeight / 2, deleteWidth / 2,bmpPaint1);

      }

    }

    if (needTitle) {
      paint.setTextSize(titleSize);
      String fitTitle = fitTitle(paint);
      applyTextColor(paint);
      canvas.drawText(fitTitle, x, y, paint);
    }

    // hitRect is the undimmed icon bounds, without title or badge, so taps on the label do not
    // launch.
    hitRect.left = left_x2;
    hitRect.top = top_y2;
    hitRect.right = hitRect.left + width;
    hitRect.bottom = hitRect.top + height;
    // Resetting waveIndex makes the next wobble start at a fresh random angle rather than where it
    // left off.
    waveIndex = -1;
  }

  public void setCellRect(Rect rect) {
    if (info != null && info.activityName.equals("com.android.contacts.activities.TwelveKeyDialer")) {
    }
    this.cellRect = rect;
  }

  public void setTitle(String title) {
    this.title = title;
    displayTitle = null; // reset the cached fitted title text
  }

  public void setView(AppPage appPage) {
    view = appPage;
  }

  public void setListener(PageCallback appPageCallback) {
    listener = appPageCallback;
  }

  public void setPlaceholder(boolean isPlaceholder) {
    placeholder = isPlaceholder;
  }

  /**
   * Select-mode cells store position in the folder data, all others in the item info.
   */
  public void setPosition(int position) {
    if (isSelectMode())
      data.position = position;
    else
      info.position = position;
  }

  public void setTransition(int enter, int exit) {
    enterAnim = enter;
    exitAnim = exit;
  }

  /**
   * The label colour comes from the TEXT_COLOR preference on each call. The default is white, and
   * any value other than TEXT_COLOR_BLACK also gives white.
   */
  protected void applyTextColor(Paint paint) {

    Context mContext = LaucherApplication.getInstance();
    int color = PreferenceStore.getInt(mContext, PrefKeys.TEXT_COLOR,
        PreferenceActivity.TEXT_COLOR_WHITE);

      if (color == PreferenceActivity.TEXT_COLOR_BLACK) {
             paint.setColor(Color.BLACK);
      } else {
          paint.setColor(Color.WHITE);
      }

  }

  public void setSelectable(boolean mode) {
    selectable = mode;
  }

  public void setPage(int page) {
    if (isSelectMode())
      data.page = page;
    else
      info.page = page;
  }

  /**
   * Draws without the title; hitRect is still updated.
   */
  public void drawIcon(Canvas canvas, Rect rect) {
    drawItem(canvas, rect, false);
  }

  public void setHighlighted(boolean isHighlighted) {
    highlighted = isHighlighted;
  }

  public void setBadgeCount(int count) {
    badgeCount = count;
  }

  public void drawWithLabel(Canvas canvas, Rect rect) {
    drawItem(canvas, rect, true);
  }

  /**
   * Changing the dim state repaints the whole page when a view is attached.
   */
  public void setDimmed(boolean isDimmed) {
    dimmed = isDimmed;

    if (view != null) {
      view.invalidate();
    }
  }

  /**
   * Draws only the icon, unscaled and at alpha 180, and updates hitRect. The anti-alias and filter
   * draw filter stays set on the caller's canvas for later drawing.
   */
  public void drawNormal(Canvas canvas, Rect rect) {
    this.cellRect = rect;

    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
        | Paint.FILTER_BITMAP_FLAG));

    int titleSize = textSize;
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setTextSize(titleSize * 1.0f);
    Paint.FontMetrics fm = paint.getFontMetrics();
    float titleHeight = (float) Math.ceil(fm.descent - fm.ascent);

    int width = (int) (icon.getWidth() * 1.0f);
    int height = (int) (icon.getHeight() * 1.0f);

    int titleH = (int) titleHeight;

    int x = rect.left + rect.width() / 2;
    int y = rect.top + (rect.height() - height - titleH) / 2 + height + titleH / 2 + 20;

    int left_x = rect.left + rect.width() / 2 - width / 2;
    int top_y = rect.top + (rect.height() - height - titleH) / 2;

    Matrix matrix = new Matrix();

    matrix.postScale(1.0f, 1.0f);
    matrix.postTranslate(left_x, top_y);
    Paint bitmapPaint = new Paint();
    bitmapPaint.setAntiAlias(true);
    bitmapPaint.setAlpha(180);

    canvas.drawBitmap(icon, matrix, bitmapPaint);
    paint.setColor(Color.WHITE);
    paint.setAlpha(180);
    hitRect.left = left_x;
    hitRect.top = top_y;
    hitRect.right = hitRect.left + width;
    hitRect.bottom = hitRect.top + height;
  }

  /**
   * Draws only the icon on a canvas that covers more than the page, so cell coordinates are
   * shifted by the page's offset. Folder items use the page's window location minus the status bar
   * height; items on page -2 use the page's left and top. hitRect is not changed.
   */
  public void drawInView(Canvas canvas, Rect rect, boolean needTitle) {
    int titleSize = textSize;
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setTextSize(titleSize);
    Paint.FontMetrics fm = paint.getFontMetrics();
    float titleHeight = (float) Math.ceil(fm.descent - fm.ascent);
    paint.setColor(Color.WHITE);

    if (icon == null) {
      Log.e(logTag, "ItemCell " + " get stored icon");
      icon = ItemInfo.loadIcon(context, info);
    }
    if (icon == null) {
      Log.e(logTag, "ItemCell " + " generate new icon");
      icon = AppManager.getInstance().generateIcon(info);
    }
    int width = icon.getWidth();
    int height = icon.getHeight();

    int titleH = (int) titleHeight;
    int offY = 0;
    int offX = 0;

    // The folder test runs first, so a folder item on page -2 uses the window-location offset.
    if (getInfo().folderId > 0l) {
      int[] pos = new int[2];
      view.getLocationInWindow(pos);
      offX = pos[0];
      offY = pos[1];
      offY -= ScreenUtils.getStatusBarHeight();
    } else if (getInfo().page == -2) {
      offX = view.getLeft();
      offY = view.getTop();
    }

    int x = rect.left + rect.width() / 2 + offX;
    int y = rect.top + (rect.height() - height - titleH) / 2 + height + titleH / 2 + 20 + offY;

    int left_x2 = offX + (rect.left + rect.width() / 2 - width / 2);
    int top_y2 = offY + (rect.top + (rect.height() - height - titleH) / 2);

    canvas.drawBitmap(icon, new Rect(0, 0, width, height), new Rect(left_x2, top_y2, left_x2
        + width, top_y2 + height), null);

  }

  /**
   * Draws the next wobble frame centred on the cell. The index starts at random in 0..3 and then
   * moves one step at a time, reversing at either end. Example: starting at 3 it goes 4, 3, 2, 1,
   * 0, then 1 again.
   */
  public void drawWobble(Canvas canvas, Rect rect) {

    this.cellRect = rect;
    int index;

    if (waveIndex == -1) {
      waveIndex = (int) (Math.random() * (wobbleAngles.length - 1));
    } else {
      if (waveIndex + waveStep >= wobbleAngles.length) {
        waveStep = -waveStep;
      } else if (waveIndex + waveStep < 0) {
        waveStep = -waveStep;

      }
      waveIndex += waveStep;
    }

    index = waveIndex;
    Bitmap frame = createFrame(index);

    int titleSize = textSize;
    Paint paint = new Paint();
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setTextSize(titleSize);
    Paint.FontMetrics fm = paint.getFontMetrics();
    float titleHeight = (float) Math.ceil(fm.descent - fm.ascent);

    int width = icon.getWidth();
    int height = icon.getHeight();

    int titleH = (int) titleHeight;

    int x = rect.width() / 2;
    int y = (rect.height() - height - titleH) / 2 + height + titleH / 2 + 20;

    int left_x = rect.width() / 2 - width / 2;
    int top_y = (rect.height() - height - titleH) / 2;

    Paint bitmapPaint = new Paint();
    bitmapPaint.setAntiAlias(true);
    bitmapPaint.setFilterBitmap(true);

    // The frame is larger than the cell by the badge size, so centring it makes it overhang by
    // half a badge on each side.
    int left = rect.left + rect.width() / 2 - frame.getWidth() / 2;
    int top = rect.top + rect.height() / 2 - frame.getHeight() / 2;

    if (frame != null && !frame.isRecycled()) {
      canvas.drawBitmap(frame, new Rect(0, 0, frame.getWidth(), frame.getHeight()), new Rect(left,
          top, left + frame.getWidth(), top + frame.getHeight()), bitmapPaint);
    }

    // hitRect gets the unrotated icon bounds in page coordinates, the same ones drawItem would
    // produce for this rect.
    hitRect.left = left_x + cellRect.left;
    hitRect.top = top_y + cellRect.top;
    hitRect.right = hitRect.left + width;
    hitRect.bottom = hitRect.top + height;
  }

  public boolean isSelectMode() {
    return mode == MODE_SELECT;
  }

  public FolderInfo getData() {
    return data;
  }

  /**
   * Draws a white rounded rectangle 1.2 times the icon size behind the icon, brighter when
   * highlighted. It is centred on the hitRect from the previous draw, and drawItem then updates
   * hitRect. Example: a 100x100 hitRect at (50,40) gives a 120x120 highlight at (40,30).
   */
  public void drawHighlight(Canvas canvas, Rect rect) {
    cellRect = rect;

    int width = (int) (icon.getWidth() * 1.2f);
    int height = (int) (icon.getHeight() * 1.2f);

    int x = hitRect.left - (width - hitRect.width()) / 2;
    int y = hitRect.top - (height - hitRect.height()) / 2;

    Paint bmpPaint = new Paint();

    bmpPaint.setAntiAlias(true);
    bmpPaint.setColor(Color.WHITE);

    if (highlighted) {
      bmpPaint.setAlpha(180);
    } else {
      bmpPaint.setAlpha(100);
    }

    canvas.drawRoundRect(new RectF(x, y, x + width, y + height), 30, 30, bmpPaint);

    drawItem(canvas, rect, false);

  }

  public AppPage getView() {
    return view;
  }

  public Rect getHitRect() {
    return hitRect;
  }

  public Rect getCellRect() {
    if (info != null && info.activityName.equals("com.android.contacts.activities.TwelveKeyDialer")) {
    }
    return cellRect;
  }

  public boolean isPlaceholder() {
    return placeholder;
  }

  public boolean isSelectable() {
    return selectable;
  }

  public boolean isHighlighted() {
    return highlighted;
  }

  /**
   * Maps the cell rectangle into the same offset coordinates as drawInView. Here page -2 is tested
   * before the folder case, unlike in drawInView. For other cells the cellRect object itself is
   * returned, not a copy.
   */
  public Rect getScreenBounds() {
    Rect rect = getCellRect();
    if (getInfo().page == -2) {
      int left = cellRect.left + view.getLeft();
      int top = cellRect.top + view.getTop();
      int right = cellRect.right + view.getLeft();
      int bottom = cellRect.bottom + view.getTop();
      rect = new Rect(left, top, right, bottom);
    } else if (getInfo().folderId > 0l) {
      int[] pos = new int[2];
      view.getLocationInWindow(pos);
      int left = cellRect.left + pos[0];
      int top = cellRect.top + pos[1] - ScreenUtils.getStatusBarHeight();
      int right = cellRect.right + pos[0];
      int bottom = cellRect.bottom + pos[1] - ScreenUtils.getStatusBarHeight();
      rect = new Rect(left, top, right, bottom);
    }
    return rect;
  }

  /**
   * In select mode position and page come from the folder data, otherwise from the item.
   */
  public int getPosition() {
    return isSelectMode() ? data.position : info.position;
  }

  public int getPage() {
    return isSelectMode() ? data.page : info.page;
  }

  public ItemInfo getInfo() {
    return info;
  }

  /**
   * The item as the app itself gives it, for its default icon.
   */
  public ItemInfo getDefaultItem() {
    return info;
  }

  /**
   * Recycles each cached wobble frame and nulls its slot, so createFrame renders it again next
   * time. scratch is released only when a frames array exists.
   */
  public void recycleBitmaps() {
    if (frames != null) {
      for (int i = 0; i < frames.length; ++i) {
        if (frames[i] != null) {
          frames[i].recycle();
          frames[i] = null;
        }
      }

      if (scratch != null) {
        scratch.recycle();
        scratch = null;
      }
    }
  }

  public int getBadgeCount() {
    return badgeCount;
  }

  /**
   * Repaints only this cell's area when its rectangle is known, otherwise the whole page; nothing
   * happens without a view.
   */
  public void refresh() {
    if (view != null) {
      if (cellRect == null) {
        view.invalidate();
      } else {
        view.refreshCellRect(cellRect);
      }
    }
  }
}
