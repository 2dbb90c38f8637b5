/*
 * Reuses the large panel's logic unchanged and only switches the widget type before any view is
 * created.
 */
package com.alrarex.snowflakesweatherclock.activities;

import com.alrarex.snowflakesweatherclock.data.Constant;

/**
 * Widget theme panel of the small widget.
 */
public class FragmentSmallWidget extends FragmentLargeWidget {

    public FragmentSmallWidget() {
        widget_type = Constant.WIDGET_BTN_THEME_SMALL;
    }
}
