package com.syledor.tapatalkpro.ics.slidingMenu;

import android.content.Context;

import com.melvodex.base.config.RebrandingTab;
import com.melvodex.volvocarsclub.R;

import java.io.Serializable;

/**
 * One row of the forum's drawer: a built-in entry (by menu id) or a tab of the forum's rebranding
 * config. A config tab given for a built-in entry (LOGIN, ACCOUNT, SETTINGS) renames it.
 */
public class TabItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public int menuId;
    public String name = "";
    public String value = "";
    public String displayName = "";
    public int iconRes = R.drawable.tab_icon_start;
    public int iconSelected = R.drawable.tab_icon_selected_start;

    public static TabItem getTabItem(Context context, int menuId) {
        return getTabItem(context, menuId, null);
    }

    public static TabItem getTabItem(Context context, int menuId, RebrandingTab tab) {
        TabItem item = new TabItem();
        item.menuId = menuId;
        switch (menuId) {
            case 2002:
                item.displayName = context.getString(R.string.drawer_home_start);
                break;
            case 1026:
                item.displayName = context.getString(R.string.drawer_account_start);
                break;
            case 1027:
                item.displayName = context.getString(R.string.drawer_login_start);
                break;
            case 1028:
                item.displayName = context.getString(R.string.drawer_people_start);
                break;
            case 1029:
                item.displayName = context.getString(R.string.drawer_settings_start);
                break;
            case 1032:
                item.displayName = context.getString(R.string.drawer_logout_start);
                break;
            default:
                break;
        }
        if (tab != null) {
            item.name = tab.getName();
            item.value = tab.getValue();
            if (tab.getDisplayName().length() > 0) {
                item.displayName = tab.getDisplayName();
            } else if (item.displayName.length() == 0) {
                item.displayName = tab.getName();
            }
        }
        return item;
    }

    public int getMenuId() {
        return menuId;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getIconSelected() {
        return iconSelected;
    }
}
