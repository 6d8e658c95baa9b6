/*
 * Renders an analog clock as a launcher app icon, painting a themed clock face and hour, minute
 * and second hands into the cell's icon bitmap. initClock loads the face, hand colors, hand width
 * and the current time, then rebuilds the icon and sets needsRedraw. Each draw path (drawItem,
 * drawNormal, drawEnlarged and createFrame) lays out the cell and calls drawHands. drawHands
 * repaints the cached icon only while needsRedraw is set, then blits it into the computed icon
 * bounds. clearBadge re-reads the clock, and when the time has moved it marks the icon dirty and
 * asks for a refresh.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.Calendar;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.model.ItemInfo;
import theme.launcher.iphonelauncher.alauncher.model.ThemeSettings;
import theme.launcher.iphonelauncher.alauncher.utils.ScreenUtils;

public class ClockView extends ItemCell
{
	/**
	 * Set by initClock and by clearBadge when the time changes; cleared by drawHands after it
	 * repaints the icon, so draws in between reuse the stored pixels.
	 */
	private boolean needsRedraw;
	/**
	 * Themed clock face drawn under the hands. It is loaded once, because initClock only fetches
	 * it while the field is null.
	 */
	private Bitmap clockBitmap;
	/**
	 * Created lazily on the first repaint and reused, so it turns on anti-aliasing and bitmap
	 * filtering for every later repaint of the icon.
	 */
	private DrawFilter drawFilter;
	/**
	 * Time last sampled from Calendar. HOUR is 0 to 11, which matches the 12-hour dial used for
	 * the hour angle.
	 */
	private int hours;
    private int minutes;
    private int seconds;
	/**
	 * Set in initClock as 20%, 28% and 25% of maskWidth, so the hands scale with the icon size.
	 */
	private float hourHandLength;
	private float minuteHandLength;
	private float secondHandLength;
	private int hourHandColor;
	private int minuteHandColor;
	private int secondHandColor;
	/**
	 * Stroke width for the hands, read from an integer resource; each hand uses it because the
	 * paint is shared between the three strokes.
	 */
	private int handWidth;
	
	public ClockView(Context context, ItemInfo item)
	{
		super(context, item);
		// Runs after the base constructor, so it can replace an icon bitmap the base class has
		// already set.
		initClock(context);
	}
	
	/**
	 * Repaints the cached icon only when needsRedraw is set, cleared and at full opacity, then
	 * always draws the icon scaled into bounds at the given alpha.
	 */
	private void drawHands(Canvas canvas, Rect bounds, int alpha, float scale)
	{
		if(needsRedraw)
		{
			// Draws into icon itself, so the face and hands are cached there and later calls only
			// copy the bitmap.
			Canvas bitmapCanvas = new Canvas(icon);
			// Clears the whole bitmap first; otherwise the previous hands would stay visible under
			// the new ones.
			bitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
			
			if(drawFilter == null)
			{
				drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			}
			
			bitmapCanvas.setDrawFilter(drawFilter);
			
			Rect rect = new Rect(0, 0, maskWidth, maskHeight);
			
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			
			// The face is skipped when it is missing or recycled. The hands are still drawn on
			// the cleared icon.
			if(clockBitmap != null && !clockBitmap.isRecycled())
			{
				Rect safeRect = new Rect(0, 0, clockBitmap.getWidth(), clockBitmap.getHeight());
				bitmapCanvas.drawBitmap(clockBitmap, safeRect, rect, paint);
			}
			
			// Example: 3:30:15 gives an hour angle of (3 + 0.5) / 12 × 360 = 105°, a minute angle
			// of (30 + 0.25) / 60 × 360 = 181.5° and a second angle of 90°. The hour and minute
			// hands creep between marks instead of jumping.
			float hourAngle = ((hours + minutes / 60.0f) / 12.0f) * 360.0f;
			float minuteAngle = ((minutes + seconds / 60.0f) / 60.0f) * 360.0f;
			float secondAngle = ((seconds) / 60.0f) * 360.0f;
			
			// Every hand rotates about the center of the mask rectangle, e.g. (50, 50) for a 100 ×
			// 100 mask.
			int pivotX = rect.left + rect.width() / 2;
			int pivotY = rect.top + rect.height() / 2;
			
			float handLength = hourHandLength;
			float minuteLength = minuteHandLength;
			float secondLength = secondHandLength;
			
			paint.setColor(hourHandColor);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setStrokeWidth(handWidth);
			paint.setAntiAlias(true);
			
			// Each hand is drawn as a vertical line from the pivot toward 12 o'clock inside its
			// own save/rotate/restore, so one hand's rotation does not carry over to the next.
			bitmapCanvas.save();
			bitmapCanvas.rotate(hourAngle, pivotX, pivotY);
			
			Path path = new Path();
			path.moveTo(pivotX, pivotY);
			path.lineTo(pivotX, pivotY - handLength);
			bitmapCanvas.drawPath(path, paint);
			
			bitmapCanvas.restore();
			
			paint.setColor(minuteHandColor);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setAntiAlias(true);
			
			bitmapCanvas.save();
			bitmapCanvas.rotate(minuteAngle, pivotX, pivotY);
			
			Path minutePath = new Path();
			minutePath.moveTo(pivotX, pivotY);
			minutePath.lineTo(pivotX, pivotY - minuteLength);
			bitmapCanvas.drawPath(minutePath, paint);
			
			bitmapCanvas.restore();
			
			paint.setColor(secondHandColor);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setAntiAlias(true);
			
			bitmapCanvas.save();
			bitmapCanvas.rotate(secondAngle, pivotX, pivotY);
			
			Path secondPath = new Path();
			secondPath.moveTo(pivotX, pivotY);
			secondPath.lineTo(pivotX, pivotY - secondLength);
			bitmapCanvas.drawPath(secondPath, paint);
			
			bitmapCanvas.restore();
			
			// Cleared only after all three hands are drawn, so the next call skips straight to the
			// blit.
			needsRedraw = false;
		}
		
		Paint paint = new Paint();
		paint.setAlpha(alpha);
		paint.setAntiAlias(true);
		
		// Scales the whole icon into bounds with the caller's alpha; for example 180 gives the
		// faded look used by drawNormal and drawEnlarged.
		Rect safeRect = new Rect(0, 0, icon.getWidth(), icon.getHeight());
		canvas.drawBitmap(icon, safeRect, bounds, paint);
	}
	
	private void initClock(Context context)
	{
		// The mask size fixes both the icon bitmap size and the hand lengths below.
		maskWidth = ScreenUtils.getIconWidth();
		maskHeight = ScreenUtils.getIconHeight();
		
		if(clockBitmap == null)
		{
			clockBitmap = ThemeSettings.getInstance().getBitmap(R.drawable.app_clock);
		}
		
		// Color.parseColor throws IllegalArgumentException on a malformed color string, so the
		// theme values must be valid color strings.
		hourHandColor = Color.parseColor(ThemeSettings.getInstance().getHourHandColor());
		minuteHandColor = Color.parseColor(ThemeSettings.getInstance().getMinuteHandColor());
		secondHandColor = Color.parseColor(ThemeSettings.getInstance().getSecondHandColor());
		
		handWidth = context.getResources().getInteger(R.integer.clock_hand_width);
		
		// Seeds the stored time so the first repaint shows the current time, and so the first
		// clearBadge call compares against it.
		Calendar calendar = Calendar.getInstance();
		hours = calendar.get(Calendar.HOUR);
		minutes = calendar.get(Calendar.MINUTE);
		seconds = calendar.get(Calendar.SECOND);
		
		// For a 100-pixel mask the hands are 20, 28 and 25 pixels long, so the second hand is
		// shorter than the minute hand.
		hourHandLength = maskWidth * 20.0f / 100.0f;
		minuteHandLength = maskWidth * 28.0f / 100.0f;
		secondHandLength = maskWidth * 25.0f / 100.0f;
		
		// Only an existing icon is replaced: it is recycled, recreated at mask size and stored
		// back into info so the item data points at the new bitmap.
		if(icon != null)
		{
			icon.recycle();
			Bitmap.Config config = Bitmap.Config.ARGB_8888;
			icon = Bitmap.createBitmap(maskWidth, maskHeight, config);
			info.icon = icon;
		}
		
		needsRedraw = true;
	}
	
	@Override
	protected Bitmap createFrame(int index)
	{
		// One cached frame per wobble angle, built on first request. A cached frame keeps the
		// hands as they were when it was built until frames are rebuilt.
		if(frames == null)
		{
			frames = new Bitmap[wobbleAngles.length];
		}
		
		if(frames[index] == null)
		{
			float angle = wobbleAngles[index];
			
			Rect rect = new Rect(0, 0, cellRect.width(), cellRect.height());
			
			Bitmap.Config config = Bitmap.Config.ARGB_8888;
			Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(), config);
			Canvas canvas = new Canvas(bitmap);
			
			canvas.drawColor(0, PorterDuff.Mode.CLEAR);
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			
			// A pivot of (0, 0) means none has been chosen yet. The random pivot lies in the
			// central half of the cell: for width 200, pivotX ranges from 50 to 149. It is then
			// kept for all frames.
			if(pivotX == 0 && pivotY == 0)
			{
				int random = (int)((rect.width() * Math.random()) / 2);
				int random2 = (int)((rect.height() * Math.random()) / 2);
				pivotX = random + rect.width() / 4;
				pivotY = rect.height() / 4 + random2;
			}
			
			canvas.rotate(angle, pivotX, pivotY);
			
			int textSize = this.textSize;
			Paint textPaint = new Paint();
			textPaint.setAntiAlias(true);
			textPaint.setTextAlign(Paint.Align.CENTER);
			textPaint.setTextSize(textSize);
			
			Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
			float textHeight = (float)Math.ceil(fontMetrics.descent - fontMetrics.ascent);
			
			textPaint.setColor(Color.WHITE);
			
			int iconWidth = icon.getWidth();
			int iconHeight = icon.getHeight();
			int textHeightInt = (int)textHeight;
			int textX = rect.width() / 2;
			// The icon and label are centered vertically as one block, with the label 20 pixels
			// lower still. For example, height 200, icon 120 and text 20 give iconY = 30 and a
			// text baseline of 30 + 120 + 10 + 20 = 180.
			int textY = (rect.height() - iconHeight - textHeightInt) / 2 + iconHeight + textHeightInt / 2 + 20;
			int iconX = (rect.width() / 2) - (iconWidth / 2);
			int iconY = (rect.height() - iconHeight - textHeightInt) / 2;
			
			int badgeWidth = ScreenUtils.getBadgeSize();
			int badgeHeight = ScreenUtils.getBadgeSize();
			int badgeX = iconX - badgeWidth / 2;
			int badgeY = iconY - badgeHeight / 3;
		
			// Draws at full opacity into the frame's rotated canvas, so the clock tilts with the
			// wobble angle.
			drawHands(canvas, new Rect(iconX, iconY, iconX + iconWidth, iconY + iconHeight), 255, 1.0f);
			
			textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			String title = fitTitle(textPaint);
			applyTextColor(textPaint);
			canvas.drawText(title, textX, textY, textPaint);
			
			frames[index] = bitmap;
		}
		
		return frames[index];
	}
	
	public void clearBadge()
	{
		Calendar calendar = Calendar.getInstance();
		int currentHours = calendar.get(Calendar.HOUR);
		int currentMinutes = calendar.get(Calendar.MINUTE);
		int currentSeconds = calendar.get(Calendar.SECOND);
		
		// Includes seconds, so any call made in a later second than the last one triggers a
		// repaint and refresh. The stored time is updated in either case.
		if(hours != currentHours || minutes != currentMinutes || seconds != currentSeconds)
		{
			needsRedraw = true;
			recycleBitmaps();
			refresh();
		}
		
		hours = currentHours;
		minutes = currentMinutes;
		seconds = currentSeconds;
	}
	
	@Override
	public void drawEnlarged(Canvas canvas, Rect rect)
	{
		cellRect = rect;
		
		int textSize = this.textSize;
		Paint textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(textSize * 1.1f);
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		float lineHeight = (float)Math.ceil(fontMetrics.descent - fontMetrics.ascent);
		int iconWidth = (int)(icon.getWidth() * 1.1f);
		int iconHeight = (int)(icon.getHeight() * 1.1f);
		int textHeightInt = (int)lineHeight;
		int textX = rect.left + rect.width() / 2;
		int textY = rect.top + (rect.height() - iconHeight - textHeightInt) / 2 + iconHeight + textHeightInt / 2 + 20;
		int iconX = rect.left + rect.width() / 2 - iconWidth / 2;
		int iconY = rect.top + (rect.height() - iconHeight - textHeightInt) / 2;
		int deleteWidth = (int)(ScreenUtils.getBadgeSize() * 1.1f);
		int deleteHeight = (int)(ScreenUtils.getBadgeSize() * 1.1f);
		int deleteX = iconX - deleteWidth / 2;
		int deleteY = iconY - deleteHeight / 3;
		
		drawHands(canvas, new Rect(iconX, iconY, iconX + iconWidth, iconY + iconHeight), 180, 1.1f);
		
		textPaint.setColor(Color.WHITE);
		textPaint.setAlpha(180);
		String title = fitTitle(textPaint);
		applyTextColor(textPaint);
		canvas.drawText(title, textX, textY, textPaint);
		
		// The delete icon appears only outside select mode, for items whose isSystem is not 1, and
		// only when the delete bitmap is still usable.
		if(mode != MODE_SELECT && info.isSystem != 1 && deleteIcon != null && !deleteIcon.isRecycled())
		{
			Rect deleteRect = new Rect(deleteX, deleteY, deleteX + deleteWidth, deleteY + deleteHeight);
			Rect deleteSafeRect = new Rect(0, 0, deleteIcon.getWidth(), deleteIcon.getHeight());
			canvas.drawBitmap(deleteIcon, deleteSafeRect, deleteRect, null);
		}
		
		// Draws a red circle straddling the icon's top-right corner, with the count centered in
		// it.
		if(badgeCount > 0)
		{
			int badgeWidth = ScreenUtils.getBadgeSize();
			int badgeHeight = ScreenUtils.getBadgeSize();
			int badgeX = iconX + iconWidth - badgeWidth / 2;
			int badgeY = iconY - badgeHeight / 3;
			
			Paint badgePaint = new Paint();
			badgePaint.setColor(Color.RED);
			badgePaint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(badgeWidth / 2 + badgeX, badgeHeight / 2 + badgeY, badgeWidth / 2, badgePaint);
			
			Paint badgeTextPaint = new Paint();
			badgeTextPaint.setTextSize(12);
			badgeTextPaint.setAntiAlias(true);
			badgeTextPaint.setTextAlign(Paint.Align.CENTER);
			badgeTextPaint.setColor(Color.WHITE);
			badgeTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			
			Paint.FontMetrics badgeFontMetrics = badgeTextPaint.getFontMetrics();
			float badgeLineHeight = (float)Math.ceil(badgeFontMetrics.descent - badgeFontMetrics.ascent);
			// Lowering the baseline by a third of the line height roughly centers the digits
			// vertically in the circle.
			canvas.drawText(String.valueOf(badgeCount), badgeWidth / 2 + badgeX, badgeHeight / 2 + badgeY + badgeLineHeight / 3.0f, badgeTextPaint);
		}
		
		// Touch handling uses only the enlarged icon area; the label is not part of the hit
		// rectangle.
		hitRect.left = iconX;
		hitRect.top = iconY;
		hitRect.right = hitRect.left + iconWidth;
		hitRect.bottom = hitRect.top + iconHeight;
	}
	
	@Override
    public void drawItem(Canvas canvas, Rect rect, boolean needsLabel)
    {
		cellRect = rect;
		
		int textSize = this.textSize;
		Paint textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(textSize);
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		float lineHeight = (float)Math.ceil(fontMetrics.descent - fontMetrics.ascent);
		textPaint.setColor(Color.WHITE);
		
		int iconWidth = ScreenUtils.getIconWidth();
		int iconHeight = ScreenUtils.getIconHeight();
		int textHeightInt = (int)lineHeight;
		int textX = rect.left + rect.width() / 2;
		int textY = rect.top + (rect.height() - iconHeight - textHeightInt) / 2 + iconHeight + textHeightInt / 2 + 20;
		int iconX = rect.left + rect.width() / 2 - iconWidth / 2;
		int iconY = rect.top + (rect.height() - iconHeight - textHeightInt) / 2;
		
		drawHands(canvas, new Rect(iconX, iconY, iconX + iconWidth, iconY + iconHeight), 255, 1.0f);
		
		// Dimming overlays translucent black (alpha 100) with the icon's corner radius so it
		// matches the icon's shape.
		if(dimmed)
		{
			int cornerSize = ScreenUtils.getIconCornerRadius();
			Paint dimPaint = new Paint();
			dimPaint.setARGB(100, 0, 0, 0);
			canvas.drawRoundRect(new RectF(iconX, iconY, iconX + iconWidth, iconY + iconHeight), cornerSize, cornerSize, dimPaint);
		}
		
		if(badgeCount > 0)
		{
			int badgeWidth = ScreenUtils.getBadgeSize();
			int badgeHeight = ScreenUtils.getBadgeSize();
			int badgeX = iconX + iconWidth - badgeWidth / 2;
			int badgeY = iconY - badgeHeight / 3;
			
			Paint badgePaint = new Paint();
			badgePaint.setColor(Color.RED);
			badgePaint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(badgeWidth / 2 + badgeX, badgeHeight / 2 + badgeY, badgeWidth / 2, badgePaint);
			
			Paint badgeTextPaint = new Paint();
			badgeTextPaint.setTextSize(12);
			badgeTextPaint.setAntiAlias(true);
			badgeTextPaint.setTextAlign(Paint.Align.CENTER);
			badgeTextPaint.setColor(Color.WHITE);
			badgeTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			
			Paint.FontMetrics badgeFontMetrics = badgeTextPaint.getFontMetrics();
			float badgeLineHeight = (float)Math.ceil(badgeFontMetrics.descent - badgeFontMetrics.ascent);
			canvas.drawText(String.valueOf(badgeCount), badgeWidth / 2 + badgeX, badgeLineHeight / 3.0f + (badgeHeight / 2 + badgeY), badgeTextPaint);
			
			if(dimmed)
			{
				ScreenUtils.getIconCornerRadius();
				Paint dimPaint = new Paint();
				dimPaint.setARGB(100, 0, 0, 0);
				canvas.drawCircle(badgeX + badgeWidth / 2, badgeHeight / 2 + badgeY, badgeWidth / 2, dimPaint);
			}
		}
		
		// The label is drawn only on request, but the hit rectangle below is always updated.
		if(needsLabel)
		{
			String title = fitTitle(textPaint);
			applyTextColor(textPaint);
			canvas.drawText(title, textX, textY, textPaint);
		}
		
		hitRect.left = iconX;
		hitRect.top = iconY;
		hitRect.right = hitRect.left + iconWidth;
		hitRect.bottom = hitRect.top + iconHeight;
		// Resets the wave animation index after a plain draw.
		waveIndex = -1;
    }
	
	@Override
	public void drawNormal(Canvas canvas, Rect rect)
	{
		cellRect = rect;
		// Sets the filter on the caller's canvas, so it stays in effect for whatever that canvas
		// draws afterwards.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		
		int textSize = this.textSize;
		Paint textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(textSize * 1.0f);
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		float lineHeight = (float)Math.ceil(fontMetrics.descent - fontMetrics.ascent);
		int iconWidth = (int)(icon.getWidth() * 1.0f);
		int iconHeight = (int)(icon.getHeight() * 1.0f);
		int textHeightInt = (int)lineHeight;
		int textX = rect.left + rect.width() / 2;
		int textY = rect.top + (rect.height() - iconHeight - textHeightInt) / 2 + iconHeight + textHeightInt / 2 + 20;
		int iconX = rect.left + rect.width() / 2 - iconWidth / 2;
		int iconY = rect.top + (rect.height() - iconHeight - textHeightInt) / 2;
		
		// Draws the icon at alpha 180 instead of the full 255 used by drawItem.
		drawHands(canvas, new Rect(iconX, iconY, iconX + iconWidth, iconY + iconHeight), 180, 1.0f);
		
		textPaint.setColor(Color.WHITE);
		textPaint.setAlpha(180);
		
		hitRect.left = iconX;
		hitRect.top = iconY;
		hitRect.right = hitRect.left + iconWidth;
		hitRect.bottom = hitRect.top + iconHeight;
	}
}
