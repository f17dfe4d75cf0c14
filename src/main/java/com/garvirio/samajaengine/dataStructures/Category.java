package com.garvirio.samajaengine.dataStructures;

/**
 * Which facts the pager shows; stored by name in SamajaApplication.
 */
public enum Category {
    ALL,
    FAVORITE,
    UNREAD,
    READ,
    LAST_FACT
}
