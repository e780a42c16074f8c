/*
 * Maps each LogDelegate level to the matching android.util.Log call, passing tag, message and
 * throwable through unchanged. Only debug lacks a throwable variant. Every call writes a line;
 * nothing here filters by level.
 */
package unnamed;

import android.util.Log;

/**
 * LogDelegate that writes to android.util.Log.
 */
public class AndroidLogger implements LogDelegate {

    @Override
    public void info(String tag, String message) {
        Log.i(tag, message);
    }

    @Override
    public void info(String tag, String message, Throwable e) {
        Log.i(tag, message, e);
    }

    @Override
    public void warn(String tag, String message) {
        Log.w(tag, message);
    }

    @Override
    public void warn(String tag, String message, Throwable e) {
        Log.w(tag, message, e);
    }

    @Override
    public void error(String tag, String message) {
        Log.e(tag, message);
    }

    @Override
    public void error(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }

    @Override
    public void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
