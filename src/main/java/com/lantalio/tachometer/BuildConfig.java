package com.lantalio.tachometer;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
