/*
 * Message handler for the search page. The add code does nothing here; the hide code drops any
 * further queued hide messages and clears the search text. Other codes are ignored.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.os.Handler;
import android.os.Message;

class SearchPageHandler extends Handler
{
	final SearchPage searchPage;

	SearchPageHandler(SearchPage searchPage)
	{
		this.searchPage = searchPage;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		
		int addWhat = searchPage.searchPageWhat;
		int removeWhat = searchPage.hideWhat;
		
		if(msg.what != addWhat)
		{
			if(msg.what == removeWhat)
			{
				searchPage.handler.removeMessages(removeWhat);
				searchPage.searchText.setText("");
			}
		}
	}
}
