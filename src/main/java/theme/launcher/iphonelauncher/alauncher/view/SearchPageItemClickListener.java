/*
 * Click handler for search results whose tag is an ItemInfo. It reports a statistics event and
 * starts that app's activity by explicit component. FLAG_ACTIVITY_NEW_TASK is needed because the
 * view's context may not be an Activity. Views without a tag are ignored.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.content.Intent;
import android.view.View;

import theme.launcher.iphonelauncher.alauncher.model.ItemInfo;
import theme.launcher.iphonelauncher.alauncher.utils.StatisticHelper;

class SearchPageItemClickListener implements View.OnClickListener
{
	final SearchPage searchPage;

	SearchPageItemClickListener(SearchPage searchPage)
	{
		this.searchPage = searchPage;
	}

	@Override
	public void onClick(View v)
	{
		ItemInfo item = (ItemInfo)v.getTag();
		
		if(item != null)
		{
			StatisticHelper.reportEvent("RECENT_APP_CLICK");
			
			Intent intent = new Intent();
			intent.setClassName(item.packageName, item.activityName);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			if(intent != null)
			{
				searchPage.getContext().startActivity(intent);
			}
		}
	}
}
