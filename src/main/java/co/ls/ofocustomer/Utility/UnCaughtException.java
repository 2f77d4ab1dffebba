package co.ls.ofocustomer.Utility;

import android.content.Context;
import android.util.Log;

/**
 * Logs a crash with the screen it happened on, then hands it on to the handler that was the
 * default before this one.
 */
public class UnCaughtException implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    public UnCaughtException(Context context) {
        this.context = context;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("UnCaughtException", "Crash in " + context, throwable);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
