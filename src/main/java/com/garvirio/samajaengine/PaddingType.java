package com.garvirio.samajaengine;

/**
 * Where a padding is applied: a standalone view or the fact list on a tablet or a phone.
 */
public enum PaddingType {
    NONE, LIST_VIEW_TABLET, LIST_VIEW_PHONE
}
