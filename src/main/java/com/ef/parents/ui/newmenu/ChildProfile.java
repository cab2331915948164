package com.ef.parents.ui.newmenu;

import android.net.Uri;

/** One child as the menu and the settings lists show it: id, name and avatar. */
public class ChildProfile {
    private long id;
    private String name;
    private Uri childAvatar = Uri.EMPTY;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Uri getChildAvatar() {
        return childAvatar;
    }

    public void setChildAvatar(String url) {
        this.childAvatar = url == null ? Uri.EMPTY : Uri.parse(url);
    }
}
