package com.alrarex.snowflakesweatherclock.data;

import android.app.Application;

/**
 * The application object; activities cast getApplicationContext() to it.
 */
public class GlobalVariable extends Application {
}
