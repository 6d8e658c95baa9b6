package theme.launcher.iphonelauncher.alauncher.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens an image picker; the picture comes back in onActivityResult.
 */
class LocalPicClickListener implements View.OnClickListener
{
	final EditIconActivity activity;

	LocalPicClickListener(EditIconActivity act)
	{
		super();
		activity = act;
	}

	@Override
	public void onClick(View view)
	{
		activity.chooserDialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 1);
	}
}
