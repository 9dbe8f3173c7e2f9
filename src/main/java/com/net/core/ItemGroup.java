/*
 * Holds a title and a list of GroupItem values; setItems stores the given list reference and
 * getItems hands back that same reference.
 */
package com.net.core;

import java.util.ArrayList;

public class ItemGroup {
    private String title;
    private ArrayList<GroupItem> items;

    public ArrayList<GroupItem> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(ArrayList<GroupItem> items) {
        this.items = items;
    }
}
