/*
 * Contract that item cells and pages use to talk to their host container. It reports item events
 * such as clicks, launches, moves, selection and page add or removal, and answers state queries
 * such as shaking, editing and busy.
 */
package theme.launcher.iphonelauncher.alauncher.view;

public interface PageCallback
{
    public void setIn3DTouchMode(boolean value);
    public void setFocusPage(ItemCell item);
    public boolean isShaking();
    public void onPageMoved(ItemCell item);
    public void setSelectedItem(ItemCell item);
    public void onAppLaunched(int position, String appName);
    public void onPageShown();
    public void removePage(ItemCell item);
    public void addPage(ItemCell item);
    public boolean isEditing();
    public boolean isBusy();
    public void onItemClicked(BoostView view);
    public void refresh();
}
