/*
 * Autocomplete field whose suggestion threshold comes from a shared constant; both constructors
 * set it after the super call, so views inflated from layout and views built in code behave alike.
 * The no-argument setText empties the field.
 */
package com.garvirio.samajaengine.views;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

import com.garvirio.samajaengine.Consts;

/**
 * The search action's view; suggestions start at Consts.SEARCH_TEXT_THRESHOLD characters.
 */
public class CustomAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public CustomAutoCompleteTextView(Context context) {
        super(context);
        setThreshold(Consts.SEARCH_TEXT_THRESHOLD);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setThreshold(Consts.SEARCH_TEXT_THRESHOLD);
    }

    /**
     * Clears the text.
     */
    public void setText() {
        setText("");
    }
}
