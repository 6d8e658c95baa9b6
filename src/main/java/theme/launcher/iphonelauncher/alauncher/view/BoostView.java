package theme.launcher.iphonelauncher.alauncher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.model.ItemInfo;
import theme.launcher.iphonelauncher.alauncher.model.ThemeSettings;
import theme.launcher.iphonelauncher.alauncher.utils.CountedSize;
import theme.launcher.iphonelauncher.alauncher.utils.ScreenUtils;
import theme.launcher.iphonelauncher.alauncher.utils.StatisticHelper;
import theme.launcher.iphonelauncher.alauncher.utils.TaskUtil;

/**
 * Launcher cell whose icon shows a usage pie and a percentage. A tap animates the value down to
 * zero, frees memory, then animates it back up to the new usage.
 */
public class BoostView extends ItemCell {

	/**
	 * Shared by every instance. It drives the Scroller so frames move fast at first and slow down
	 * near the end.
	 */
	private static final Interpolator sInterpolator = new EaseOutQuintInterpolator();

	private Bitmap bgBitmap;

	/**
	 * True from startBoost until the restore animation ends. While set, new taps and background
	 * refreshes are ignored.
	 */
	boolean boosting;
	int progress;
	int startProgress;
	int targetProgress;
	/**
	 * The icon bitmap is re-rendered only when this is set. Otherwise the cached bitmap is drawn
	 * as it is.
	 */
	boolean needRedraw;

	private int bgColor = 0x90DD22;

	CountedSize taskInfo;

	protected Scroller scroller;

	/**
	 * Scroller distance used as a 0..1000 fraction of the animation, not as pixels.
	 */
	int scrollRange = 1000;
	private int scrollDuration = 1000;
	/**
	 * Milliseconds between animation frame messages, so about 20 redraws per second.
	 */
	int frameDelay = 50;

	private int pieRadius;
	private int innerRadius;

	/**
	 * These equal the literal message codes BoostHandler switches on, so keep both in step.
	 */
	private final int msgBoostFrame = 1;
	private final int msgRestoreFrame = 2;
	private final int msgBoostDone = 3;
	private final int msgTasksCleaned = 4;

	int counter = 0;
	// number of finished steps (boost animation, task cleanup) before restoring
	int finishCount = 0;
	Handler handler;

	public BoostView(Context ctx, ItemInfo info) {
		super(ctx, info);
		initResources2(ctx);
		handler = new BoostHandler(this);
	}

