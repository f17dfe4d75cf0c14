package com.garvirio.samajaengine.dataStructures;

/**
 * DrawerAdapter builds the full side menu for DRAWER_LIST and the short About list for ABOUT_LIST.
 */
public enum ListType {
    DRAWER_LIST,
    ABOUT_LIST
}
