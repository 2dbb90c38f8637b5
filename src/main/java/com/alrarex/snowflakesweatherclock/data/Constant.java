/*
 * Shared constants: the widget type codes, the editor's location request code and the ordered
 * theme and font lists.
 */
package com.alrarex.snowflakesweatherclock.data;

import com.alrarex.snowflakesweatherclock.R;

public class Constant {
    /** Intent extra of ActivityThemes: which widget type is edited. */
    public static final String WIDGET_BTN_THEME_TYPE = "widget_btn_theme_type";
    /**
     * These values also end every saved preference key, so changing them loses choices already
     * saved.
     */
    public static final int WIDGET_BTN_THEME_SMALL = 0;
    public static final int WIDGET_BTN_THEME_LARGE = 1;

    public static final int REQUEST_CODE_LOCATION = 1;

    /** Background themes of each widget type; the first one is the default. */
    public static final Integer[] WIDGET_THEMES_LARGE = {
            R.drawable.widget_blanco, R.drawable.widget_1, R.drawable.widget_2, R.drawable.widget_3};
    /**
     * Saved choices are indexes into these lists, so reordering or removing an entry changes which
     * item existing widgets show.
     */
    public static final Integer[] WIDGET_THEMES_SMALL = {
            R.drawable.widget_s_blanco, R.drawable.widget_s_1, R.drawable.widget_s_2, R.drawable.widget_s_3};

    /** Widget fonts in the assets; the first one is the default. */
    public static final String[] FONTS = {
            "fonts/sans.ttf", "fonts/serif.ttf", "fonts/mono.ttf"};
}
