/*
 * Home-screen cell that draws memory usage as a pie with a percentage and runs a boost when
 * clicked. A click calls startBoost, which starts a Scroller run that BoostHandler animates, and
 * clearBadge, which cleans memory on TaskLoadThread. When both have finished, startRestore
 * animates progress up to the new usage. Every draw path (drawItem, drawEnlarged, drawNormal,
 * createFrame) lays out the icon and title the same way and passes the icon through
 * drawIconOverlay. That method repaints the cached icon bitmap only while needRedraw is set. The
 * handler and worker threads change the package-private fields directly.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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

public class BoostView extends ItemCell {

	/**
	 * Ease-out quintic timing shared by every instance's scroller, so each phase moves fast at
	 * first and slows near the end.
	 */
	private static final Interpolator sInterpolator = new EaseOutQuintInterpolator();

	private Bitmap bgBitmap;

	/**
	 * True from startBoost until the restore phase finishes. While set, clicks are ignored and
	 * BoostRefreshThread leaves progress alone.
	 */
	boolean boosting;
	/**
	 * Percent from 0 to 100, drawn as the pie sweep and as the text. The handler changes it during
	 * animation and the refresh thread changes it when idle.
	 */
	int progress;
	/**
	 * Progress captured when the boost starts. The boost phase counts down from this value to 0.
	 */
	int startProgress;
	/**
	 * Usage read after cleanup. The restore phase counts up to this value.
	 */
	int targetProgress;
	/**
	 * When set, drawIconOverlay repaints the cached icon bitmap and then clears the flag. Any
	 * change to progress must set it to become visible.
	 */
	boolean needRedraw;

	private int bgColor = 0x90DD22;

	/**
	 * Result of the memory cleanup, written by TaskLoadThread. Its size picks which finishing
	 * toast is shown.
	 */
	CountedSize taskInfo;

	protected Scroller scroller;

	/**
	 * The scroller's x runs from 0 to scrollRange over scrollDuration ms, with a frame every
	 * frameDelay ms. With 1000 ms and 50 ms, each phase takes about 20 frames.
	 */
	int scrollRange = 1000;
	private int scrollDuration = 1000;
	int frameDelay = 50;

	private int pieRadius;
	private int innerRadius;

	/**
	 * The message codes BoostHandler switches on.
	 */
	static final int msgBoostFrame = 1;
	static final int msgRestoreFrame = 2;
	static final int msgBoostDone = 3;
	static final int msgTasksCleaned = 4;

	int counter = 0;
	// number of finished steps (boost animation, task cleanup) before restoring
	int finishCount = 0;
	/**
	 * BoostHandler uses the no-argument Handler constructor, so its messages and the runnables the
	 * worker threads post run on the thread that built this view.
	 */
	Handler handler;

	public BoostView(Context ctx, ItemInfo info) {
		super(ctx, info);
		initBoostResources(ctx);
		handler = new BoostHandler(this);
	}

	// Renders background, progress pie and percentage into the cached icon bitmap when needed
	private void drawIconOverlay(Canvas canvas, Rect rect, int alpha, float cellScale) {

		// The cached icon is repainted cleared, at mask size and full opacity; the alpha and the
		// rect, already scaled by cellScale, apply only when it is drawn.
		if (needRedraw) {
			// Draws into the shared icon bitmap itself rather than onto the target canvas.
			Canvas canvas2 = new Canvas(icon);
			canvas2.drawColor(0, PorterDuff.Mode.CLEAR);
			Rect rect1 = new Rect(0, 0, maskWidth, maskHeight);
			int boostTextSize = ScreenUtils.getBoostTextSize();
			int width = maskWidth;
			int height = maskHeight;
			// rect1 is exactly the mask size, so left and top are 0. Example: a 144 px mask gives
			// 0 + 72 - 72 = 0.
			int left = rect1.left + rect1.width() / 2 - maskWidth / 2;
			int top = rect1.top + rect1.height() / 2 - maskHeight / 2;

			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(Color.WHITE);

			if (bgBitmap != null && !bgBitmap.isRecycled()) {
				canvas2.drawBitmap(bgBitmap, new Rect(0, 0, bgBitmap.getWidth(),
						bgBitmap.getHeight()),
						new Rect(left, top, left + width, top + height), paint);
			}
			// Computed from the first call's width and kept after that. Example: a 144 px icon
			// gives 120, which is used as a diameter, hence the /2 below.
			if (pieRadius == 0)
				pieRadius = width * 120 / 144;
			paint.setColor(Color.rgb(198, 199, 202));
			paint.setStyle(Paint.Style.FILL);
			// A grey disc of the full pie size sits behind the orange sweep as the unfilled part.
			canvas2.drawCircle(left + width / 2, top + height / 2, pieRadius / 2, paint);

			paint.setColor(orangeColor(255));
			paint.setStyle(android.graphics.Paint.Style.FILL);
			int pieLeft = left + width / 2 - pieRadius / 2;
			int pieTop = top + height / 2 - pieRadius / 2;
			// Example: progress 45 gives a 162 degree sweep. The start angle of 90 is straight
			// down, so the pie fills clockwise from the bottom.
			int sweep = (progress * 360) / 100;
			canvas2.drawArc(new RectF(pieLeft, pieTop, pieLeft + pieRadius, pieTop + pieRadius),
					90, sweep, true, paint);
			if (innerRadius == 0)
				innerRadius = (width * 104) / 144;
			paint.setColor(Color.WHITE);
			canvas2.drawCircle(left + width / 2, top + height / 2, innerRadius / 2, paint);
			paint.setTextSize(boostTextSize);
			paint.setAntiAlias(true);
			paint.setTextAlign(android.graphics.Paint.Align.CENTER);
			paint.setColor(Color.BLACK);
			paint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
			android.graphics.Paint.FontMetrics fontmetrics = paint
					.getFontMetrics();
			float lineHeight = (float) Math.ceil(fontmetrics.descent - fontmetrics.ascent);
			// Adding a third of the line height to the centre y puts the text roughly at vertical
			// centre, since drawText positions the baseline.
			canvas2.drawText(progress + "%", left + width / 2, top
					+ height / 2 + lineHeight / 3F, paint);
			needRedraw = false;
		}
		Paint paint1 = new Paint();
		paint1.setAlpha(alpha);
		paint1.setAntiAlias(true);
		// Whether repainted or not, the cached bitmap is scaled into the caller's rect at the
		// requested alpha.
		canvas.drawBitmap(icon,
				new Rect(0, 0, icon.getWidth(), icon.getHeight()), rect, paint1);
	}

	private void initBoostResources(Context ctx) {
		// The mask size fixes the bitmap that drawIconOverlay paints and the base for the pie's
		// proportions.
		maskWidth = ScreenUtils.getIconWidth();
		maskHeight = ScreenUtils.getIconHeight();
		scroller = new Scroller(ctx, sInterpolator);
		progress = TaskUtil.getInstance().usagePercent;
		// A bitmap is created only if the cell already had an icon. The new bitmap is also stored
		// in info.icon so the model shares it.
		if (icon != null) {
			icon.recycle();
			icon = Bitmap.createBitmap(maskWidth, maskHeight,
					Bitmap.Config.ARGB_8888);
			info.icon = icon;
		}

		if (bgBitmap == null) {
			bgBitmap = ThemeSettings.getInstance().getBitmap(R.drawable.boost_bg);
		}
		// Forces the first draw to paint the pie.
		needRedraw = true;
	}

	private int orangeColor(int alpha) {
		return Color.argb(alpha, 255, 149, 0);
	}

	@Override
	protected Bitmap createFrame(int index) {

		// Frames are built lazily, one per wobble angle, and cached. Later calls with the same
		// index return the stored bitmap.
		if (frames == null) {
			frames = new Bitmap[wobbleAngles.length];
		}

		if (frames[index] == null) {

			float angle = wobbleAngles[index];
			Rect rect = new Rect(0, 0, cellRect.width(), cellRect.height());
			Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(0, PorterDuff.Mode.CLEAR);
			// The flags combine anti-aliasing and bitmap filtering for the rotated drawing.
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

			// The pivot is chosen once and then reused for every angle. Each coordinate falls in
			// the middle half of the cell. Example: a 200 px width gives randL from 0 to 99, so
			// pivotX is 50 to 149.
			if (pivotX == 0 && pivotY == 0) {
				int randL = (int) (rect.width() * Math.random() / 2);
				int randT = (int) (rect.height() * Math.random() / 2);
				pivotX = randL + rect.width() / 4;
				pivotY = randT + rect.height() / 4;
			}

			canvas.rotate(angle, pivotX, pivotY);

			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setTextAlign(android.graphics.Paint.Align.CENTER);
			paint.setTextSize(textSize);
			android.graphics.Paint.FontMetrics fontmetrics = paint
					.getFontMetrics();

			float lineHeight = (float) Math.ceil(fontmetrics.descent
					- fontmetrics.ascent);
			paint.setColor(Color.WHITE);
			int iconWidth = icon.getWidth();
			int iconHeight = icon.getHeight();
			int titleHeight = (int) lineHeight;
			int titleX = rect.width() / 2;
			// The icon and title are centred as one block, and the baseline sits 20 px below the
			// title's midpoint. Example: cell 200, icon 144, title 30 gives iconTop 13 and titleY
			// 13 + 144 + 15 + 20 = 192.
			int titleY = ((rect.height() - iconHeight - titleHeight) / 2 + iconHeight + titleHeight / 2)
					+ 20;
			int iconLeft = rect.width() / 2 - iconWidth / 2;
			int iconTop = (rect.height() - iconHeight - titleHeight) / 2;
			drawIconOverlay(canvas, new Rect(iconLeft, iconTop, iconWidth + iconLeft, iconHeight
					+ iconTop), 255, 1.0F);
			paint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
			String fitted = fitTitle(paint);
			applyTextColor(paint);
			canvas.drawText(fitted, titleX, titleY, paint);
			frames[index] = bitmap;
		}
		return frames[index];
	}

	public void clearBadge() {
		// Cleanup runs off the calling thread. Its completion reaches BoostHandler as
		// msgTasksCleaned, which counts toward finishCount.
		TaskLoadThread task = new TaskLoadThread(this);
		task.start();
	}

	@Override
	public void onClick(int hitX, int hitY) {
		// Ignored while a boost runs or the listener is busy. This is what prevents a second boost
		// from overlapping the first.
		if (!boosting && !listener.isBusy()) {
			displayTitle = null;
			title = context.getResources().getString(
					R.string.item_boosting_title);
			startBoost();
			clearBadge();
			StatisticHelper.reportEvent("BOOST_CLICK");
			listener.onItemClicked(this);
		}
	}

	@Override
	public void drawEnlarged(Canvas canvas, Rect rect) {
		// Stored so that createFrame can size wobble frames to the last rect drawn.
		cellRect = rect;

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextAlign(android.graphics.Paint.Align.CENTER);
		paint.setTextSize((float) textSize * 1.1F);

		android.graphics.Paint.FontMetrics fontmetrics = paint.getFontMetrics();
		float lineHeight = (float) Math.ceil(fontmetrics.descent
				- fontmetrics.ascent);
		// Everything in the enlarged state, except the count badge, scales by 1.1.
		int iconWidth = (int) ((float) icon.getWidth() * 1.1F);
		int iconHeight = (int) ((float) icon.getHeight() * 1.1F);
		int titleHeight = (int) lineHeight;
		int titleX = rect.left + rect.width() / 2;
		int titleY = ((rect.top + (rect.height() - iconHeight - titleHeight) / 2 + iconHeight + titleHeight / 2) + 20);
		int iconLeft = rect.left + rect.width() / 2 - iconWidth / 2;
		int iconTop = rect.top + (rect.height() - iconHeight - titleHeight) / 2;
		int badgeWidth = (int) ((float) ScreenUtils.getBadgeSize() * 1.1F);
		int badgeHeight = (int) ((float) ScreenUtils.getBadgeSize() * 1.1F);
		int badgeLeft = iconLeft - badgeWidth / 2;
		int badgeTop = iconTop - badgeHeight / 3;
		drawIconOverlay(canvas,
				new Rect(iconLeft, iconTop, iconWidth + iconLeft, iconHeight + iconTop), 180,
				1.1F);
		paint.setColor(Color.WHITE);
		paint.setAlpha(180);
		String fitted = fitTitle(paint);
		applyTextColor(paint);
		canvas.drawText(fitted, titleX, titleY, paint);
		// The delete badge at the top-left corner is hidden in select mode and for items whose
		// isSystem is 1.
		if (mode != MODE_SELECT && info.isSystem != 1
				&& deleteIcon != null && !deleteIcon.isRecycled())
			canvas.drawBitmap(deleteIcon,
					new Rect(0, 0, deleteIcon.getWidth(), deleteIcon.getHeight()),
					new Rect(badgeLeft, badgeTop, badgeLeft + badgeWidth, badgeTop + badgeHeight), null);
		// The count badge sits half past the icon's top-right corner at normal size.
		if (badgeCount > 0) {
			badgeWidth = ScreenUtils.getBadgeSize();
			badgeHeight = ScreenUtils.getBadgeSize();
			badgeLeft = (iconLeft + iconWidth) - badgeWidth / 2;
			badgeTop = iconTop - badgeHeight / 3;
			Paint paint2 = new Paint();
			paint2.setColor(Color.RED);
			paint2.setStyle(android.graphics.Paint.Style.FILL);
			canvas.drawCircle(badgeLeft + badgeWidth / 2, badgeTop + badgeHeight / 2, badgeWidth / 2, paint2);
			paint2 = new Paint();
			paint2.setTextSize(12);
			paint2.setAntiAlias(true);
			paint2.setTextAlign(android.graphics.Paint.Align.CENTER);
			paint2.setColor(Color.WHITE);
			paint2.setStyle(android.graphics.Paint.Style.STROKE);
			android.graphics.Paint.FontMetrics fontmetrics1 = paint2
					.getFontMetrics();
			float badgeTextHeight = (float) Math.ceil(fontmetrics1.descent
					- fontmetrics1.ascent);
			canvas.drawText(String.valueOf(badgeCount), badgeLeft + badgeWidth / 2, badgeTop + badgeHeight
					/ 2 + badgeTextHeight / 3F, paint2);
		}
		// Hit testing uses the icon area as last drawn, so taps on the title miss.
		hitRect.left = iconLeft;
		hitRect.top = iconTop;
		hitRect.right = hitRect.left + iconWidth;
		hitRect.bottom = hitRect.top + iconHeight;
	}

	@Override
	public void drawItem(Canvas canvas, Rect rect, boolean needTitle) {
		cellRect = rect;

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextAlign(android.graphics.Paint.Align.CENTER);
		paint.setTextSize(textSize);
		android.graphics.Paint.FontMetrics fontmetrics = paint.getFontMetrics();
		float lineHeight = (float) Math.ceil(fontmetrics.descent
				- fontmetrics.ascent);
		paint.setColor(Color.WHITE);
		// Icon size comes from ScreenUtils here, while the other draw paths use the icon bitmap's
		// own size.
		int iconWidth = ScreenUtils.getIconWidth();
		int iconHeight = ScreenUtils.getIconHeight();
		int titleHeight = (int) lineHeight;
		int titleX = rect.left + rect.width() / 2;
		int titleY = ((rect.top + (rect.height() - iconHeight - titleHeight) / 2 + iconHeight + titleHeight / 2) + 20);
		int iconLeft = rect.left + rect.width() / 2 - iconWidth / 2;
		int iconTop = rect.top + (rect.height() - iconHeight - titleHeight) / 2;
		drawIconOverlay(canvas, new Rect(iconLeft, iconTop, iconWidth + iconLeft, iconHeight
				+ iconTop), 255, 1.0F);

		// A translucent black rounded rect at alpha 100 dims the icon with the same corners.
		if (dimmed) {
			int cornerRadius = ScreenUtils.getIconCornerRadius();
			Paint paint2 = new Paint();
			paint2.setARGB(100, 0, 0, 0);
			canvas.drawRoundRect(new RectF(iconLeft, iconTop, iconWidth + iconLeft, iconHeight + iconTop),
					cornerRadius, cornerRadius, paint2);
		}

		if (badgeCount > 0) {
			int badgeWidth = ScreenUtils.getBadgeSize();
			int badgeHeight = ScreenUtils.getBadgeSize();
			int badgeLeft = (iconLeft + iconWidth) - badgeWidth / 2;
			int badgeTop = iconTop - badgeHeight / 3;
			Paint paint1 = new Paint();
			paint1.setColor(Color.RED);
			paint1.setStyle(android.graphics.Paint.Style.FILL);
			canvas.drawCircle(badgeLeft + badgeWidth / 2, badgeTop + badgeHeight / 2, badgeWidth / 2, paint1);
			Paint paint2 = new Paint();
			paint2.setTextSize(12);
			paint2.setAntiAlias(true);
			paint2.setTextAlign(android.graphics.Paint.Align.CENTER);
			paint2.setColor(Color.WHITE);
			paint2.setStyle(android.graphics.Paint.Style.STROKE);
			android.graphics.Paint.FontMetrics fontmetrics1 = paint2
					.getFontMetrics();
			float badgeTextHeight = (float) Math.ceil(fontmetrics1.descent
					- fontmetrics1.ascent);
			canvas.drawText(String.valueOf(badgeCount), badgeLeft + badgeWidth / 2, badgeTop + badgeHeight
					/ 2 + badgeTextHeight / 3F, paint2);

			if (dimmed) {
				Paint paint3 = new Paint();
				paint3.setARGB(100, 0, 0, 0);
				canvas.drawCircle(badgeLeft + badgeWidth / 2, badgeTop + badgeHeight / 2, badgeWidth / 2, paint3);
			}
		}
		if (needTitle) {
			String fitted = fitTitle(paint);
			applyTextColor(paint);
			canvas.drawText(fitted, titleX, titleY, paint);
		}
		hitRect.left = iconLeft;
		hitRect.top = iconTop;
		hitRect.right = hitRect.left + iconWidth;
		hitRect.bottom = hitRect.top + iconHeight;
		waveIndex = -1;
	}

	public void startBoost() {
		if (!boosting) {
			// Captures the displayed value so the boost animates down from where the pie currently
			// is.
			startProgress = progress;
			scroller.startScroll(0, 0, scrollRange, 0, scrollDuration);
			// sendEmptyMessage only enqueues. When called on the handler's thread, boosting is
			// already true by the time BoostHandler checks it.
			handler.sendEmptyMessage(msgBoostFrame);
			boosting = true;
		}
	}

	@Override
	public void drawNormal(Canvas canvas,  Rect rect) {
		cellRect = rect;
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextAlign(android.graphics.Paint.Align.CENTER);
		paint.setTextSize((float) textSize * 1.0F);

		android.graphics.Paint.FontMetrics fontmetrics = paint.getFontMetrics();
		float lineHeight = (float) Math.ceil(fontmetrics.descent
				- fontmetrics.ascent);
		int iconWidth = (int) ((float) icon.getWidth() * 1.0F);
		int iconHeight = (int) ((float) icon.getHeight() * 1.0F);
		int titleHeight = (int) lineHeight;
		int titleX = rect.left + rect.width() / 2;
		int titleY = ((rect.top + (rect.height() - iconHeight - titleHeight) / 2 + iconHeight + titleHeight / 2) + 20);
		int iconLeft = rect.left + rect.width() / 2 - iconWidth / 2;
		int iconTop = rect.top + (rect.height() - iconHeight - titleHeight) / 2;
		drawIconOverlay(canvas,
				new Rect(iconLeft, iconTop, iconWidth + iconLeft, iconHeight + iconTop), 180,
				1.0F);
		paint.setColor(Color.WHITE);
		paint.setAlpha(180);
		hitRect.left = iconLeft;
		hitRect.top = iconTop;
		hitRect.right = hitRect.left + iconWidth;
		hitRect.bottom = hitRect.top + iconHeight;
	}



	public void startRestore() {
		// BoostHandler calls this once finishCount reaches 2, so the usage read here is taken
		// after the cleanup.
		targetProgress = TaskUtil.getInstance().usagePercent;
		scroller.startScroll(0, 0, scrollRange, 0, scrollDuration);
		handler.sendEmptyMessage(msgRestoreFrame);
	}

	public void startRefresh() {
		// Starts a new thread on each call. The thread posts a redraw only if progress actually
		// changed.
		BoostRefreshThread refreshTask = new BoostRefreshThread(this);
		refreshTask.start();
	}

}
