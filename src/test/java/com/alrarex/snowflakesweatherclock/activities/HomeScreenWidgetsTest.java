/*
 * Robolectric tests that place real large and small home-screen widgets and check what their
 * remote views show: the background drawable of the type's chosen theme, a clock bitmap in the
 * font colour and a date bitmap. The second test drives the themes editor for the large type. It
 * checks that theme, font and colour changes each redraw the large widget, while the small one
 * keeps its very same clock drawable and default theme.
 */
package com.alrarex.snowflakesweatherclock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.alrarex.snowflakesweatherclock.R;
import com.alrarex.snowflakesweatherclock.data.Constant;
import com.alrarex.snowflakesweatherclock.data.Utils;
import com.alrarex.snowflakesweatherclock.widget.MyWidgetProviderLarge;
import com.alrarex.snowflakesweatherclock.widget.MyWidgetProviderSmall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenWidgetsTest {
    /**
     * A new field per test instance; createWidget places a widget for a provider and layout, and
     * getViewFor gives the view built from the remote views last applied to it.
     */
    private final ShadowAppWidgetManager widgets =
            shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));

    private Drawable image(int widget, int id) {
        return ((ImageView) widgets.getViewFor(widget).findViewById(id)).getDrawable();
    }

    private Bitmap clock(int widget) {
        return ((BitmapDrawable) image(widget, R.id.lay_w_txt_clock_img)).getBitmap();
    }

    private int theme(int widget) {
        // getCreatedFromResId gives the resource id the background drawable was loaded from, so
        // themes are compared as drawable ids.
        return shadowOf(image(widget, R.id.lyt_w_bg_image)).getCreatedFromResId();
    }

    @Test
    public void placedWidgetsShowTheirTypesThemeWithTimeAndDate() {
        // Saved before the widgets are placed so the large one is first drawn with theme 3; the
        // small type keeps its default.
        Utils.setChosenWidgetTheme(RuntimeEnvironment.getApplication(), Constant.WIDGET_BTN_THEME_LARGE, 3);
        int large = widgets.createWidget(MyWidgetProviderLarge.class, R.layout.widget_large_layout);
        int small = widgets.createWidget(MyWidgetProviderSmall.class, R.layout.widget_small_layout);

        assertEquals(R.drawable.widget_3, theme(large));
        assertEquals(R.drawable.widget_s_blanco, theme(small));
        for (int widget : new int[]{large, small}) {
            assertTrue(FragmentFontChooserTest.hasPixel(clock(widget), Utils.getDefaultWidgetFontColor()));
            assertTrue(image(widget, R.id.lay_w_txt_date_img) instanceof BitmapDrawable);
        }
    }

    @Test
    public void editorChangesRedrawOnlyTheWidgetsOfTheEditedType() {
        int large = widgets.createWidget(MyWidgetProviderLarge.class, R.layout.widget_large_layout);
        int small = widgets.createWidget(MyWidgetProviderSmall.class, R.layout.widget_small_layout);
        // The drawable object is kept so the assertSame at the end proves the small widget's clock
        // image was never replaced.
        Drawable smallClock = image(small, R.id.lay_w_txt_clock_img);
        ActivityThemes editor = ActivityThemesTest.openEditor(Constant.WIDGET_BTN_THEME_LARGE);

        ((ListView) editor.findViewById(R.id.themes_list_view)).performItemClick(null, 1, 1);
        assertEquals(R.drawable.widget_1, theme(large));

        editor.btn_font_type.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Width is read before font 2 is picked; a changed width shows the clock was redrawn in
        // another font, which relies on the two fonts measuring the time text differently.
        int sansWidth = clock(large).getWidth();
        ((ListView) editor.findViewById(R.id.font_list_view)).performItemClick(null, 2, 2);
        assertNotEquals(sansWidth, clock(large).getWidth());

        editor.btn_font_color.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentColorPicker panel = (FragmentColorPicker)
                editor.getSupportFragmentManager().findFragmentById(R.id.themes_fragment_panel);
        // Sets the colour straight on the hue view rather than by touch; Set must then save it and
        // redraw the large clock.
        panel.gradientView_top.setColor(Color.YELLOW);
        panel.btn_set.performClick();
        assertTrue(FragmentFontChooserTest.hasPixel(clock(large), Color.YELLOW));

        assertSame(smallClock, image(small, R.id.lay_w_txt_clock_img));
        assertEquals(R.drawable.widget_s_blanco, theme(small));
    }
}
