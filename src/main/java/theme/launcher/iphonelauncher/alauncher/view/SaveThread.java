/*
 * Worker thread that records one usage entry for the owner's package and activity through
 * UsageRecord, away from the calling thread.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import theme.launcher.iphonelauncher.alauncher.model.UsageRecord;

class SaveThread extends Thread
{
	final ItemCell owner;

	SaveThread(ItemCell owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		UsageRecord.recordUsage(owner.context, owner.info.packageName, owner.info.activityName);
	}
}
