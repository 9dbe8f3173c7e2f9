/*
 * Runs StartAppRun through JUnitCore and turns its result into the exit code: 0 on success, 1
 * otherwise, after printing each failure trace.
 */
package com.obraren.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's start command: runs StartAppRun (the app on Robolectric, against the back-end
 * stand-in) and exits with its outcome. The argument "debug" runs it as a debug build.
 */
public class StartApp {

    public static void main(String[] args) {
        // Set before JUnitCore starts, so Robolectric reads it when it loads the Android classes.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // "debug": the app runs as a debug build.
        System.setProperty("start.debug", String.valueOf(args.length > 0 && "debug".equals(args[0])));
        Result result = JUnitCore.runClasses(StartAppRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
