/*
 * Robolectric tests of the widget theme editor and the screens around it. openEditor starts
 * ActivityThemes with a widget type extra. started pops the next started intent and checks its
 * target, so each click is followed by exactly one check. The tests cover how the type reaches the
 * editor, which panel and pressed image it shows, where its buttons lead, that a picked theme is
 * saved per type and that a loaded banner lifts the content.
 */
package com.alrarex.snowflakesweatherclock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrarex.snowflakesweatherclock.R;
import com.alrarex.snowflakesweatherclock.data.Constant;
import com.alrarex.snowflakesweatherclock.data.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivityThemesTest {

    static ActivityThemes openEditor(int widgetType) {
        Intent intent = new Intent().putExtra(Constant.WIDGET_BTN_THEME_TYPE, widgetType);
        // setup runs create through visible, so the fragment panel and its list exist when a test
        // reads them.
        return Robolectric.buildActivity(ActivityThemes.class, intent).setup().get();
    }

    private static Intent started(ShadowActivity activity, Class<?> expected) {
        // Each call removes that intent from the queue, so consecutive calls see the starts in the
        // order they happened.
        Intent intent = activity.getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void mainScreenButtonsOpenTheEditorOfTheirType() {
        ActivityMain main = Robolectric.setupActivity(ActivityMain.class);
        // The small button is clicked and checked before the large one, so each assertion sees its
        // own intent.
        main.findViewById(R.id.main_btn_widget_small).performClick();
        assertEquals(Constant.WIDGET_BTN_THEME_SMALL, started(shadowOf(main), ActivityThemes.class)
                .getIntExtra(Constant.WIDGET_BTN_THEME_TYPE, -1));
        main.findViewById(R.id.main_btn_widget_large).performClick();
        assertEquals(Constant.WIDGET_BTN_THEME_LARGE, started(shadowOf(main), ActivityThemes.class)
                .getIntExtra(Constant.WIDGET_BTN_THEME_TYPE, -1));
    }

    @Test
    public void editorOpensThePanelAndPressedImageOfItsType() {
        ActivityThemes large = openEditor(Constant.WIDGET_BTN_THEME_LARGE);
        assertEquals(FragmentLargeWidget.class,
                large.getSupportFragmentManager().findFragmentById(R.id.themes_fragment_panel).getClass());
        assertEquals(R.drawable.widget_l_pressed, shadowOf(
                large.<ImageButton>findViewById(R.id.select_widget_l).getDrawable()).getCreatedFromResId());

        // Without the extra the small widget is edited.
        ActivityThemes small = Robolectric.setupActivity(ActivityThemes.class);
        assertEquals(FragmentSmallWidget.class,
                small.getSupportFragmentManager().findFragmentById(R.id.themes_fragment_panel).getClass());
        assertEquals(R.drawable.widget_s_pressed, shadowOf(
                small.<ImageButton>findViewById(R.id.select_widget_s).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void headerButtonsOpenTheirScreens() {
        ActivityThemes editor = openEditor(Constant.WIDGET_BTN_THEME_SMALL);
        editor.findViewById(R.id.themes_btn_location).performClick();
        // The location screen is started for a result, so it appears in the for-result queue with
        // Constant.REQUEST_CODE_LOCATION.
        ShadowActivity.IntentForResult forResult = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ActivityLocations.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(Constant.REQUEST_CODE_LOCATION, forResult.requestCode);
        editor.findViewById(R.id.themes_btn_settings).performClick();
        started(shadowOf(editor), ActivitySettings.class);
        // The large selector starts another ActivityThemes carrying the large type.
        editor.findViewById(R.id.select_widget_l).performClick();
        assertEquals(Constant.WIDGET_BTN_THEME_LARGE, started(shadowOf(editor), ActivityThemes.class)
                .getIntExtra(Constant.WIDGET_BTN_THEME_TYPE, -1));

        assertEquals(editor.getString(R.string.settings_title),
                shownText(Robolectric.setupActivity(ActivitySettings.class)));
        assertEquals(editor.getString(R.string.locations_title),
                shownText(Robolectric.setupActivity(ActivityLocations.class)));
    }

    private static String shownText(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Assumes the first child under the content frame is the title TextView.
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    @Test
    public void backAndHomeOpenTheMainScreen() {
        ActivityThemes editor = openEditor(Constant.WIDGET_BTN_THEME_LARGE);
        // Back and the header's back button both lead to ActivityMain and finish the editor.
        editor.onBackPressed();
        started(shadowOf(editor), ActivityMain.class);
        assertTrue(editor.isFinishing());

        // A fresh editor is needed because the first one is finishing.
        editor = openEditor(Constant.WIDGET_BTN_THEME_LARGE);
        editor.findViewById(R.id.back_themes).performClick();
        started(shadowOf(editor), ActivityMain.class);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void pickingAThemeSavesItForThatTypeOnly() {
        ActivityThemes editor = openEditor(Constant.WIDGET_BTN_THEME_LARGE);
        ListView list = editor.findViewById(R.id.themes_list_view);
        assertEquals(Constant.WIDGET_THEMES_LARGE.length, list.getCount());
        // No row view is passed because the click listener ignores it; position 2 should be stored
        // as the large theme.
        list.performItemClick(null, 2, 2);
        assertEquals(2, Utils.getChosenWidgetTheme(editor, Constant.WIDGET_BTN_THEME_LARGE));
        // Robolectric gives each test fresh preferences, so the small type still reads the default
        // 0.
        assertEquals(0, Utils.getChosenWidgetTheme(editor, Constant.WIDGET_BTN_THEME_SMALL));
    }

    @Test
    public void loadedBannerMovesTheContentAboveIt() {
        Intent intent = new Intent().putExtra(Constant.WIDGET_BTN_THEME_TYPE, Constant.WIDGET_BTN_THEME_SMALL);
        ActivityController<ActivityThemes> controller = Robolectric.buildActivity(ActivityThemes.class, intent).create();
        RelativeLayout content = controller.get().findViewById(R.id.widget_large_relative_layout);
        int[] rules = ((RelativeLayout.LayoutParams) content.getLayoutParams()).getRules();
        // Before the ad loads, the content is aligned to the parent's bottom; RelativeLayout.TRUE
        // is -1.
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        controller.start().resume().visible();
        // Running queued work lets the banner's load callback move the content.
        shadowOf(Looper.getMainLooper()).idle();
        rules = ((RelativeLayout.LayoutParams) content.getLayoutParams()).getRules();
        // A cleared rule reads 0; the content is now laid out above the ad view.
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(R.id.fragment_widget_large_adView, rules[RelativeLayout.ABOVE]);
    }
}
