/*
 * Renders like the large provider, switched to the small type's layout, themes and saved choices.
 */
package com.alrarex.snowflakesweatherclock.widget;

import com.alrarex.snowflakesweatherclock.data.Constant;

/**
 * Small home-screen clock.
 */
public class MyWidgetProviderSmall extends MyWidgetProviderLarge {

    public MyWidgetProviderSmall() {
        widget_type = Constant.WIDGET_BTN_THEME_SMALL;
    }
}
