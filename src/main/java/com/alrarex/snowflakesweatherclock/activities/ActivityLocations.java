/*
 * Shows the locations layout, whose first view is its title; the theme editor starts this screen
 * for a result with Constant.REQUEST_CODE_LOCATION.
 */
package com.alrarex.snowflakesweatherclock.activities;

import android.app.Activity;
import android.os.Bundle;

import com.alrarex.snowflakesweatherclock.R;

/**
 * Locations screen, opened from the theme editor for a result; it shows its title.
 */
public class ActivityLocations extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locations);
    }
}
