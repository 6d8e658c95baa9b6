package theme.launcher.iphonelauncher.alauncher.activity;

/**
 * Called with the zero-based position of the row the user picked.
 */
public interface OnOptionSelectedListener
{
	public void onOptionSelected(int position);
}
