/*
 * Represents one configurable tab built from a JSON object, carrying a name, display text, a
 * value, an ordering number and an integer menu id. parse reads each key with an explicit fallback
 * (0, empty text or false), so its strings start non-null. It then derives the menu id from the
 * name and value through the static lookup, and getMenuId repeats that lookup lazily while the
 * stored id is still zero. Java serialization is hand-written so that readObject and writeObject
 * move the eight fields in one fixed order.
 */
package com.melvodex.base.config;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONObject;

import app.util.JsonObjectReader;

public class RebrandingTab implements Serializable {

    /**
     * Kept fixed so tabs serialized earlier still match this class when they are read back.
     */
    private static final long serialVersionUID = -6826433037317940535L;
    private int mTabId;
    private int mRebrandingId;
    private String mName;
    private String mDisplayName;
    private String mValue;
    private int mOrder;
    private boolean mIsDefault;
    private int mMenuId = 0;

    /**
     * Returns null for null input; any other object yields a tab, even when none of the keys are
     * present.
     */
    public static RebrandingTab parse(JSONObject json) {
        if (null == json) return null;

        JsonObjectReader reader = new JsonObjectReader(json);
        RebrandingTab tab = new RebrandingTab();
        tab.setTabId(reader.optInt("id", 0));
        tab.setRebrandingId(reader.optInt("rid", 0));
        tab.setName(reader.optString("name", ""));
        tab.setDisplayName(reader.optString("display_name", ""));
        tab.setValue(reader.optString("value", ""));
        tab.setOrder(reader.optInt("ordering", 0));
        tab.setIsDefault(reader.optBoolean(Boolean.FALSE, "is_default"));
        // Must follow setName and setValue, because the lookup reads both through the getters.
        int menuId = RebrandingTab.getMenuIdForTabName(tab);
        tab.setMenuId(menuId);
        return tab;
    }

    /**
     * Reads fields in exactly the order writeObject writes them; reordering or adding a field in
     * only one of the two misaligns every stored stream.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        mTabId = in.readInt();
        mRebrandingId = in.readInt();
        mName = in.readUTF();
        mDisplayName = in.readUTF();
        mValue = in.readUTF();
        mOrder = in.readInt();
        mIsDefault = in.readBoolean();
        mMenuId = in.readInt();
    }

    /**
     * writeUTF cannot write a null string, so name, display name and value must be non-null here;
     * parse ensures that, while the setters and the six-argument constructor accept whatever they
     * are given.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeInt(mTabId);
        out.writeInt(mRebrandingId);
        out.writeUTF(mName);
        out.writeUTF(mDisplayName);
        out.writeUTF(mValue);
        out.writeInt(mOrder);
        out.writeBoolean(mIsDefault);
        out.writeInt(mMenuId);
    }

    public String getDisplayName() {
        return mDisplayName == null ? "" : mDisplayName;
    }

    public int getMenuId() {
        // Zero means not yet resolved, so the lookup runs again; for a name the lookup does not
        // know, it yields zero again and is repeated on every call.
        if (mMenuId == 0) {
            int menuId = RebrandingTab.getMenuIdForTabName(this);
            mMenuId = menuId;
        }
        return mMenuId;
    }

    public String getName() {
        return mName == null ? "" : mName;
    }

    public int getOrder() {
        return mOrder;
    }

    public int getRebrandingId() {
        return mRebrandingId;
    }

    public int getTabId() {
        return mTabId;
    }

    public String getValue() {
        return mValue == null ? "" : mValue;
    }

    public boolean isDefault() {
        return mIsDefault;
    }

    public void setDisplayName(String mDisplayName) {
        this.mDisplayName = mDisplayName;
    }

    public void setIsDefault(boolean mIsDefault) {
        this.mIsDefault = mIsDefault;
    }

    public void setMenuId(int mMenuId) {
        this.mMenuId = mMenuId;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public void setOrder(int mOrder) {
        this.mOrder = mOrder;
    }

    public void setRebrandingId(int mRebrandingId) {
        this.mRebrandingId = mRebrandingId;
    }

    public void setTabId(int mId) {
        this.mTabId = mId;
    }

    public void setValue(String mValue) {
        this.mValue = mValue;
    }
    
    public RebrandingTab() {
        super();
    }
    /**
     * Leaves the tab id and rebranding id at zero and stores the menu id as given rather than
     * deriving it from the name.
     */
    public RebrandingTab(String mName, String mDisplayName, String mValue,
            int mOrder, boolean mIsDefault, int mMenuId) {
        super();
        this.mName = mName;
        this.mDisplayName = mDisplayName;
        this.mValue = mValue;
        this.mOrder = mOrder;
        this.mIsDefault = mIsDefault;
        this.mMenuId = mMenuId;
    }

    /**
     * Matches the name case-insensitively, so "trending" gives 2002; a null name or one not listed
     * gives 0.
     */
    public static int getMenuIdForTabName(String tabName, String tabValue) {
        int mMenuId = 0;

        if (tabName == null) return 0;

        if (tabName.equalsIgnoreCase("PROFILE")) {
            mMenuId = 1010;
        } else if (tabName.equalsIgnoreCase("TRENDING")) {
            mMenuId = 2002;
        } else if (tabName.equalsIgnoreCase("SUBSCRIBED")) {
            mMenuId = 1019;
        } else if (tabName.equalsIgnoreCase("PARTICIPATED")) {
            mMenuId = 1014;
        } else if (tabName.equalsIgnoreCase("UNREAD")) {
            mMenuId = 1013;
        } else if (tabName.equalsIgnoreCase("TIMELINE")) {
            mMenuId = 1016;
        } else if (tabName.equalsIgnoreCase("BROWSE")) {
            mMenuId = 7003;
        } else if (tabName.equalsIgnoreCase("PEOPLE")) {
            mMenuId = 1028;
        } else if (tabName.equalsIgnoreCase("BLOG")) {
            mMenuId = 1201;
        } else if (tabName.equalsIgnoreCase("LOGIN")) {
            mMenuId = 1027;
        } else if (tabName.equalsIgnoreCase("ACCOUNT")) {
            mMenuId = 1026;
        } else if (tabName.equalsIgnoreCase("SETTINGS")) {
            mMenuId = 1029;
        } else if (tabName.equalsIgnoreCase("CHAT")) {
            mMenuId = 1091;
        } else if (tabName.equalsIgnoreCase("WEB")) {
            // For WEB and SUB-FORUM the id is 2000 plus the value's String hash, e.g. value "a"
            // (hash 97) gives 2097; the int addition wraps on overflow, and a null value gives 0.
            if (tabValue == null) return 0;
            mMenuId = 2000 + tabValue.hashCode();
        } else if (tabName.equalsIgnoreCase("SUB-FORUM")) {
            if (tabValue == null) return 0;
            mMenuId = 2000 + tabValue.hashCode();
        }
        return mMenuId;
    }
    /**
     * Goes through the getters, so a null name or value arrives as empty text; the tab itself must
     * not be null.
     */
    public static int getMenuIdForTabName(RebrandingTab tab) {
        return getMenuIdForTabName(tab.getName(), tab.getValue());
    }
}
