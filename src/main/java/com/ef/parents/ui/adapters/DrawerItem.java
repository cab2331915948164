package com.ef.parents.ui.adapters;

/** One row of the navigation drawer: a linked child account with its id and photo. */
public class DrawerItem {
    private final String title;
    private final long id;
    private final String image;

    public DrawerItem(String title, int position, long id, String image) {
        this.title = title;
        this.id = id;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }
}
