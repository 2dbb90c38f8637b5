/*
 * Shows the settings layout, whose first view is its title; the theme editor's settings button
 * starts it as a plain activity, not for a result.
 */
package com.alrarex.snowflakesweatherclock.activities;

import android.app.Activity;
import android.os.Bundle;

import com.alrarex.snowflakesweatherclock.R;

/**
 * Settings screen, opened from the theme editor; it shows its title.
 */
public class ActivitySettings extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }
}
