/*
 * Holds one tab's id, name, type and two visibility flags, one set locally and one from the
 * server. Serialization is custom: writeObject and readObject exchange the id, the name, the local
 * flag and the server flag in that same order. Equality compares tab ids only.
 */
package com.melvodex.base.forum.tab;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * CustomizationTab Bean class
 *   <p> This class records the information Tabs which are customizable by the
 *   user
 */
public class CustomizationTabBean implements Serializable{
    private static final long serialVersionUID = 5695117500863750108L;
    
    /**
     * Set from the constructor's show argument; isShowByServer has no constructor argument and
     * starts false.
     */
    private boolean isShowByLocal = false;
    private boolean isShowByServer = false;
    private int tabId = 0;
    private String tabName;
    /**
     * Not written by writeObject, so a deserialized bean has it null and getTabType returns an
     * empty string.
     */
    private String mType;
    
    public CustomizationTabBean(int tabId, String tabName, boolean show){
        this.tabId = tabId;
        this.tabName = tabName;
        this.isShowByLocal = show;
    }
    
    /**
     * Reads fields in exactly the order writeObject writes them; changing one order without the
     * other shifts every value read after the change.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try{
            tabId = in.readInt();
            tabName = (String) in.readObject();
            isShowByLocal = in.readBoolean();
            isShowByServer = in.readBoolean();
        }catch(Exception e){
        }
    }
    
    private void writeObject(ObjectOutputStream out) throws IOException{
        try{
            out.writeInt(tabId);
            out.writeObject(tabName);
            out.writeBoolean(isShowByLocal);
            out.writeBoolean(isShowByServer);
        }catch(Exception e){
        }
    }

    /**
     * Only tabId counts: (3, "Hot", true) equals (3, "New", false), whatever the names and flags.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(!(o instanceof CustomizationTabBean)) return false;
        CustomizationTabBean other = (CustomizationTabBean)o;
        return !(this.tabId != other.getTabId());
    }

    public int getTabId() {
        return tabId;
    }

    public String getTabName() {
        return tabName;
    }

    public String getTabType(){
        // Never returns null; an unset type reads as "".
        return mType != null ? mType : "";
    }

    public boolean isShowByLocal() {
        return isShowByLocal;
    }

    public boolean isShowByServer() {
        return isShowByServer;
    }

    public void setIsShowByLocal(boolean isShowByLocal) {
        this.isShowByLocal = isShowByLocal;
    }
    
    public void setIsShowByServer (boolean isEnabled) {
        this.isShowByServer = isEnabled;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTabType(String type){
        this.mType = type;
    }
}
