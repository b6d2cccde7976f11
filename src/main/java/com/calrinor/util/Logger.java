/*
 * Writes messages to the Android log under one shared tag. Each message carries a
 * "[ClassSimpleName] " prefix, either stored per instance or built per static call. Instance
 * methods reuse the prefix fixed at construction, while static methods derive it from the class or
 * object passed in. Changing the tag affects every later call from either path.
 */
package com.calrinor.util;

public final class Logger {


    /**
     * Static, so setTag changes the tag for every Logger instance and every static call made
     * afterwards.
     */
    private static String tag = "Cinder";

    private String name;


    public Logger(final Class< ? > clazz) {

        // The prefix is built once here; a null class gives "[unnamed] " instead of throwing.
        if (null != clazz)
            this.name = "[" + clazz.getSimpleName() + "] ";
        else
            this.name = "[unnamed] ";
    }


    public void verbose(final String msg) {
        android.util.Log.v(Logger.tag, this.name + msg);
    }


    public void debug(final String msg) {
        android.util.Log.d(Logger.tag, this.name + msg);
    }


    public void info(final String msg) {
        android.util.Log.i(Logger.tag, this.name + msg);
    }


    public void warning(final String msg) {
        android.util.Log.w(Logger.tag, this.name + msg);
    }


    public void error(final String msg) {
        android.util.Log.e(Logger.tag, this.name + msg);
    }


    public void error(final Exception e) {
        // A null exception logs nothing.
        if (null != e)
            android.util.Log.e(Logger.tag, this.name + e.getMessage(), e);
    }


    public static void setTag(final String tag) {
        Logger.tag = tag;
    }


    public static void log(final Object instance, final String msg) {
        // Uses the runtime class, so a subclass instance is logged under the subclass name.
        Logger.log(instance.getClass(), msg);
    }


    public static void log(final Class< ? > clazz, final String msg) {
        android.util.Log.d(Logger.tag, "[" + clazz.getSimpleName() + "] " + msg);
    }


    public static void log(final String msg) {
        // A null message is logged as the literal text "null".
        android.util.Log.d(Logger.tag, null == msg ? "null" : msg);
    }


    public static void err(final Exception e) {
        android.util.Log.e(Logger.tag, e.getMessage(), e);
    }


    public static void err(final Object instance, final Exception e) {
        android.util.Log.e(Logger.tag, "[" + instance.getClass().getSimpleName() + "] " + e.getMessage(), e);
    }


    public static void err(final Object instance, final String msg) {
        android.util.Log.e(Logger.tag, "[" + instance.getClass().getSimpleName() + "] " + msg);
    }


    public static void warning(final Class< ? > clazz, final String msg) {
        android.util.Log.w(Logger.tag, "[" + clazz.getSimpleName() + "] " + msg);
    }
}
