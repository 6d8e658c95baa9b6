package theme.launcher.iphonelauncher.alauncher.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchPageTextWatcher implements TextWatcher
{
	final SearchPage searchPage;

	SearchPageTextWatcher(SearchPage searchPage)
	{
		this.searchPage = searchPage;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Empty text hides the clear button and shows the recent apps. Any other text syncs it,
		// refreshes the app list, shows the search content and the clear button.
		int length = s.toString().length();
		
		if(length == 0)
		{
			searchPage.clearButton.setVisibility(View.INVISIBLE);
			searchPage.showRecentApps();
			return;
		}
		
		searchPage.syncSearchText();
		searchPage.refreshAppList();
		searchPage.showSearchContent();
		searchPage.clearButton.setVisibility(View.VISIBLE);
	}
}
