/*
 * Callbacks for tab selection and unselection and for unread counts, either in total or for one
 * tab.
 */
package app.notification;

public interface NotificationTabListener {

	public void onUnreadCountChanged(int count);

	public void onTabSelected(int tab);

	public void onTabUnselected(int tab);

	public void onUnreadCountsChanged(int tab, int count);

}
