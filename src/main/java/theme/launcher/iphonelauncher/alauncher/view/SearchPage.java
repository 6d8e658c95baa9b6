/*
 * Shows a launcher page that switches between a grid of recently used apps and a search view that
 * lists matching installed apps and offers a web search. onFinishInflate calls initViews, which
 * looks up every child view and attaches the text watcher and click listeners; the other methods
 * depend on those fields. showRecentApps and showSearchContent flip between the two states, and
 * each flip also decides whether the ad view shows. refreshRecentApps builds the grid from stored
 * usage records, and refreshAppList rebuilds the result list from the current search text. Handler
 * messages are sent when the page is entered or hidden, and the row listeners receive each row's
 * ItemInfo through the view tag.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.model.AppManager;
import theme.launcher.iphonelauncher.alauncher.model.ItemInfo;
import theme.launcher.iphonelauncher.alauncher.model.PreferenceStore;
import theme.launcher.iphonelauncher.alauncher.model.UsageRecord;
import theme.launcher.iphonelauncher.alauncher.utils.PrefKeys;
import theme.launcher.iphonelauncher.alauncher.utils.ScreenUtils;
import theme.launcher.iphonelauncher.alauncher.utils.StatisticHelper;

public class SearchPage extends LinearLayout implements View.OnClickListener {

	/**
	 * Tag for the error logs written during the icon fallback.
	 */
	private static String TAG = "SearchPage";

	private View searchContent;
	private TextView webSearchText;
	private GridLayout recentAppGrid;
	private LinearLayout appList;
	private OuterView adView;
	/**
	 * Set only at the end of initViews, after every view field has been looked up.
	 */
	private boolean ready;
	EditText searchText;
    View clearButton;

	/**
	 * Message codes sent to handler: getInSearchPage sends searchPageWhat, and onPageHide sends
	 * hideWhat.
	 */
	int searchPageWhat = 2;
	int hideWhat = 25;
	Handler handler = new SearchPageHandler(this);

	public SearchPage(Context context) {
		super(context);
	}

	public SearchPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	TextWatcher searchWatcher = new SearchPageTextWatcher(this);

	/**
	 * Hides or shows the recent-apps label and grid frame together, then passes the same flag on
	 * to the ad view.
	 */
	private void updateRecentVisibility(boolean hide) {
		if (hide) {
			findViewById(R.id.recent_app_label).setVisibility(View.GONE);
			findViewById(R.id.recent_app_grid_frame).setVisibility(View.GONE);
		} else {
			findViewById(R.id.recent_app_label).setVisibility(View.VISIBLE);
			findViewById(R.id.recent_app_grid_frame).setVisibility(View.VISIBLE);
		}
		updateAdVisibility(hide);
	}

	/**
	 * Showing is conditional, hiding is not: when hide is false but shouldShowAd returns false,
	 * the ad keeps whatever visibility it already had.
	 */
	private void updateAdVisibility(boolean hide) {
		if (hide) {
			adView.setVisibility(View.GONE);
		} else {
			if (shouldShowAd()) {
				adView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Runs from onFinishInflate, so the child views exist. No refresh or show method may run
	 * before this, because they use the fields set here.
	 */
	private void initViews() {
		searchText = (EditText) findViewById(R.id.search_text);
		searchText.addTextChangedListener(searchWatcher);

		// Makes the soft keyboard's action key a Done key.
		searchText.setImeOptions(EditorInfo.IME_ACTION_DONE);

		searchContent = findViewById(R.id.search_content);
		webSearchText = (TextView) findViewById(R.id.web_search_text);

		recentAppGrid = (GridLayout) findViewById(R.id.recent_app_grid);
		appList = (LinearLayout) findViewById(R.id.app_list);

		clearButton = findViewById(R.id.btn_clear);
		clearButton.setOnClickListener(this);

		findViewById(R.id.web_search_bar).setOnClickListener(this);

		// 初始化广告相关
		adView = (OuterView) findViewById(R.id.adOuterView);

		afterInitViews();
		ready = true;
	}

	private void afterInitViews() {

	}

	/**
	 * INVISIBLE rather than GONE keeps the search content's layout space. onPageResume uses this
	 * INVISIBLE state to tell that the recent-apps view is showing.
	 */
	final void showRecentApps() {
		searchContent.setVisibility(View.INVISIBLE);
		updateRecentVisibility(false);
		refreshRecentApps();
	}

	final void showSearchContent() {
		searchContent.setVisibility(View.VISIBLE);
		updateRecentVisibility(true);
	}

	/**
	 * The web search bar's label is what onClick sends as the query, so it must be kept in step
	 * with the typed text.
	 */
	final void syncSearchText() {
		webSearchText.setText(searchText.getText().toString());
	}

	/**
	 * 更新最近使用的APP
	 */
	void refreshRecentApps() {
		// Old cells are cleared first so that repeated refreshes don't stack duplicates.
		recentAppGrid.removeAllViews();

		// Asks for at most 4 records. Records whose app AppManager can no longer find are dropped
		// below, so the grid may end up with fewer cells.
		List<UsageRecord> records = UsageRecord.loadRecent(getContext(), 4);
		if (records == null || records.size() == 0) {
			updateRecentVisibility(true);
			return;
		}

		List<ItemInfo> items = new ArrayList<ItemInfo>();
		for (int i = 0; i < records.size(); ++i) {
			UsageRecord record = records.get(i);
			ItemInfo info = AppManager.getInstance().findItem(
					record.packageName, record.activityName);
			if (info != null)
				items.add(info);
		}

		// Example: four records that all point to uninstalled apps leave items empty, and the
		// whole section is hidden.
		if (items.size() == 0) {
			updateRecentVisibility(true);
			return;
		}
		updateRecentVisibility(false);

		// Each cell gets an equal share of the grid width, e.g. 1080 px over 4 columns gives 270
		// px. getWidth() is 0 until the grid has been laid out; the page's inner width, which the
		// grid fills, stands in for it until then.
		int gridWidth = recentAppGrid.getWidth() > 0 ? recentAppGrid.getWidth()
				: getWidth() - getPaddingLeft() - getPaddingRight();
		int columnWidth = gridWidth
				/ recentAppGrid.getColumnCount();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < items.size(); ++i) {
			ItemInfo item = items.get(i);
			View view = inflater.inflate(R.layout.app_grid_item, null);
			SafeImageView icon = (SafeImageView) view.findViewById(R.id.icon);
			TextView textView = (TextView) view.findViewById(R.id.title);
			// Icon fallback order: the bitmap cached on the item, then the stored icon, then a
			// freshly generated one.
			Bitmap map = item.icon;
			if (map == null) {
				Log.e(TAG, "updateRecentlyUsedApps  get stored icon");
				map = ItemInfo.loadIcon(getContext(), item);
			}

			if (map == null) {
				Log.e(TAG, "updateRecentlyUsedApps  generate new icon");
				map = AppManager.getInstance().createIcon(item);
			}
			icon.setImageBitmap(map);
			textView.setText(item.title);
			// The tag carries the ItemInfo that recentAppClickListener acts on.
			icon.setTag(item);
			icon.setOnClickListener(recentAppClickListener);

			ViewGroup.LayoutParams iconLayoutParams = icon.getLayoutParams();
			iconLayoutParams.width = ScreenUtils.getIconWidth();
			iconLayoutParams.height = ScreenUtils.getIconHeight();

			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					columnWidth, LayoutParams.WRAP_CONTENT);

			GridLayout.LayoutParams gplayoutParams = new GridLayout.LayoutParams(
					layoutParams);
			// Each cell is exactly one column wide, so the grid's columns line up evenly.
			gplayoutParams.bottomMargin = 10;
			recentAppGrid.addView(view, gplayoutParams);
		}
	}

	/**
	 * 更新搜索出的APP
	 */
	final void refreshAppList() {
		// The list is rebuilt from scratch on every call with the current search text.
		appList.removeAllViews();

		List<ItemInfo> items = AppManager.getInstance().search(
				searchText.getText().toString());
		// A null result returns early and leaves the label and frame visibility as they were. An
		// empty list hides them instead.
		if (items == null) {
			return;
		}

		if (items.size() == 0) {
			findViewById(R.id.app_search_label).setVisibility(View.INVISIBLE);
			findViewById(R.id.app_grid_frame).setVisibility(View.INVISIBLE);
			return;
		}
		findViewById(R.id.app_search_label).setVisibility(View.VISIBLE);
		findViewById(R.id.app_grid_frame).setVisibility(View.VISIBLE);

		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < items.size(); ++i) {
			ItemInfo item = items.get(i);
			View view = inflater.inflate(R.layout.app_list_item, null);
			SafeImageView icon = (SafeImageView) view.findViewById(R.id.icon);
			TextView textView = (TextView) view.findViewById(R.id.title);
			// add 删除按钮
			View deleteButton = view.findViewById(R.id.delete_btn);
			deleteButton.setOnClickListener(deleteClickListener);
			// The delete and info buttons each carry the row's ItemInfo for their listeners.
			deleteButton.setTag(item);

            View infoButton = view.findViewById(R.id.info_btn);
            infoButton.setOnClickListener(infoClickListener);
            infoButton.setTag(item);
			// 系统应用随便没有图标右上角的，但是可以通过info来删除
			if (item.type == ItemInfo.TYPE_BOOST || item.type == ItemInfo.TYPE_SETTINGS) {
				// Boost and settings entries lose both buttons with INVISIBLE, which keeps the row
				// height. System apps lose only the delete button, with GONE.
				deleteButton.setVisibility(View.INVISIBLE);
                infoButton.setVisibility(View.INVISIBLE);
			} else {
				if (item.isSystem == 1) {
					deleteButton.setVisibility(View.GONE);
				}
			}

			Bitmap map = item.icon;
			if (map == null) {
				Log.e(TAG, "updateRecentlyUsedApps  get stored icon");
				map = ItemInfo.loadIcon(getContext(), item);
			}

			if (map == null) {
				Log.e(TAG, "updateRecentlyUsedApps  generate new icon");
				map = AppManager.getInstance().createIcon(item);
			}
			icon.setImageBitmap(map);
			textView.setText(item.title);
			// The whole row is the launch target, while the recent grid uses only the icon.
			view.setTag(item);
			view.setOnClickListener(appClickListener);

			ViewGroup.LayoutParams iconLayoutParams = icon.getLayoutParams();
			iconLayoutParams.width = ScreenUtils.getIconWidth();
			iconLayoutParams.height = ScreenUtils.getIconHeight();

			// A 1 px divider goes before every row except the first. For example, 3 matches add 5
			// children: row, line, row, line, row.
			if (appList.getChildCount() > 0) {
				LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 1);
				View line = new View(getContext());
				line.setBackgroundColor(Color.rgb(150, 150, 150));
				appList.addView(line, lineLayoutParams);
			}

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = 10;
			layoutParams.bottomMargin = 10;
			appList.addView(view, layoutParams);
		}
	}

	View.OnClickListener recentAppClickListener = new SearchPageItemClickListener(this);

	View.OnClickListener deleteClickListener = new SearchUninstallListener(this);

    View.OnClickListener infoClickListener = new InfoClickListener(this);

	View.OnClickListener appClickListener = new SearchLaunchListener(this);

	/**
	 * True when some activity accepts ACTION_WEB_SEARCH as a default handler, which decides which
	 * action onClick uses.
	 */
	private boolean hasWebSearch() {
		Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
		ResolveInfo resolveInfo = getContext().getPackageManager()
				.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
		return resolveInfo != null;
	}

	private void hideKeyboard() {
		  InputMethodManager imm = (InputMethodManager) getContext()
				  .getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only when the input method is active, using this view's window token.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(getWindowToken(), 0);
		}
	}

	/**
	 * Returns true unless a stored last-click date equals today's date and the click count is 0.
	 * For example, today with count 0 gives false, today with count 2 gives true, and any other
	 * day gives true.
	 */
	private boolean shouldShowAd() {
		long currentTimeStamp = System.currentTimeMillis();
		boolean shouldShowAd = true;
		// Today is formatted as yyyy-MM-dd in the default time zone, and the match against the
		// stored string is exact.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		String today = sdf.format(new Date(currentTimeStamp));
		String lastClickDate = PreferenceStore.getString(getContext(),
				"ad_banner_last_click_time", null);

		if (lastClickDate != null) {
			int adClickCount = PreferenceStore.getInt(getContext(),
					PrefKeys.AD_CLICK_COUNT, 0);
			shouldShowAd = !(today.equals(lastClickDate) && adClickCount == 0);
		}

		return shouldShowAd;
	}

	public void onPageShow() {

	}

	/**
	 * When search results were showing, sends hideWhat and falls back to recent apps. The ad's
	 * visibility is then set both ways, unlike in updateAdVisibility.
	 */
	public void onPageHide() {

		if (searchContent.getVisibility() == View.VISIBLE) {
			handler.sendEmptyMessage(hideWhat);
			showRecentApps();
		}
		if (shouldShowAd()) {
			adView.setVisibility(View.VISIBLE);
		} else {
			adView.setVisibility(View.GONE);
		}
	}

	public void onPageResume() {
		// Only reloads while searchContent is INVISIBLE, the state showRecentApps leaves
		// behind.
		if (searchContent.getVisibility() == View.INVISIBLE) {
			refreshRecentApps();
		}
	}

	public void onPageStart() {

	}

	public void onPageStop() {

	}

	public void onPageDestroy() {

	}

	public void getInSearchPage() {
		handler.sendEmptyMessage(searchPageWhat);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Prefers ACTION_WEB_SEARCH when a handler exists and otherwise falls back to
		// ACTION_SEARCH. Either way, the query extra comes from the web search bar's label.
		if (id == R.id.web_search_bar) {
			StatisticHelper.reportEvent("GOOGLE_SEARCH");
			Intent intent = new Intent();
			if (hasWebSearch()) {
				intent.setAction(Intent.ACTION_WEB_SEARCH);
			} else {
				intent.setAction(Intent.ACTION_SEARCH);
			}
			intent.putExtra(SearchManager.QUERY, webSearchText.getText()
					.toString());
			try {
				getContext().startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// No app on the device handles a search.
				e.printStackTrace();
			}
		} else if (id == R.id.btn_clear) {
			hideKeyboard();
			// Emptying the text also fires searchWatcher.
			searchText.setText("");
		}

	}
}
