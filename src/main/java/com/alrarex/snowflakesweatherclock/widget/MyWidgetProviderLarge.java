/*
 * Renders every placed clock widget of one type. It reads that type's saved theme, font and colour
 * and formats the current time and date. Each text is drawn as a bitmap through
 * ActivityThemes.createBitmapFromText, and one RemoteViews is pushed to all ids. The time shown is
 * fixed at the moment of this update.
 */
package com.alrarex.snowflakesweatherclock.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import com.alrarex.snowflakesweatherclock.R;
import com.alrarex.snowflakesweatherclock.activities.ActivityThemes;
import com.alrarex.snowflakesweatherclock.data.Constant;
import com.alrarex.snowflakesweatherclock.data.Utils;

import java.util.Date;

/**
 * Large home-screen clock: each placed widget shows the theme chosen for its type, with the time
 * and date drawn in the chosen font and colour. MyWidgetProviderSmall is the same for the small
 * type.
 */
public class MyWidgetProviderLarge extends AppWidgetProvider {
    /**
     * The field initializer runs before a subclass constructor body, so MyWidgetProviderSmall's
     * assignment wins for small widgets.
     */
    int widget_type = Constant.WIDGET_BTN_THEME_LARGE;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        boolean large = widget_type == Constant.WIDGET_BTN_THEME_LARGE;
        Integer[] themes = large ? Constant.WIDGET_THEMES_LARGE : Constant.WIDGET_THEMES_SMALL;
        int color = Utils.getChosenWidgetFontColor(context, widget_type);
        // The saved font index is used directly as a position in Constant.FONTS.
        String font = Constant.FONTS[Utils.getChosenWidgetFont(context, widget_type)];
        Resources res = context.getResources();
        Date now = new Date();

        // Every placed widget of this type shows the same thing: one RemoteViews serves them all.
        RemoteViews views = new RemoteViews(context.getPackageName(),
                large ? R.layout.widget_large_layout : R.layout.widget_small_layout);
        views.setImageViewResource(R.id.lyt_w_bg_image, themes[Utils.getChosenWidgetTheme(context, widget_type)]);
        // getTimeFormat follows the device's 12 or 24 hour setting; the time uses the larger text
        // size and the date the smaller one.
        views.setImageViewBitmap(R.id.lay_w_txt_clock_img, ActivityThemes.createBitmapFromText(context,
                DateFormat.getTimeFormat(context).format(now), res.getDimension(R.dimen.widget_text_size_large),
                color, font));
        views.setImageViewBitmap(R.id.lay_w_txt_date_img, ActivityThemes.createBitmapFromText(context,
                DateFormat.getMediumDateFormat(context).format(now), res.getDimension(R.dimen.widget_text_size),
                color, font));
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
