/*
 * Draws a full-size overlay that pops up a rounded quick-action menu next to a pressed app cell
 * and shows a copy of that cell above it. showLayer keeps the cell and a copy of it, and
 * prepareShow clears the old popup, reads the title and the menu entries from AppMenuBuilder, then
 * posts message 1 to the handler. buildPopup places the menu from the copy's screen bounds, fills
 * it with an optional title row and one row per entry, and animates it in from the icon's centre.
 * hideLayer plays the reverse animation. While mInAnimate is true, both showLayer and hideLayer
 * return without doing anything.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.model.PreferenceStore;
import theme.launcher.iphonelauncher.alauncher.model.ThemeSettings;
import theme.launcher.iphonelauncher.alauncher.utils.PrefKeys;
import theme.launcher.iphonelauncher.alauncher.utils.ScreenUtils;
import theme.launcher.iphonelauncher.alauncher.utils.StatisticHelper;
import theme.launcher.iphonelauncher.ilauncher.ShortcutAction;
import theme.launcher.iphonelauncher.ilauncher.AppMenuBuilder;

public class Touch3DLayer extends RelativeLayout {

	/**
	 * Held only to be returned by getWorkspace.
	 */
	PageCallback workspace;
	ImageView backgroundView;
	LinearLayout popupLayer;
	LayerAnimationCallback hideCallback;

	private final String kind = "package";

	private boolean itemCellVisible;

	private DrawFilter drawFilter;
	/**
	 * Reset to 0 on every show, together with the background view's alpha.
	 */
	int backgroundAlpha = 0;

	/**
	 * The cell passed to showLayer, which AppMenuBuilder builds the menu for.
	 */
	private ItemCell cell;

	/**
	 * Replaced by the AppMenuBuilder result in prepareShow, and buildPopup makes one row per
	 * entry.
	 */
	private ArrayList<ShortcutAction> items = new ArrayList<ShortcutAction>();

	private String title = null;

	private boolean titleVisible = true;

	private boolean secondaryStyle = false;

	private final int separatorMode = 1;

	private final int modeTwo = 2;

	private final int modeThree = 3;

	private final int popupMargin = 20;

	/**
	 * A copy of the pressed cell. Its screen bounds place the popup and the animation, and
	 * dispatchDraw paints it.
	 */
	private ItemCell currentCell;

	Handler handler = new Touch3DLayerHandler(this);

	boolean mInAnimate;

	public Touch3DLayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public Touch3DLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Touch3DLayer(Context context) {
		super(context);
	}

	/**
	 * Direction 0 grows the popup out of the icon's centre, and any other value shrinks it back.
	 * The offset is the icon centre minus the popup's top-left corner. For example, a cell left of
	 * 100 with an icon width of 160 gives a centre x of 180; with a leftMargin of 110, translateX
	 * is 70. Scaling has no pivot, so it runs from the popup's own top-left corner. Fill-after
	 * keeps the end state, which leaves a hidden popup at scale 0.
	 */
	private AnimationSet createAnimation(float popupStartX, float popupStartY,
			int direction) {

		AnimationSet animationSet = new AnimationSet(true);
		ScaleAnimation scaleAnimation;
		if (direction == 0) {
			scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f);
		} else {
			scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f);
		}
		scaleAnimation.setDuration(200);
		animationSet.addAnimation(scaleAnimation);
		animationSet.setFillAfter(true);

		float touchStartX = currentCell.getScreenBounds().left
				+ ScreenUtils.getIconWidth() / 2;
		float touchStartY = currentCell.getScreenBounds().top
				+ ScreenUtils.getIconHeight() / 2;

		float translateX = touchStartX - popupStartX;
		float translateY = touchStartY - popupStartY;

		TranslateAnimation translateAnimation;
		if (direction == 0) {
			translateAnimation = new TranslateAnimation(translateX, 0.0f,
					translateY, 0.0f);
		} else {
			translateAnimation = new TranslateAnimation(0.0f, translateX, 0.0f,
					translateY);
		}

		translateAnimation.setDuration(200);
		animationSet.addAnimation(translateAnimation);

		return animationSet;
	}

	/**
	 * Inserted at index 0 so the background always sits behind the popup, which is added later.
	 */
	private void addBackground() {
		backgroundView = new ImageView(getContext());
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(backgroundView, 0, layoutParams);
	}

	private void prepareShow() {
		Log.e("Touch3DLayer", "showTouch");
		if (popupLayer != null) {
			// Any running animation is cleared before removal, so the old popup stops before it is
			// dropped.
			popupLayer.clearAnimation();
			removeView(popupLayer);
		}

		backgroundView.setAlpha(0.0f);
		backgroundAlpha = 0;
		items.clear();

		title = currentCell.getInfo().title;
		secondaryStyle = false;

		// Title mode 1 adds a title row. That row also takes part in the height used when the
		// popup opens above the cell.
		if (ThemeSettings.getInstance().getTitleMode() == 1) {
			titleVisible = true;
		} else {
			titleVisible = false;
		}

		items = AppMenuBuilder.buildMenuItems(getContext(), cell);

		handler.sendEmptyMessage(1);
	}

	public void hideLayer(LayerAnimationCallback callback) {
		Log.e("Touch3DLayer", "hideLayer");
		if (mInAnimate) {
			Log.e("Touch3DLayer", "hideLayer  mInAnimate=true");
			return;
		}
		// The callback is stored even when no popup exists, but then no animation starts.
		hideCallback = callback;

		if (popupLayer != null) {
			LayoutParams params = (LayoutParams) popupLayer.getLayoutParams();
			// Starting from the popup's own margins makes the hide animation run back to the icon
			// centre it grew from.
			AnimationSet animationSet = createAnimation(params.leftMargin,
					params.topMargin, 1);
			animationSet.setAnimationListener(new HideLayerAnimationListener(this));
			popupLayer.startAnimation(animationSet);
			Log.e("Touch3DLayer", "hideLayer   set mInAnimate=true");
		}
	}

	public void showLayer(ItemCell cell) {
		Log.e("Touch3DLayer", "showLayer");
		if (mInAnimate) {
			Log.e("Touch3DLayer", "showLayer  mInAnimate=true");
			return;
		}

		this.cell = cell;
		// A copy is taken so that drawing and positioning use a cell that is separate from the
		// caller's instance.
		this.currentCell = new ItemCell(cell);

		backgroundView.setAlpha(0.0f);
		backgroundAlpha = 0;

		prepareShow();
		setVisibility(View.VISIBLE);
		Log.e("Touch3DLayer", "showLayer   set mInAnimate=true");
		setItemCellVisibility(true);

		// The hint shows each time the TOUCH3D_HINT preference is still 0.
		if (PreferenceStore.getInt(getContext(), PrefKeys.TOUCH3D_HINT, 0) == 0) {

			Toast.makeText(getContext(), R.string.change_app_position_hint,
					Toast.LENGTH_SHORT).show();
		}

	}

	public boolean isInAnimate() {
		return mInAnimate;
	}

	public void buildPopup() {
		StatisticHelper.reportEvent("3D_TOUCH_SHOW");
		popupLayer = new LinearLayout(getContext());
		popupLayer.setOrientation(LinearLayout.VERTICAL);

		int titleSeparatorMode = ThemeSettings.getInstance().getDividerStyle();
		// This local value shadows the constant field of the same name, and the item separators
		// follow the theme value.
		int separatorMode = ThemeSettings.getInstance()
				.getSeparatorMode();

		String separatorColor = ThemeSettings.getInstance()
				.getSeparatorColor();
		String bkColor;
		String textColor;
		if (secondaryStyle) {
			bkColor = ThemeSettings.getInstance()
					.getSecondaryBackgroundColor();
			textColor = ThemeSettings.getInstance()
					.getSecondaryTextColor();
		} else {
			bkColor = ThemeSettings.getInstance()
					.getPrimaryBackgroundColor();
			textColor = ThemeSettings.getInstance()
					.getPrimaryTextColor();
		}

		// The radius is scaled from a 1080 px-wide design, multiplying before the integer
		// division. For example, a radius of 30 on a 720 px screen gives 30*720/1080 = 20.
		int cornerRadius = ThemeSettings.getInstance()
				.getCornerRadius()
				* ScreenUtils.getScreenWidth() / 1080;
		float[] outerR = new float[] { cornerRadius, cornerRadius, cornerRadius,
				cornerRadius, cornerRadius, cornerRadius, cornerRadius,
				cornerRadius };
		RoundRectShape rr = new RoundRectShape(outerR, null, null);
		ShapeDrawable drawable = new ShapeDrawable(rr);
		drawable.getPaint().setColor(Color.parseColor(bkColor));
		popupLayer.setBackgroundDrawable(drawable);
		LayoutParams params = new LayoutParams(ScreenUtils.getPopupWidth(),
				LayoutParams.WRAP_CONTENT);
		// A cell in the left half anchors the popup at the icon's left edge. A cell in the right
		// half lines up the popup's right edge with the icon's right edge. For example, left 800,
		// icon 160, popup 600 and offset 40 give 800+160-600+20 = 380.
		if (currentCell.getScreenBounds().left < ScreenUtils.getScreenWidth() / 2) {
			params.leftMargin = currentCell.getScreenBounds().left
					+ ScreenUtils.getPopupOffset() / 2;
		} else {
			params.leftMargin = currentCell.getScreenBounds().left
					+ ScreenUtils.getIconWidth()
					- ScreenUtils.getPopupWidth()
					+ ScreenUtils.getPopupOffset() / 2;
		}
		// Cells above the screen's middle get the popup below them. Otherwise it goes above them,
		// one row height per entry plus one for the title. For example, 4 entries with a title and
		// 120 px rows give a top 600 px above the cell.
		if (currentCell.getScreenBounds().top < ScreenUtils.getScreenHeight() / 2
				- ScreenUtils.getIconHeight() / 2) {
			params.topMargin = currentCell.getScreenBounds().bottom
					- ScreenUtils.getPopupBottomOffset();
		} else if (titleVisible) {
			params.topMargin = currentCell.getScreenBounds().top
					- ScreenUtils.getRowHeight() * (items.size() + 1);
		} else {
			params.topMargin = currentCell.getScreenBounds().top
					- ScreenUtils.getRowHeight() * items.size();
		}
		popupLayer.setLayoutParams(params);

		if (titleVisible) {
			RelativeLayout titleLayout = new RelativeLayout(getContext());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					ScreenUtils.getRowHeight());
			titleLayout.setLayoutParams(layoutParams);

			TextView textView = new TextView(getContext());
			textView.setText(title);
			textView.setTextColor(Color.parseColor(textColor));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			textView.setEllipsize(TextUtils.TruncateAt.END);
			textView.setSingleLine(true);
			RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			// This margin goes on the title row's parameters, not on the text's, so the whole row
			// is inset.
			layoutParams.setMargins(ScreenUtils.getRowHeight() / 5, 0, 0, 0);
			textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			textView.setLayoutParams(textLayoutParams);
			titleLayout.addView(textView);
			popupLayer.addView(titleLayout);

			if (titleSeparatorMode == 1) {
				View separatorView = new View(getContext());

				separatorView.setBackgroundColor(Color
						.parseColor(separatorColor));
				// A 1 px line between the title and the first entry.
				separatorView
						.setLayoutParams(new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT, 1));
				popupLayer.addView(separatorView);
			}
		}

		for (int i = 0; i < items.size(); i++) {

			LinearLayout menuItemLayout = new LinearLayout(getContext());
			menuItemLayout.setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout.LayoutParams menuLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					ScreenUtils.getRowHeight());
			menuItemLayout.setLayoutParams(menuLayoutParams);

			ImageView menuItemImage = new ImageView(getContext());
			menuItemImage.setImageResource(items.get(i).iconId);

			// Entry icons are one third of a row, or two thirds in the secondary style. For
			// example, a 120 px row gives 40 or 80 px.
			int menuItemSize = ScreenUtils.getRowHeight() * 1 / 3;
			if (secondaryStyle) {
				menuItemSize = ScreenUtils.getRowHeight() * 2 / 3;
			}
			LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(
					menuItemSize, menuItemSize);
			imageLayoutParams.setMargins(ScreenUtils.getRowHeight() / 5, 0, 0, 0);
			imageLayoutParams.gravity = Gravity.CENTER_VERTICAL;
			menuItemImage.setLayoutParams(imageLayoutParams);
			menuItemLayout.addView(menuItemImage);

			TextView menuItemText = new TextView(getContext());
			menuItemText.setText(items.get(i).title);
			menuItemText.setTextColor(Color.parseColor(textColor));
			menuItemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			menuItemText.setEllipsize(TextUtils.TruncateAt.END);
			menuItemText.setSingleLine(true);

			LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			textLayoutParams.setMargins(ScreenUtils.getRowHeight() / 5, 0, 0, 0);
			textLayoutParams.gravity = Gravity.CENTER_VERTICAL;
			// Weight 1 lets the text take the remaining width, and it is cut with an ellipsis when
			// too long.
			textLayoutParams.weight = 1.0f;
			menuItemText.setLayoutParams(textLayoutParams);
			menuItemLayout.addView(menuItemText);
			menuItemLayout.setOnClickListener(new MenuItemClickListener(this, items.get(i)));

			popupLayer.addView(menuItemLayout);

			// Separators go only between entries, so n entries get n-1 lines.
			if (separatorMode == 1 && i < items.size() - 1) {
				View separatorView = new View(getContext());

				separatorView.setBackgroundColor(Color
						.parseColor(separatorColor));
				separatorView
						.setLayoutParams(new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT, 1));
				popupLayer.addView(separatorView);
			}
		}

		addView(popupLayer);

		// The show animation starts from the icon centre and ends at the popup's laid-out
		// position.
		AnimationSet animationSet = createAnimation(params.leftMargin,
				params.topMargin, 0);
		animationSet.setAnimationListener(new PopWindowAnimationListener(this));
		popupLayer.startAnimation(animationSet);

	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Created once. The flags turn on anti-aliasing and bitmap filtering for everything this
		// layer draws.
		if (drawFilter == null)
			drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		// The filter is set before the children draw, so they are drawn smoothed too.
		canvas.setDrawFilter(drawFilter);
		super.dispatchDraw(canvas);
		if (itemCellVisible) {
			// Drawn after the children, so the cell copy appears above both the background and the
			// popup.
			Rect cellRect = new Rect(currentCell.getCellRect());
			currentCell.drawInView(canvas, cellRect, true);
		}
	}

	public PageCallback getWorkspace() {
		return workspace;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Every method that uses backgroundView needs this to have run first.
		addBackground();
	}

	public void setBackgroundImage(Drawable drawable) {
		Log.e("Touch3DLayer", "setBackgroundImage");
		backgroundView.setImageDrawable(drawable);
	}

	public void setItemCellVisibility(boolean visibility) {
		itemCellVisible = visibility;
	}

	public void setWorkspace(PageCallback workspace) {
		this.workspace = workspace;
	}
}
