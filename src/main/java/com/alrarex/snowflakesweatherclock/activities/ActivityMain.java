/*
 * Lets the user pick which widget type to style: both buttons share one listener, which starts
 * ActivityThemes with the chosen type as an Intent extra.
 */
package com.alrarex.snowflakesweatherclock.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alrarex.snowflakesweatherclock.R;
import com.alrarex.snowflakesweatherclock.data.Constant;

/**
 * Main screen: its small and large widget buttons open the theme editor for that widget type.
 */
public class ActivityMain extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_page);

        View.OnClickListener openThemes = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), ActivityThemes.class);
                // Only the large button's id yields WIDGET_BTN_THEME_LARGE; any other view yields
                // WIDGET_BTN_THEME_SMALL, so another button given this listener would open the
                // small editor.
                i.putExtra(Constant.WIDGET_BTN_THEME_TYPE, v.getId() == R.id.main_btn_widget_large
                        ? Constant.WIDGET_BTN_THEME_LARGE : Constant.WIDGET_BTN_THEME_SMALL);
                startActivity(i);
            }
        };
        findViewById(R.id.main_btn_widget_small).setOnClickListener(openThemes);
        findViewById(R.id.main_btn_widget_large).setOnClickListener(openThemes);
    }
}
