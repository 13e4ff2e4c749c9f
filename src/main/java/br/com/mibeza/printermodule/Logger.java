package br.com.mibeza.printermodule;

import android.util.Log;

/**
 * Debug log of the printer wrapper under one tag; messages are String.format patterns.
 */
public class Logger {
    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void log(String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
