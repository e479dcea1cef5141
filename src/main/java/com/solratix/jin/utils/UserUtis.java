package com.solratix.jin.utils;

public class UserUtis {
    private static final String TIME = "time";

    /**
     * The first launch time in milliseconds, or "" before it is stored.
     */
    public static String getTime() {
        return SharePreferenceManager.INSTANCE.getString(TIME);
    }

    public static void setTime(String time) {
        SharePreferenceManager.INSTANCE.putString(TIME, time);
    }
}
