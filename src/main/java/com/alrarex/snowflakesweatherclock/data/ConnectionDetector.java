package com.alrarex.snowflakesweatherclock.data;

/**
 * Held by ActivityThemes as a field; nothing calls it yet.
 */
public class ConnectionDetector {
}
