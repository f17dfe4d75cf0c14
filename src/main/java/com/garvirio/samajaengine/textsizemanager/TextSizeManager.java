/*
 * Contract for reading and changing the font size and for registering change listeners; BIG_FONT
 * is 1, and NORMAL_FONT is 2 and the default.
 */
package com.garvirio.samajaengine.textsizemanager;

public interface TextSizeManager {
    int NORMAL_FONT = 2;

    void changeFont(int fontSize);

    int BIG_FONT = 1;
    int getCurrentFontSize();
    String FONT_SIZE = "fontSize";
    int DEFAULT_FONT_SIZE = NORMAL_FONT;

    void setFontChangeListener(OnFontChangeListener listener);

	void removeFontChangeListener(OnFontChangeListener listener);
}
