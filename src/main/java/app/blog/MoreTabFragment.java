/*
 * Shows the forum's customization tabs in a list whose adapter hides the move handles. The tabs
 * field is not filled here and must be assigned before onActivityCreated runs. The adapter is
 * given the forum id from the hosting activity's forumStatus, then the tabs, then a tip row placed
 * above them and a confirm row placed after them, and is refreshed once.
 */
package app.blog;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.click.EntryBaseFragment;
import app.customization.CustomizationTabAdapter;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.util.CustomizeLinearLayoutManager;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.forum.tab.CustomizationTabBean;
import com.melvodex.iap.R;

import java.util.ArrayList;

@Deprecated
public class MoreTabFragment extends EntryBaseFragment {
	public ArrayList<CustomizationTabBean> tabs;
	public RecyclerView recyclerView;
	public SlidingMenuActivity activity;

	public CustomizationTabAdapter adapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host must be a SlidingMenuActivity, otherwise this cast throws ClassCastException.
		activity = (SlidingMenuActivity) getActivity();
		CustomizeLinearLayoutManager linearLayoutManager = new CustomizeLinearLayoutManager();
		recyclerView.setLayoutManager(linearLayoutManager);
		adapter = new CustomizationTabAdapter(activity);
		adapter.showMoveHandle = false;
		ForumStatus forumStatus = activity.forumStatus;
		// Without a forumStatus the adapter's forumId keeps whatever value it starts with.
		if (forumStatus != null) {
			adapter.forumId = forumStatus.getForumId();
		}
		recyclerView.setAdapter(adapter);
		// Order matters: the tabs go in first, the insert at index 0 then puts the tip above them
		// and the append puts confirm last, so tabs A and B give tip, A, B, confirm.
		adapter.addTabs(tabs);
		adapter.getItems().add(0, "tip_message");
		adapter.getItems().add("confirm_button");
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (recyclerView != null) {
			// The padding is read again so it follows the resource value for the new
			// configuration.
			int padding = (int) getResources().getDimension(R.dimen.activity_lone_horizontal_margin);
			recyclerView.setPadding(padding, 0, padding, 0);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the list is found here; all setup waits for onActivityCreated.
		View view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.home_moretab_layout,container, false);
		recyclerView = view.findViewById(com.melvodex.volvocarsclub.R.id.home_moretab_recyclerview);
		return view;
	}
}
