package com.syledor.tapatalkpro.ui;

import java.util.ArrayList;

/**
 * One titled group of a sectioned list: its title and its rows.
 */
public class GroupBean {

    private String title;
    private ArrayList<Object> childrenList = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Object> getChildrenList() {
        return childrenList;
    }
}
