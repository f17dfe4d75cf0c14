package com.garvirio.samajaengine.dataStructures;

/**
 * One entry of the DrawerAdapter list: its title, the action run on tap, whether a separator is
 * shown and the icon.
 */
public class ListItem {

    public final String title;
    public final Runnable runnable;
    public final boolean hasSeperator;
    public final int imageRes;

    public ListItem(String title, Runnable runnable, boolean hasSeperator, int imageRes) {
        this.title = title;
        this.runnable = runnable;
        this.hasSeperator = hasSeperator;
        this.imageRes = imageRes;
    }
}
