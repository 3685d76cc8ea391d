/*
 * Stand-in for the maker's list view widget (not served by any registry): a plain list view.
 */
package com.hb.common.android.view.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ListView extends android.widget.ListView {

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