	// Renders background, progress pie and percentage into the cached icon bitmap when needed
	private void drawIconOverlay(Canvas canvas, Rect rect, int i, float cellScale) {

		// The cached icon is repainted cleared, at mask size and full opacity; the alpha i and the
		// rect, already scaled by cellScale, apply only when it is drawn.
		if (needRedraw) {
			Canvas canvas2 = new Canvas(icon);
			canvas2.drawColor(0, PorterDuff.Mode.CLEAR);
			Rect rect1 = new Rect(0, 0, maskWidth, maskHeight);
			int k = ScreenUtils.getBoostTextSize();
			int l = maskWidth;
			int i1 = maskHeight;
			int j1 = rect1.left + rect1.width() / 2 - maskWidth / 2;
			int k1 = rect1.top + rect1.height() / 2 - maskHeight / 2;

			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(Color.WHITE);
			int iconRadius = ScreenUtils.getIconCornerRadius();

			if (bgBitmap != null && !bgBitmap.isRecycled()) {
				canvas2.drawBitmap(bgBitmap, new Rect(0, 0, bgBitmap.getWidth(),
						bgBitmap.getHeight()),
						new Rect(j1, k1, j1 + l, k1 + i1), paint);
			}
			// Computed from the first call's width and kept after that. Example: a 144 px icon
			// gives 120, which is used as a diameter, hence the /2 below.
			if (pieRadius == 0)
				pieRadius = l * 120 / 144;
			int pieRadius1 = pieRadius;
			paint.setColor(Color.rgb(198, 199, 202));
			paint.setStyle(Paint.Style.FILL);
			canvas2.drawCircle(j1 + l / 2, k1 + i1 / 2, pieRadius1 / 2, paint);

			int l1 = (j1 + l / 2) - pieRadius1 / 2;
			int i2 = ((k1 + i1 / 2) - pieRadius1 / 2 + pieRadius1)
					- (progress * pieRadius1) / 100;
			paint.setColor(orangeColor(255));
			paint.setStyle(android.graphics.Paint.Style.FILL);
			int j2 = j1 + l / 2 - pieRadius1 / 2;
			int k2 = k1 + i1 / 2 - pieRadius1 / 2;
			// The sweep grows clockwise from 90 degrees, the bottom of the circle. Progress 25
			// gives a 90 degree wedge.
			int l2 = (progress * 360) / 100;
			canvas2.drawArc(new RectF(j2, k2, j2 + pieRadius1, k2 + pieRadius1),
					90, l2, true, paint);
			// A 144 px icon gives 104, which leaves an 8 px ring of the 120 px pie around the
			// white center.
			if (innerRadius == 0)
				innerRadius = (l * 104) / 144;
			int i3 = innerRadius;
			paint.setColor(Color.WHITE);
			canvas2.drawCircle(j1 + l / 2, k1 + i1 / 2, i3 / 2, paint);
			paint.setTextSize(k);
			paint.setAntiAlias(true);
			paint.setTextAlign(android.graphics.Paint.Align.CENTER);
			paint.setColor(Color.BLACK);
			paint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
			android.graphics.Paint.FontMetrics fontmetrics = paint
					.getFontMetrics();
			// The baseline is lowered by a third of the line height so the text sits near the
			// vertical center.
			float f = (float) Math.ceil(fontmetrics.descent - fontmetrics.ascent);
			canvas2.drawText((new StringBuilder(String.valueOf(String.valueOf(progress)))).append("%").toString(), j1 + l / 2, k1
					+ i1 / 2 + f / 3F, paint);
			// Cleared only after a full redraw. Whoever changes progress must set it again.
			needRedraw = false;
		}
		Paint paint1 = new Paint();
		paint1.setAlpha(i);
		paint1.setAntiAlias(true);
		canvas.drawBitmap(icon,
				new Rect(0, 0, icon.getWidth(), icon.getHeight()), rect, paint1);
	}

	/**
	 * Replaces an existing icon with a blank bitmap of the mask size and shares it with info. The
	 * overlay is then painted into the item's own icon.
	 */
	private void initResources2(Context ctx) {
		maskWidth = ScreenUtils.getIconWidth();
		maskHeight = ScreenUtils.getIconHeight();
		scroller = new Scroller(ctx, sInterpolator);
		progress = TaskUtil.getInstance().usagePercent;
		if (icon != null) {
			icon.recycle();
			icon = Bitmap.createBitmap(maskWidth, maskHeight,
					Bitmap.Config.ARGB_8888);
			info.icon = icon;
		}

		if (bgBitmap == null) {
			bgBitmap = ThemeSettings.getInstance().getBitmap(R.drawable.boost_bg);
		}
		// Forces the first draw to render the pie from the initial usage percent.
		needRedraw = true;
	}

	private int orangeColor(int i) {
		return Color.argb(i, 255, 149, 0);
	}

