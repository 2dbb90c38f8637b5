/*
 * Robolectric tests of the font list panel and of ActivityThemes.createBitmapFromText. Every font
 * row must show a preview drawn in the saved font colour, and tapping a row must save that font
 * index only for the edited widget type. The text bitmap must be sized from the measured text and
 * the font size. NATIVE graphics mode makes Robolectric draw real pixels, which hasPixel needs.
 */
package com.alrarex.snowflakesweatherclock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.TextPaint;
import android.widget.ImageView;
import android.widget.ListView;

import com.alrarex.snowflakesweatherclock.R;
import com.alrarex.snowflakesweatherclock.data.Constant;
import com.alrarex.snowflakesweatherclock.data.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FragmentFontChooserTest {

    /**
     * Scans every pixel for an exact ARGB match, so anti-aliased edge pixels rarely count and only
     * fully covered ones reliably do; an empty bitmap gives false. HomeScreenWidgetsTest reuses
     * it.
     */
    static boolean hasPixel(Bitmap bitmap, int color) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void panelPreviewsEveryFontAndSavesTheTappedOneForTheEditedType() {
        ActivityThemes editor = ActivityThemesTest.openEditor(Constant.WIDGET_BTN_THEME_LARGE);
        Utils.setChosenLargeWidgetFontColor(editor, Color.RED);
        editor.btn_font_type.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = editor.findViewById(R.id.font_list_view);

        assertEquals(Constant.FONTS.length, list.getCount());
        Bitmap[] previews = new Bitmap[list.getCount()];
        for (int i = 0; i < previews.length; i++) {
            // A null convertView asks the adapter for a new row for each position.
            ImageView preview = list.getAdapter().getView(i, null, list)
                    .findViewById(R.id.font_chooser_list_item_text_preview);
            previews[i] = ((BitmapDrawable) preview.getDrawable()).getBitmap();
            assertTrue(hasPixel(previews[i], Color.RED));
        }
        // Needs at least two fonts, and the first two must render the sample differently.
        assertFalse(previews[0].sameAs(previews[1]));

        // Position 2 and id 2 are passed with a null row view, so the click handler must not rely
        // on the view.
        list.performItemClick(null, 2, 2);
        assertEquals(2, Utils.getChosenWidgetFont(editor, Constant.WIDGET_BTN_THEME_LARGE));
        assertEquals(0, Utils.getChosenWidgetFont(editor, Constant.WIDGET_BTN_THEME_SMALL));
    }

    @Test
    public void bitmapFromTextIsAsWideAsTheTextAndAsHighAsItsSize() {
        ActivityThemes editor = ActivityThemesTest.openEditor(Constant.WIDGET_BTN_THEME_SMALL);
        Bitmap bitmap = ActivityThemes.createBitmapFromText(editor, "12:45", 40.5f, Color.WHITE, Constant.FONTS[1]);
        TextPaint paint = new TextPaint();
        paint.setTypeface(Typeface.createFromAsset(editor.getAssets(), Constant.FONTS[1]));
        paint.setTextSize(40.5f);
        // Width is measureText with the same font and size, truncated to int, and height is the
        // size truncated: (int) 40.5f = 40.
        assertEquals((int) paint.measureText("12:45"), bitmap.getWidth());
        assertEquals(40, bitmap.getHeight());
        assertTrue(hasPixel(bitmap, Color.WHITE));
    }
}
