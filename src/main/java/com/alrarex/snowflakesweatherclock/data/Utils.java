/*
 * Persists each widget type's theme index, font index and font colour in one private
 * SharedPreferences file. Every key is a prefix plus the type number, so the two types never share
 * a value. Getters fall back to theme 0, font 0 and white.
 */
package com.alrarex.snowflakesweatherclock.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * The choices saved for each widget type: background theme, font and font colour. Themes and
 * fonts are saved as indexes into Constant's lists.
 */
public class Utils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("MyAwesomeSharedPreferences", Context.MODE_PRIVATE);
    }

    private static int get(Context context, String key, int widgetType, int defaultValue) {
        // For example, the large type's theme is stored under "widget_theme_1" and the small
        // type's under "widget_theme_0".
        return prefs(context).getInt(key + widgetType, defaultValue);
    }

    private static void set(Context context, String key, int widgetType, int value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        prefs(context).edit().putInt(key + widgetType, value).apply();
    }

    public static int getDefaultWidgetFontColor() {
        return Color.WHITE;
    }

    public static int getChosenWidgetFontColor(Context context, int widgetType) {
        return get(context, "widget_font_color_", widgetType, getDefaultWidgetFontColor());
    }

    public static int getChosenLargeWidgetFontColor(Context context) {
        return getChosenWidgetFontColor(context, Constant.WIDGET_BTN_THEME_LARGE);
    }

    public static int getChosenSmallWidgetFontColor(Context context) {
        return getChosenWidgetFontColor(context, Constant.WIDGET_BTN_THEME_SMALL);
    }

    public static void setChosenLargeWidgetFontColor(Context context, int color) {
        set(context, "widget_font_color_", Constant.WIDGET_BTN_THEME_LARGE, color);
    }

    public static void setChosenSmallWidgetFontColor(Context context, int color) {
        set(context, "widget_font_color_", Constant.WIDGET_BTN_THEME_SMALL, color);
    }

    public static int getChosenWidgetTheme(Context context, int widgetType) {
        // No range check is made here; callers index Constant's arrays with the result, so only
        // positions from those lists belong in these keys.
        return get(context, "widget_theme_", widgetType, 0);
    }

    public static void setChosenWidgetTheme(Context context, int widgetType, int theme) {
        set(context, "widget_theme_", widgetType, theme);
    }

    public static int getChosenWidgetFont(Context context, int widgetType) {
        return get(context, "widget_font_", widgetType, 0);
    }

    public static void setChosenWidgetFont(Context context, int widgetType, int font) {
        set(context, "widget_font_", widgetType, font);
    }
}
