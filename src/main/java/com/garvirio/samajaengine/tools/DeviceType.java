/*
 * Three device classes: a phone and two tablet sizes.
 */
package com.garvirio.samajaengine.tools;

public enum DeviceType {
    PHONE, TABLET_7, TABLET_10
}
