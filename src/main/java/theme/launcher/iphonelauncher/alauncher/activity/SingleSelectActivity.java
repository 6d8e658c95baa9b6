/*
 * Shows a one-choice option screen whose content comes from static fields rather than intent
 * extras. Each start method writes every field before calling startActivity, so onCreate can read
 * them. Fields that a variant does not take are reset to null, so values from an earlier launch
 * never carry into the next. The list is drawn by SingleSelectAdapter, and
 * SingleSelectClickListener is built for row clicks; both are given this activity. Because the
 * state is static, only one configuration exists at a time, and a later start call overwrites the
 * one an open screen uses.
 */
package theme.launcher.iphonelauncher.alauncher.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.ilauncher.AnalyticsHelper;

public class SingleSelectActivity extends BaseActivity implements
		View.OnClickListener {

	LayoutInflater inflater;
	private TextView descriptionView;
	static int selectedIndex;// selected option index
	private static String title;
	private static String description;
	static OnOptionSelectedListener callback;
	static String[] items;// texts for each options
	static String[] subtitles;// subtitles for each options
	static int[] intValues;// integer values for each options
	private SingleSelectAdapter optionAdapter;
	private ListView listView;

	/**
	 * Sets items with no subtitles or int values and slides in from the right. ctx must be an
	 * Activity, since it is cast to one for the transition.
	 */
	public static void start(Context ctx, String title, String description,
			String[] items, int selectedIndex,
			OnOptionSelectedListener callback) {
		SingleSelectActivity.title = title;
		SingleSelectActivity.intValues = null;
		SingleSelectActivity.description = description;
		SingleSelectActivity.items = items;
		SingleSelectActivity.subtitles = null;
		SingleSelectActivity.selectedIndex = selectedIndex;
		SingleSelectActivity.callback = callback;
		Intent starter = new Intent(ctx, SingleSelectActivity.class);
		ctx.startActivity(starter);
		((Activity) ctx).overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}

    /**
     * Same as start but without the transition, so any Context works here.
     */
    public static void startWithoutAnimation(Context ctx, String title, String description,
                                  String[] items, int selectedIndex,
                                  OnOptionSelectedListener callback) {
        SingleSelectActivity.title = title;
        SingleSelectActivity.intValues = null;
        SingleSelectActivity.description = description;
        SingleSelectActivity.items = items;
        SingleSelectActivity.subtitles = null;
        SingleSelectActivity.selectedIndex = selectedIndex;
        SingleSelectActivity.callback = callback;
        Intent starter = new Intent(ctx, SingleSelectActivity.class);
        ctx.startActivity(starter);
    }

    /**
     * Like start, but stores intValues alongside items and clears subtitles. ctx must again be an
     * Activity.
     */
    public static void startWithIntValues(Context ctx, String title,
			String description, String[] items, int[] intValues, int selectedIndex,
			OnOptionSelectedListener callback) {
		SingleSelectActivity.title = title;
		SingleSelectActivity.intValues = intValues;
		SingleSelectActivity.description = description;
		SingleSelectActivity.items = items;
		SingleSelectActivity.subtitles = null;
		SingleSelectActivity.selectedIndex = selectedIndex;
		SingleSelectActivity.callback = callback;
		Intent starter = new Intent(ctx, SingleSelectActivity.class);
		ctx.startActivity(starter);
		((Activity) ctx).overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}

	/**
	 * Like start, but stores a subtitles array alongside items and clears intValues. ctx must be
	 * an Activity.
	 */
	public static void startWithSubtitles(Context ctx, String title,
			String description, String[] items, String[] subtitles,
			int selectedIndex, OnOptionSelectedListener callback) {
		SingleSelectActivity.title = title;
		SingleSelectActivity.intValues = null;
		SingleSelectActivity.description = description;
		SingleSelectActivity.items = items;
		SingleSelectActivity.subtitles = subtitles;
		SingleSelectActivity.selectedIndex = selectedIndex;
		SingleSelectActivity.callback = callback;
		Intent starter = new Intent(ctx, SingleSelectActivity.class);
		ctx.startActivity(starter);
		((Activity) ctx).overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}

	SingleSelectViewHolder selectedHolder;

	private void initViews() {

		TextView titleView = (TextView) findViewById(R.id.title);
		// title is null if no start method ran in this process, for example after the process is
		// recreated. TextView then shows empty text.
		titleView.setText(title);

		descriptionView = (TextView) findViewById(R.id.description);

		// Without a description, the view keeps whatever visibility the layout gives it.
		if (description != null) {
			descriptionView.setText(description);
			descriptionView.setVisibility(View.VISIBLE);
		}

		findViewById(R.id.back_btn).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.list);
		optionAdapter = new SingleSelectAdapter(this);
		listView.setAdapter(optionAdapter);
		inflater = LayoutInflater.from(this);
	}

	@Override
	public void onBackPressed() {
		// The back key and the back button both close the screen with the same reverse slide.
		finish();
		overridePendingTransition(R.anim.slide_int_left, R.anim.slide_out_right);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.single_select_activity);
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A closed screen lets go of the caller's listener; a recreated one still needs it.
		if (isFinishing())
			callback = null;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			overridePendingTransition(R.anim.slide_int_left,
					R.anim.slide_out_right);
			break;
		}
	}

	View.OnClickListener clickListener = new SingleSelectClickListener(this);

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.onResume(this);
	}

}
