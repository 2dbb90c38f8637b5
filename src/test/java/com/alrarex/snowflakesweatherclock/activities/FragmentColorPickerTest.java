/*
 * Robolectric tests of the font-colour panel that the themes editor opens. The panel must start
 * from the saved colour and turn touches on its hue and brightness views into a preview colour.
 * Set must save only for the widget type being edited, and Reset must ask first and, on Yes,
 * restore the default and replace the panel. openPanel, preview and touch are the shared steps.
 */
package com.alrarex.snowflakesweatherclock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alrarex.snowflakesweatherclock.R;
import com.alrarex.snowflakesweatherclock.data.Constant;
import com.alrarex.snowflakesweatherclock.data.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FragmentColorPickerTest {

    /**
     * Clicking the font-colour button only queues the panel; idling the main looper runs that
     * queued work so the lookup in the editor's panel container finds the new fragment, and the
     * cast throws if a different fragment sits there.
     */
    private static FragmentColorPicker openPanel(ActivityThemes editor) {
        editor.btn_font_color.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (FragmentColorPicker) editor.getSupportFragmentManager().findFragmentById(R.id.themes_fragment_panel);
    }

    /**
     * Assumes the preview view's background is a ColorDrawable; any other background makes the
     * cast throw.
     */
    private static int preview(FragmentColorPicker panel) {
        return ((ColorDrawable) panel.colour_view.getBackground()).getColor();
    }

    /**
     * Sends only an ACTION_DOWN at view-local coordinates, with no matching UP, so the picker
     * views must choose on the down event for these tests to pass.
     */
    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void panelIsSeededWithTheSavedColour() {
        ActivityThemes editor = ActivityThemesTest.openEditor(Constant.WIDGET_BTN_THEME_LARGE);
        // Saved before the panel opens so the panel, created afterwards, can be seeded from it.
        Utils.setChosenLargeWidgetFontColor(editor, 0xFF336699);
        FragmentColorPicker panel = openPanel(editor);
        assertEquals(0xFF336699, preview(panel));
        assertEquals(0xFF336699, panel.current_color);
    }

    @Test
    public void touchesPickColoursAndSetSavesForTheEditedTypeOnly() {
        ActivityThemes editor = ActivityThemesTest.openEditor(Constant.WIDGET_BTN_THEME_SMALL);
        FragmentColorPicker panel = openPanel(editor);

        // A third across and at the top of the hues: full green. The brightness view keeps white's
        // full brightness.
        touch(panel.gradientView_top, panel.gradientView_top.getWidth() / 3f, 0);
        // With hue running across the width, x = width/3 gives 360/3 = 120 degrees, which at full
        // saturation and brightness is pure green.
        assertEquals(Color.GREEN, preview(panel));
        // Halfway along the brightness view: half as bright.
        touch(panel.gradientView_bottom, panel.gradientView_bottom.getWidth() / 2f, 1);
        int picked = preview(panel);
        // Only brightness changes: hue 120 and saturation 1 are kept, and x = width/2 gives value
        // 0.5.
        assertEquals(Color.HSVToColor(new float[]{120, 1, 0.5f}), picked);

        panel.btn_set.performClick();
        assertEquals(picked, Utils.getChosenSmallWidgetFontColor(editor));
        // The large type is never set in this test, so it must still hold the default; Robolectric
        // starts each test with fresh preferences.
        assertEquals(Utils.getDefaultWidgetFontColor(), Utils.getChosenLargeWidgetFontColor(editor));
    }

    @Test
    public void resetRestoresTheDefaultOnlyOnYes() {
        ActivityThemes editor = ActivityThemesTest.openEditor(Constant.WIDGET_BTN_THEME_LARGE);
        Utils.setChosenLargeWidgetFontColor(editor, Color.RED);
        FragmentColorPicker panel = openPanel(editor);

        panel.btn_reset.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Answering No must leave the saved colour untouched.
        assertEquals(Color.RED, Utils.getChosenLargeWidgetFontColor(editor));

        panel.btn_reset.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the panel swap queued by the Yes handler finish before the new fragment is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Utils.getDefaultWidgetFontColor(), Utils.getChosenLargeWidgetFontColor(editor));
        FragmentColorPicker fresh = (FragmentColorPicker)
                editor.getSupportFragmentManager().findFragmentById(R.id.themes_fragment_panel);
        assertNotSame(panel, fresh);
        assertEquals(Utils.getDefaultWidgetFontColor(), preview(fresh));
    }
}
