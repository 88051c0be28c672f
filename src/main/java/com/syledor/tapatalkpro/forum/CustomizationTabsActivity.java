/*
 * Lets the user reorder a forum's home tabs by drag and drop and saves the new order on leaving.
 * onCreate looks up the forum from the id extra, reads the tab list passed as a serializable
 * extra, shows a dismissible tip unless its preference says otherwise, and wires a RecyclerView
 * through the drag-drop manager's wrapped adapter. The back key and the Done menu item both route
 * to saveAndExit, which writes the adapter's current order through TabOrderDbHelper, sets a
 * per-forum preference flag to false and finishes the activity.
 */
package com.syledor.tapatalkpro.forum;

import android.content.SharedPreferences;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.syledor.tapatalkpro.view.MelvodexTipView;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.forum.tab.CustomizationTabBean;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;

import app.base2.BaseActivity;
import app.customization.CustomizationTabAdapter;
import app.customization.TabTipDismissListener;
import app.storage.TabOrderDbHelper;
import app.follow2.ThemeUtil;
import app.util.AppUtil;
import app.util.ForumRegistry;
import app.util.DeviceInfo;
import kotlin.reflect.q_2;
import compat.ColorCompat;

public class CustomizationTabsActivity extends BaseActivity {

    public CustomizationTabsActivity self;

    public ArrayList<CustomizationTabBean> tabList;
    public RecyclerViewDragDropManager dragDropManager;
    public RecyclerView.Adapter wrappedAdapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public CustomizationTabAdapter tabsAdapter;
    public LinearLayout searchResultLayout;
    public MelvodexTipView tipView;
    public ActionBar actionBar;
    public ForumStatus forumStatus;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeUtil.applyActivityTheme(this);
        super.onCreate(savedInstanceState);
        self = this;
        // A missing extra gives id 0; forumStatus has to resolve to a forum, because saveAndExit
        // reads forumStatus.melvodexForum without a check.
        int forumId = getIntent().getIntExtra("melvodex_forum_id",0);
        forumStatus = ForumRegistry.Holder.INSTANCE.getForumStatus(forumId);
        // The cast assumes the caller put an ArrayList of CustomizationTabBean; this list becomes
        // the initial order shown.
        tabList = (ArrayList<CustomizationTabBean>) self.getIntent().getSerializableExtra("customtablist");
        setContentView(R.layout.recyclerview_layout);

        searchResultLayout = findViewById(R.id.searchresult_layout);
        recyclerView = findViewById(R.id.recyclerview);
        tipView = findViewById(R.id.tip_view);
        if(AppUtil.isLightTheme(this))
            searchResultLayout.setBackgroundResource(com.melvodex.iap.R.color.gray_e8);
        else
            searchResultLayout.setBackgroundResource(com.melvodex.iap.R.color.dark_bg_color);

        SharedPreferences preferences = DeviceInfo.getPreferences(self);
        // The preference defaults to true, so the tip is visible until something stores false
        // under this key; the close listener is given the same preferences object.
        if (!preferences.getBoolean("show_tip_for_customizationtab", true)) {
            tipView.setVisibility(View.GONE);
        } else {
            tipView.setVisibility(View.VISIBLE);
            tipView.setIcon(ThemeUtil.selectByTheme(self, R.drawable.setting_icon, R.drawable.setting_icon_dark));
            tipView.setMessageText(getString(com.melvodex.iap.R.string.customizationtab_tip_message));
            tipView.setCloseClickListener(new TabTipDismissListener(this, preferences));
        }
        setupToolbar(findViewById(R.id.toolbar));

        actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setTitle(getString(com.melvodex.iap.R.string.customization_tabs));

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        dragDropManager = new RecyclerViewDragDropManager();
        final NinePatchDrawable drawable = (NinePatchDrawable) ColorCompat.getDrawable(self,R.drawable.dragsort_shadow);
        dragDropManager.setDraggingItemShadowDrawable(drawable);
        tabsAdapter = new CustomizationTabAdapter(self);

        // The RecyclerView gets this wrapper rather than tabsAdapter itself, so the drag-drop
        // manager sits between the list and the adapter and can move items while dragging.
        wrappedAdapter = dragDropManager.createWrappedAdapter(tabsAdapter);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(wrappedAdapter);

        dragDropManager.attachRecyclerView(recyclerView);

        // The adapter is filled only after wiring; whatever order the user drags it into is what
        // saveAndExit later reads back with getItems.
        tabsAdapter.addTabs(tabList);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back means leaving this way always saves, the same as tapping Done.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAndExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // 77777 is the id given to the Done item in onPrepareOptionsMenu.
        if (77777 == item.getItemId()) {
            saveAndExit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void saveAndExit(){
        if (tabsAdapter != null) {
            // The items come back in their current, possibly dragged, order, and the forum id as a
            // string keys the saved order.
            ArrayList<CustomizationTabBean> tabBeans = (ArrayList) tabsAdapter.getItems();
            new TabOrderDbHelper(this).saveTabOrder(String.valueOf(forumStatus.melvodexForum.getId()), tabBeans);
            SharedPreferences shref = PreferenceManager.getDefaultSharedPreferences(self);
            // The key is per forum: for forum id 42 it is isshow_home_moretab42.
            final String key = "isshow_home_moretab" + forumStatus.melvodexForum.getId();
            // Have custom tab, remove the "more" icon.
            shref.edit().putBoolean(key, false).apply();
        }
        q_2.J("com.syledor.tapatalkpro.activity|update_hometab");
        finish();
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first keeps repeated menu preparation from stacking a second Done item;
        // SHOW_AS_ACTION_ALWAYS keeps it on the toolbar instead of the overflow menu.
        menu.clear();
        MenuItem menuItem = menu.add(1, 77777, 0, self.getString(com.melvodex.iap.R.string.done).toUpperCase());
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onPrepareOptionsMenu(menu);
    }

}