	@Override
	protected Bitmap createFrame(int i) {

		// One cached frame per wobble angle, built lazily and reused on later calls.
		if (frames == null) {
			frames = new Bitmap[wobbleAngles.length];
		}

		if (frames[i] == null) {

			float f = wobbleAngles[i];
			Canvas canvas = null;
			Rect rect = new Rect(0, 0, cellRect.width(), cellRect.height());
			Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(),
					Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);
			canvas.drawColor(0, PorterDuff.Mode.CLEAR);
			// Flags 3 combine anti-aliasing and bitmap filtering for the rotated drawing.
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));

			// The pivot is picked once, at random, in the middle half of the cell. A 100 px width
			// gives a pivotX from 25 to 74.
			if (pivotX == 0 && pivotY == 0) {
				int randL = (int) (rect.width() * Math.random() / 2);
				int randT = (int) (rect.height() * Math.random() / 2);
				pivotX = randL + rect.width() / 4;
				pivotY = randT + rect.height() / 4;
			}

			canvas.rotate(f, pivotX, pivotY);

			int sz = textSize;
			int textSize = sz;

			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setTextAlign(android.graphics.Paint.Align.CENTER);
			paint.setTextSize(textSize);
			android.graphics.Paint.FontMetrics fontmetrics = paint
					.getFontMetrics();

			float f2 = (float) Math.ceil((float) fontmetrics.descent
					- fontmetrics.ascent);
			paint.setColor(-1);
			int iconWidth = icon.getWidth();
			int iconHeight = icon.getHeight();
			int j = (int) f2;
			int k = rect.width() / 2;
			// The icon and title block is centered vertically, with the baseline 20 px below it.
			// Height 200, icon 100 and text 20 give 40 + 100 + 10 + 20 = 170.
			int l = ((rect.height() - iconHeight - j) / 2 + iconHeight + j / 2)
					+ 20;
			int i1 = rect.width() / 2 - iconWidth / 2;
			int j1 = (rect.height() - iconHeight - j) / 2;
			int k1 = ScreenUtils.getBadgeSize();
			int l1 = ScreenUtils.getBadgeSize();
			int i2 = i1 - k1 / 2;
			int j2 = j1 - l1 / 3;
			Matrix matrix = new Matrix();
			matrix.setRotate(f, iconWidth / 2, iconHeight / 2);
			matrix.postTranslate(i1, j1);
			Paint paint1 = new Paint();
			paint1.setAntiAlias(true);
			paint1.setFilterBitmap(true);
			drawIconOverlay(canvas, new Rect(i1, j1, iconWidth + i1, iconHeight
					+ j1), 255, 1.0F);
			paint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
			String s = fitTitle(paint);
			applyTextColor(paint);
			canvas.drawText(s, k, l, paint);
			frames[i] = bitmap;
		}
		return frames[i];
	}

	public void clearBadge() {
		// Cleanup runs off the UI thread, and its completion arrives on the handler as message 4.
		TaskLoadThread task = new TaskLoadThread(this);
		task.start();
	}

	@Override
	public void onClick(int i, int j) {
		// Taps are ignored while a boost runs or the listener is busy, so the sequence never
		// starts twice.
		if (!boosting && !listener.isBusy()) {
			displayTitle = null;
			title = context.getResources().getString(
					R.string.item_boosting_title);
			// The animation and the memory cleanup run in parallel. Each reports to the handler,
			// and the restore starts only after both.
			startBoost();
			clearBadge();
			StatisticHelper.reportEvent("BOOST_CLICK");
			listener.onItemClicked(this);
		}
	}

	@Override
	public void drawEnlarged(Canvas canvas, Rect rect) {
		cellRect = rect;
		int sz = textSize;
		int textSize = sz;

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextAlign(android.graphics.Paint.Align.CENTER);
		paint.setTextSize((float) textSize * 1.1F);

		android.graphics.Paint.FontMetrics fontmetrics = paint.getFontMetrics();
		float f2 = (float) Math.ceil((float) fontmetrics.descent
				- fontmetrics.ascent);
		// The enlarged view scales the icon, text and delete badge by 1.1.
		int iconWidth = (int) ((float) icon.getWidth() * 1.1F);
		int iconHeight = (int) ((float) icon.getHeight() * 1.1F);
		int j = (int) f2;
		int k = rect.left + rect.width() / 2;
		int l = ((rect.top + (rect.height() - iconHeight - j) / 2 + iconHeight + j / 2) + 20);
		int i1 = rect.left + rect.width() / 2 - iconWidth / 2;
		int j1 = rect.top + (rect.height() - iconHeight - j) / 2;
		int k1 = (int) ((float) ScreenUtils.getBadgeSize() * 1.1F);
		int l1 = (int) ((float) ScreenUtils.getBadgeSize() * 1.1F);
		int i2 = i1 - k1 / 2;
		int j2 = j1 - l1 / 3;
		Matrix matrix = new Matrix();
		matrix.postScale(1.1F, 1.1F);
		matrix.postTranslate(i1, j1);
		Paint paint1 = new Paint();
		paint1.setAntiAlias(true);
		paint1.setAlpha(180);
		drawIconOverlay(canvas,
				new Rect(i1, j1, iconWidth + i1, iconHeight + j1), 180,
				1.1F);
		paint.setColor(-1);
		paint.setAlpha(180);
		String s = fitTitle(paint);
		applyTextColor(paint);
		canvas.drawText(s, k, l, paint);
		if (mode != MODE_SELECT && info.isSystem != 1
				&& deleteIcon != null && !deleteIcon.isRecycled())
			canvas.drawBitmap(deleteIcon,
					new Rect(0, 0, deleteIcon.getWidth(), deleteIcon.getHeight()),
					new Rect(i2, j2, i2 + k1, j2 + l1), null);
		// The badge sits on the icon's top-right corner, a third of its height above the top edge.
		if (badgeCount > 0) {
			k1 = ScreenUtils.getBadgeSize();
			l1 = ScreenUtils.getBadgeSize();
			i2 = (i1 + iconWidth) - k1 / 2;
			j2 = j1 - l1 / 3;
			Paint paint2 = new Paint();
			paint2.setColor(0xffff0000);
			paint2.setStyle(android.graphics.Paint.Style.FILL);
			canvas.drawCircle(i2 + k1 / 2, j2 + l1 / 2, k1 / 2, paint2);
			paint2 = new Paint();
			paint2.setTextSize(12);
			paint2.setAntiAlias(true);
			paint2.setTextAlign(android.graphics.Paint.Align.CENTER);
			paint2.setColor(-1);
			paint2.setStyle(android.graphics.Paint.Style.STROKE);
			android.graphics.Paint.FontMetrics fontmetrics1 = paint2
					.getFontMetrics();
			float f3 = (float) Math.ceil(fontmetrics1.descent
					- fontmetrics1.ascent);
			canvas.drawText(String.valueOf(badgeCount), i2 + k1 / 2, j2 + l1
					/ 2 + f3 / 3F, paint2);
		}
		// The hit area covers only the icon, not the title.
		hitRect.left = i1;
		hitRect.top = j1;
		hitRect.right = hitRect.left + iconWidth;
		hitRect.bottom = hitRect.top + iconHeight;
	}

	@Override
	public void drawItem(Canvas canvas, Rect rect, boolean flag) {
		cellRect = rect;
		int sz = textSize;
		int textSize = sz;

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextAlign(android.graphics.Paint.Align.CENTER);
		paint.setTextSize(textSize);
		android.graphics.Paint.FontMetrics fontmetrics = paint.getFontMetrics();
		float f2 = (float) Math.ceil((float) fontmetrics.descent
				- fontmetrics.ascent);
		paint.setColor(-1);
		int iconWidth = ScreenUtils.getIconWidth();
		int iconHeight = ScreenUtils.getIconHeight();
		int j = (int) f2;
		int k = rect.left + rect.width() / 2;
		int l = ((rect.top + (rect.height() - iconHeight - j) / 2 + iconHeight + j / 2) + 20);
		int i1 = rect.left + rect.width() / 2 - iconWidth / 2;
		int j1 = rect.top + (rect.height() - iconHeight - j) / 2;
		drawIconOverlay(canvas, new Rect(i1, j1, iconWidth + i1, iconHeight
				+ j1), 255, 1.0F);

		if (dimmed) {
			int i = ScreenUtils.getIconCornerRadius();
			Paint paint2 = new Paint();
			paint2.setARGB(100, 0, 0, 0);
			canvas.drawRoundRect(new RectF(i1, j1, iconWidth + i1, iconHeight + j1),
					i, i, paint2);
		}

		if (badgeCount > 0) {
			int k1 = ScreenUtils.getBadgeSize();
			int l1 = ScreenUtils.getBadgeSize();
			int i2 = (i1 + iconWidth) - k1 / 2;
			int j2 = j1 - l1 / 3;
			Paint paint1 = new Paint();
			paint1.setColor(0xffff0000);
			paint1.setStyle(android.graphics.Paint.Style.FILL);
			canvas.drawCircle(i2 + k1 / 2, j2 + l1 / 2, k1 / 2, paint1);
			Paint paint2 = new Paint();
			paint2.setTextSize(12);
			paint2.setAntiAlias(true);
			paint2.setTextAlign(android.graphics.Paint.Align.CENTER);
			paint2.setColor(-1);
			paint2.setStyle(android.graphics.Paint.Style.STROKE);
			android.graphics.Paint.FontMetrics fontmetrics1 = paint2
					.getFontMetrics();
			float f3 = (float) Math.ceil(fontmetrics1.descent
					- fontmetrics1.ascent);
			canvas.drawText(String.valueOf(badgeCount), i2 + k1 / 2, j2 + l1
					/ 2 + f3 / 3F, paint2);

			if (dimmed) {
				int radius = ScreenUtils.getIconCornerRadius();
				Paint paint3 = new Paint();
				paint3.setARGB(100, 0, 0, 0);
				canvas.drawCircle(i2 + k1 / 2, j2 + l1 / 2, k1 / 2, paint3);
			}
		}
		if (flag) {
			String s = fitTitle(paint);
			applyTextColor(paint);
			canvas.drawText(s, k, l, paint);
		}
		hitRect.left = i1;
		hitRect.top = j1;
		hitRect.right = hitRect.left + iconWidth;
		hitRect.bottom = hitRect.top + iconHeight;
		waveIndex = -1;
	}

	/**
	 * Animates progress from its current value down to zero over scrollDuration. Calls made while
	 * boosting do nothing.
	 */
	public void startBoost() {
		if (!boosting) {
			// Captured so each frame can scale down from the value at tap time.
			startProgress = progress;
			scroller.startScroll(0, 0, scrollRange, 0, scrollDuration);
			handler.sendEmptyMessage(1);
			boosting = true;
		}
	}

	@Override
	public void drawNormal(Canvas canvas,  Rect rect) {
		cellRect = rect;
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));

		int sz = textSize;
		int textSize = sz;
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextAlign(android.graphics.Paint.Align.CENTER);
		paint.setTextSize((float) textSize * 1.0F);

		android.graphics.Paint.FontMetrics fontmetrics = paint.getFontMetrics();
		float f2 = (float) Math.ceil((float) fontmetrics.descent
				- fontmetrics.ascent);
		int iconWidth = (int) ((float) icon.getWidth() * 1.0F);
		int iconHeight = (int) ((float) icon.getHeight() * 1.0F);
		int j = (int) f2;
		int k = rect.left + rect.width() / 2;
		int l = ((rect.top + (rect.height() - iconHeight - j) / 2 + iconHeight + j / 2) + 20);
		int i1 = rect.left + rect.width() / 2 - iconWidth / 2;
		int j1 = rect.top + (rect.height() - iconHeight - j) / 2;
		Matrix matrix = new Matrix();
		matrix.postScale(1.0F, 1.0F);
		matrix.postTranslate(i1, j1);
		Paint paint1 = new Paint();
		paint1.setAntiAlias(true);
		paint1.setAlpha(180);
		drawIconOverlay(canvas,
				new Rect(i1, j1, iconWidth + i1, iconHeight + j1), 180,
				1.0F);
		paint.setColor(-1);
		paint.setAlpha(180);
		hitRect.left = i1;
		hitRect.top = j1;
		hitRect.right = hitRect.left + iconWidth;
		hitRect.bottom = hitRect.top + iconHeight;
	}



	/**
	 * Animates progress from zero up to the usage measured after cleanup. boosting stays true
	 * until this ends.
	 */
	public void startRestore() {
		targetProgress = TaskUtil.getInstance().usagePercent;
		scroller.startScroll(0, 0, scrollRange, 0, scrollDuration);
		handler.sendEmptyMessage(2);
	}

	/**
	 * Reads the usage percent on a background thread and redraws only if it changed.
	 */
	public void startRefresh() {
		BoostRefreshThread refreshTask = new BoostRefreshThread(this);
		refreshTask.start();
	}

}
