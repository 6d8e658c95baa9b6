/*
 * Renders a launcher cell whose icon shows today's weekday name above the day of the month,
 * painted over a themed background. initFromSettings reads sizes, colors and the font from
 * ThemeSettings and resources, records the current date and sets needsRedraw. Every drawing path
 * (drawItem, drawEnlarged, drawNormal, createFrame) works out where the icon and caption go inside
 * a cell rect and then calls drawIconOverlay. drawIconOverlay repaints the shared icon bitmap off
 * screen only while needsRedraw is set, then draws it into that rect. clearBadge rereads the date
 * and, when it has changed, sets needsRedraw again, calls recycleBitmaps and calls refresh.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.Calendar;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.model.ItemInfo;
import theme.launcher.iphonelauncher.alauncher.model.ThemeSettings;
import theme.launcher.iphonelauncher.alauncher.utils.DeviceInfo;
import theme.launcher.iphonelauncher.alauncher.utils.ScreenUtils;

public class CalendarDateView extends ItemCell {

	/**
	 * Theme backdrop, stretched to the mask size behind the date text; when null or recycled, the
	 * text is painted on a transparent icon.
	 */
	private Bitmap backgroundBitmap;
	private String dayOfMonth = "30";
	private String weekdayName = "Monday";
	/**
	 * Set whenever the date or settings change and cleared by drawIconOverlay once the text is
	 * painted, so the text is drawn once per change rather than on every frame.
	 */
	private boolean needsRedraw;
	/**
	 * Stroke width for the day-of-month digits, read from an integer resource; the weekday uses a
	 * fixed 0.4 stroke instead.
	 */
	private int strokeWidth;
	private Typeface typeface;
	private int dateTextSize;
	private int weekdayTextSize;
	/**
	 * Vertical gap in pixels between the weekday line and the date line.
	 */
	private int lineSpacing;
	private int weekdayColor,dateColor;
	/**
	 * Created on the first repaint and reused by later repaints.
	 */
	private DrawFilter drawFilter;


	/**
	 * initFromSettings runs after the superclass constructor, so inherited fields such as icon
	 * already hold whatever that constructor assigned.
	 */
	public CalendarDateView(Context context, ItemInfo info) {
		super(context, info);		
		this.initFromSettings(context);
	}

	/**
	 * Init from settings
	 */
	private void initFromSettings(Context context) {		
		
		// The mask size is both the size of the off-screen icon bitmap and the box the two text
		// lines are centred in.
		maskWidth = ScreenUtils.getIconWidth();
		maskHeight = ScreenUtils.getIconHeight();

		weekdayTextSize = ThemeSettings.getInstance().getWeekdayTextSize();
		dateTextSize = ThemeSettings.getInstance().getDateTextSize();
		lineSpacing = ThemeSettings.getInstance().getLineSpacing();
		strokeWidth = context.getResources().getInteger(R.integer.calendar_date_width);
		
		int redColor = Color.argb(255, 255, 0, 0);
		int blackColor = Color.argb(255, 0, 0, 0);
		
		// Weekday text color
		weekdayColor = Color.parseColor(ThemeSettings.getInstance().getWeekdayColor());

		// Date text color
		dateColor = Color.parseColor(ThemeSettings.getInstance().getDateColor());

		typeface = android.graphics.Typeface
				.createFromAsset(context.getAssets(), "hnul1.ttf");

		// Current day and week name
		Calendar calendar = Calendar.getInstance();
		// Unpadded, e.g. "7" rather than "07"; clearBadge builds its comparison string the same
		// way.
		this.dayOfMonth = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		
		int day = calendar.get(Calendar.DAY_OF_WEEK);
		// Calendar numbers DAY_OF_WEEK from 1 (Sunday) to 7 (Saturday); DeviceInfo turns that
		// number into the displayed name.
		this.weekdayName = DeviceInfo.getWeekdayName(day);

		// An existing icon is replaced by a blank mask-sized ARGB bitmap, and info.icon is pointed
		// at it, so both refer to the bitmap that drawIconOverlay paints.
		if (icon != null){
			icon.recycle();

			icon = Bitmap.createBitmap(maskWidth, maskHeight, Config.ARGB_8888);
			info.icon = icon;
		}

		// Load the calendar image icon
		if (backgroundBitmap == null)
			backgroundBitmap = ThemeSettings.getInstance().loadBitmap(R.drawable.calendar_bg);

		// Forces the first drawIconOverlay call to paint the date text.
		needsRedraw = true;
	}

	/**
	 * Builds one bitmap per entry of wobbleAngles, each rotated by its angle, and caches it in
	 * frames, so a later call with the same index returns the stored bitmap without repainting.
	 */
	@Override
	protected Bitmap createFrame(int frame) {
		if (frames == null)
			frames = new Bitmap[wobbleAngles.length];

		if (frames[frame] == null) {
			// Rotation angle
			float angle = wobbleAngles[frame];

			Rect rect = new Rect(0, 0, this.cellRect.width(),
					this.cellRect.height());
			Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(),
					Config.ARGB_8888);

			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
					Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

			// The pivot is picked once at random within the middle half of the cell. With a width
			// of 200 it lands between 50 and 150, and after that it is non-zero, so all frames
			// rotate about the same point.
			if (pivotX == 0 && pivotY == 0) {
				int randomX = (int) (rect.width() * Math.random()/2);
				int randomY = (int) (rect.height() * Math.random()/2);
				pivotX = randomX +  rect.width() / 4;
				pivotY = randomY+ rect.height() / 4;
			}

			// Rotating before any drawing tilts both the icon and the caption.
			canvas.rotate(angle, pivotX, pivotY);

			int textSize = this.textSize;

			// Create a paint object.
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(textSize);

			FontMetrics fontMetrics = paint.getFontMetrics();
			float fontHeight = (float) Math.ceil(fontMetrics.descent
					- fontMetrics.ascent);
			paint.setColor(Color.WHITE);

			int textWidth = icon.getWidth();
			int textHeight = icon.getHeight();

			// Title position
			int titleX = rect.width() / 2;
			// The icon and the caption are centred as one block; the baseline goes below the icon,
			// plus 20 px. With a height of 200, an icon of 120 and a font of 20: (200-120-20)/2 =
			// 30, then 30+120+10+20 = 180.
			int titleY = (rect.height() - textHeight - (int) fontHeight) / 2
					+ textHeight + (int) fontHeight / 2 + 20;

			// Draw the icon bitmap
			int x = rect.width() / 2 - textWidth / 2;
			// Top of that same block, so 30 in the example above.
			int y = (rect.height() - textHeight - (int) fontHeight) / 2;
			int width = ScreenUtils.getBadgeSize();
			int height = ScreenUtils.getBadgeSize();
			int badgeX = x - width / 2;
			int badgeY = y - height / 3;
			// Drawn at the icon's own size and fully opaque.
			this.drawIconOverlay(canvas, new Rect(x, y, x + textWidth, y+ textHeight), 255, 1);			

			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			String caption = this.fitTitle(paint);
			this.applyTextColor(paint);

			canvas.drawText(caption, titleX, titleY, paint);

			frames[frame] = bitmap;
		}
		return frames[frame];
	}
	
	/**
	 * Does nothing unless the day or weekday differs from the stored one, so repeated calls are
	 * cheap.
	 */
	public void clearBadge() {	
		// Current day and weekname
		Calendar calendar = Calendar.getInstance();
		String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		
		int week = calendar.get(Calendar.DAY_OF_WEEK);
		String weekdayName = DeviceInfo.getWeekdayName(week);
		if(!day.equals(dayOfMonth) || !weekdayName.equals(this.weekdayName)){
			this.dayOfMonth = day;
			this.weekdayName = weekdayName;
			// The flag and the new strings are set before recycleBitmaps and refresh, so the next
			// draw paints the new date.
			needsRedraw = true;		
			
			recycleBitmaps();
			refresh();
		}
	}
	
	/**
	 * Draw icon overlay
	 */
	private void drawIconOverlay(Canvas canvas, Rect rect, int alpha, float scale){
		int x,y;
		Rect dstRect;
		
		// The icon bitmap is repainted cleared, at mask size and full opacity; the alpha and the
		// rect passed in apply only when it is drawn.
		if(needsRedraw){
			// Use off screen canvas 
			Canvas offCanvas = new Canvas(this.icon);
			// Clears the previous digits so old text does not show through.
			offCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
			if(drawFilter == null)
				drawFilter = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			offCanvas.setDrawFilter(drawFilter);
			
			dstRect = new Rect(0, 0,this.maskWidth, this.maskHeight);
			int dstWidth = maskWidth;
			int dstHeight = maskHeight;
			// Because dstRect is exactly the mask size, x and y both come out as 0 and the text
			// centre sits at dstWidth/2.
			x = dstRect.left + (dstRect.width() / 2 - maskWidth / 2);
			y = dstRect.top + (dstRect.height() / 2 - maskHeight / 2);		
						
			// Draw background
			Paint paint = new Paint();			
			paint.setAntiAlias(true);		
			paint.setColor(Color.WHITE);
			int cornerRadius = ScreenUtils.getCornerRadius();
			
			// When the background is skipped, the icon stays transparent under the text.
			if(this.backgroundBitmap != null && !this.backgroundBitmap.isRecycled()){
				offCanvas.drawBitmap(this.backgroundBitmap, 
						new Rect(0,0,backgroundBitmap.getWidth(),backgroundBitmap.getHeight()), 
						new Rect(x,y,x + dstWidth, y + dstHeight), paint);
			}
			
			// Weekday and date text size
			int weekdayTextSize = this.weekdayTextSize;		
			int dateTextSize = this.dateTextSize;
			
			// Create weekday text paint
			Paint weekdayPaint = new Paint();	
			weekdayPaint.setTextSize(weekdayTextSize);
			weekdayPaint.setAntiAlias(true);
			weekdayPaint.setTextAlign(Paint.Align.CENTER);	
			weekdayPaint.setColor(weekdayColor);										
			weekdayPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			weekdayPaint.setStrokeWidth(0.4f);	
			
			// Create date text paint
			Paint datePaint = new Paint();	
			datePaint.setTextSize(this.dateTextSize);
			datePaint.setAntiAlias(true);
			datePaint.setTextAlign(Paint.Align.CENTER);	
			datePaint.setColor(dateColor);										
			datePaint.setStyle(Paint.Style.FILL_AND_STROKE);
			datePaint.setStrokeWidth(this.strokeWidth);	
			datePaint.setTypeface(this.typeface);
						
			// Weekday text height			
			FontMetrics fontMetrics = weekdayPaint.getFontMetrics();			
			float height1 = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
			
			// Date text height
			fontMetrics = datePaint.getFontMetrics();			
			float height2 = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
						
			int space = this.lineSpacing;
			// Centres both lines vertically in the mask. With a mask of 120, weekday height 20,
			// date height 60 and spacing 10: (120-60-20-10)/2 = 15.
			int offsetY = (int)((maskHeight - height2 - height1 - space) / 2.0f);
			
			// Draw weekday name
			offCanvas.drawText(this.weekdayName, x + dstWidth / 2,  y + offsetY + height1, weekdayPaint);
			// Draw date			
			offCanvas.drawText(this.dayOfMonth, x + dstWidth / 2,  y + offsetY + height1 + space + height2 * 3/ 4.0f, datePaint);
			
			// Later calls skip repainting and reuse the painted bitmap until the date changes
			// again.
			this.needsRedraw = false;
		}
		
		Paint paint = new Paint();
		paint.setAlpha(alpha);
		paint.setAntiAlias(true);
				
		// The icon is stretched from its full size into rect; alpha is 255 from drawItem and
		// createFrame and 180 from drawEnlarged and drawNormal.
		canvas.drawBitmap(this.icon, new Rect(0,0,icon.getWidth(),icon.getHeight()), rect, paint);
	}	

	/**
	 * Draws the cell at 1.1 times size with a caption at alpha 180. It adds a delete widget and a
	 * count badge when they apply, and records the hit area.
	 */
	@Override
	public void drawEnlarged(Canvas canvas, Rect rect) {
		// Save the cell rect
		this.cellRect = rect;

		int textSize = this.textSize;

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(textSize * 1.1f);

		FontMetrics fontMetrics = paint.getFontMetrics();
		float fontHeight = (float) Math.ceil(fontMetrics.descent
				- fontMetrics.ascent);
		// Enlarged icon size, e.g. 120 becomes 132.
		int textWidth = (int) (icon.getWidth() * 1.1f);
		int textHeight = (int) (icon.getHeight() *1.1f);

		// Title position
		int titleX = rect.left + rect.width() / 2;
		int titleY = rect.top + (rect.height() - textHeight - (int) fontHeight) / 2
				+ textHeight + (int) fontHeight / 2 + 20;

		// Draw the icon bitmap
		int x = rect.left + rect.width() / 2 - textWidth / 2;
		int y = rect.top + (rect.height() - textHeight - (int) fontHeight) / 2;
		int width = (int)(ScreenUtils.getBadgeSize() * 1.1f);
		int height = (int)(ScreenUtils.getBadgeSize() * 1.1f);
		// Places the delete widget over the top-left corner: half its width to the left and a
		// third of its height above.
		int badgeX = x - width / 2;
		int badgeY = y - height / 3;
		
		this.drawIconOverlay(canvas, new Rect(x, y, x + textWidth, y+ textHeight), 180, 1.1f);			

		paint.setColor(Color.WHITE);
		paint.setAlpha(180);
		String caption = this.fitTitle(paint);
		this.applyTextColor(paint);

		canvas.drawText(caption, titleX, titleY, paint);

		// The delete widget appears only outside select mode and only for items whose isSystem is
		// not 1.
		if (this.mode != MODE_SELECT) {
			// Draw the delete widget
			if (this.info.isSystem != 1) {
				if (deleteIcon != null && !deleteIcon.isRecycled()) {
					Rect srcRect = new Rect(0, 0, deleteIcon.getWidth(),	deleteIcon.getHeight());
					Rect rect1 = new Rect(badgeX, badgeY, badgeX + width,badgeY + height);
					canvas.drawBitmap(deleteIcon, srcRect, rect1, null);
				}
			}
		}

		// Draw the badge widget
		if (this.badgeCount > 0) {
			// Badge position
			int badgeWidth =ScreenUtils.getBadgeSize();
			int badgeHeight = ScreenUtils.getBadgeSize();

			// The count badge reuses badgeX and badgeY and sits over the top-right corner; its
			// size is not enlarged.
			badgeX = x + textWidth -badgeWidth/ 2;
			badgeY = y - badgeHeight / 3;

			Paint badgePaint = new Paint();
			badgePaint.setColor(Color.RED);
			badgePaint.setStyle(Paint.Style.FILL);

			// Draw circle
			canvas.drawCircle(badgeWidth / 2 + badgeX, badgeHeight / 2
					+ badgeY, badgeWidth / 2, badgePaint);

			Paint badgeTextPaint = new Paint();
			badgeTextPaint.setTextSize(12);
			badgeTextPaint.setAntiAlias(true);
			badgeTextPaint.setTextAlign(Paint.Align.CENTER);
			badgeTextPaint.setColor(Color.WHITE);
			badgeTextPaint.setStyle(Paint.Style.STROKE);

			FontMetrics fontMetrics1 = badgeTextPaint.getFontMetrics();
			float badgeFontHeight = (float) Math.ceil(fontMetrics1.descent
					- fontMetrics1.ascent);

			// Draw text on badge
			canvas.drawText(String.valueOf(badgeCount), badgeWidth / 2
					+ badgeX, badgeHeight / 2 + badgeY + badgeFontHeight
					/ 3, badgeTextPaint);
		}

		// The hit area covers only the icon, not the caption.
		hitRect.left = x;
		hitRect.top = y;
		hitRect.right = hitRect.left + textWidth;
		hitRect.bottom = hitRect.top + textHeight;
	}

	/**
	 * Sizes the icon from ScreenUtils rather than from the icon bitmap. It then dims it, adds a
	 * badge and draws the caption only when drawText is true.
	 */
	@Override
	public void drawItem(Canvas canvas, Rect rect, boolean drawText) {
		// Save the cell rect
		this.cellRect = rect;

		int textSize = this.textSize;

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(textSize);

		FontMetrics fontMetrics = paint.getFontMetrics();
		float fontHeight = (float) Math.ceil(fontMetrics.descent	- fontMetrics.ascent);
		paint.setColor(Color.WHITE);
		int textWidth = ScreenUtils.getIconWidth();
		int textHeight = ScreenUtils.getIconHeight();

		// Title position
		int titleX = rect.left + rect.width() / 2;
		int titleY = rect.top+ (rect.height() - textHeight - (int) fontHeight) / 2	+ textHeight + (int) fontHeight / 2 + 20;

		// Draw the icon bitmap
		
		int x = rect.left + rect.width() / 2 - textWidth / 2;
		int y = rect.top + (rect.height() - textHeight - (int)fontHeight) / 2;
		
		this.drawIconOverlay(canvas, new Rect(x, y, x + textWidth, y+ textHeight), 255, 1);			

		if (this.dimmed) {
			// Draw a semi-transparent rectangle				
			int cornerRadius = ScreenUtils.getCornerRadius();											
			Paint paint1 = new Paint();
			// Black at alpha 100 of 255 darkens the icon without hiding it.
			paint1.setARGB(100, 0, 0, 0);
			canvas.drawRoundRect(new RectF(x, y, x + textWidth, y + textHeight), cornerRadius, cornerRadius, paint1);
		}

		if (this.badgeCount > 0) {
			// Badge position
			int badgeWidth =ScreenUtils.getBadgeSize();
			int badgeHeight = ScreenUtils.getBadgeSize();

			int badgeX = x + textWidth - badgeWidth / 2;
			int badgeY = y - badgeHeight / 3;

			Paint badgePaint = new Paint();
			badgePaint.setColor(Color.RED);
			badgePaint.setStyle(Paint.Style.FILL);

			// Draw circle
			canvas.drawCircle(badgeWidth / 2 + badgeX, badgeHeight / 2 + badgeY, badgeWidth / 2, badgePaint);

			Paint badgeTextPaint = new Paint();
			badgeTextPaint.setTextSize(12);
			badgeTextPaint.setAntiAlias(true);
			badgeTextPaint.setTextAlign(Paint.Align.CENTER);
			badgeTextPaint.setColor(Color.WHITE);
			badgeTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);

			FontMetrics fontMetrics1 = badgeTextPaint.getFontMetrics();
			float badgeFontHeight = (float) Math.ceil(fontMetrics1.descent- fontMetrics1.ascent);

			// Draw text on badge
			canvas.drawText(String.valueOf(badgeCount), badgeWidth / 2	+ badgeX, badgeHeight / 2 + badgeY + badgeFontHeight / 3, badgeTextPaint);
			

			if (this.dimmed) {
				// Draw a semi-transparent circle over the badge
				int cornerRadius = ScreenUtils.getCornerRadius();				
				Paint paint1 = new Paint();
				paint1.setARGB(100, 0, 0, 0);
				canvas.drawCircle(badgeX + badgeWidth/2, badgeHeight/2 + badgeY, badgeWidth / 2, paint1);
			}
		}

		// Draw title text
		if (drawText){
			String caption = this.fitTitle(paint);
			this.applyTextColor(paint);
			canvas.drawText(caption, titleX, titleY, paint);
		}

		// The hit rectangle
		hitRect.left = x;
		hitRect.top = y;
		hitRect.right = this.hitRect.left + textWidth;
		hitRect.bottom = this.hitRect.top + textHeight;

		// Sets waveIndex to -1 after each full draw.
		this.waveIndex = -1;
	}

	/**
	 * Draws only the icon at alpha 180, with no caption or badges, and updates the hit area.
	 */
	@Override
	public void drawNormal(Canvas canvas, Rect rect) {
		this.cellRect = rect;
		// The filter stays on the caller's canvas after this method returns.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

		// Scale the bitmap
		final float scale = 1.0f;

		int textSize = this.textSize;

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(textSize * scale);

		FontMetrics fontMetrics = paint.getFontMetrics();
		float fontHeight = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
		int textWidth = (int) (icon.getWidth() * scale);
		int textHeight = (int) (icon.getHeight() * scale);

		// Title position
		int x = rect.left + rect.width() / 2;
		int y = rect.top + (rect.height() - textHeight - (int) fontHeight) / 2
				+ textHeight + (int) fontHeight / 2 + 20;

		// Draw the icon bitmap
		x = rect.left + rect.width() / 2 - textWidth / 2;
		y = rect.top + (rect.height() - textHeight - (int) fontHeight) / 2;
		
		this.drawIconOverlay(canvas, new Rect(x, y, x + textWidth, y+ textHeight), 180, scale);	

		paint.setColor(Color.WHITE);
		paint.setAlpha(180);			
		hitRect.left = x;
		hitRect.top = y;
		hitRect.right = hitRect.left + textWidth;
		hitRect.bottom = hitRect.top + textHeight;
	}

}
