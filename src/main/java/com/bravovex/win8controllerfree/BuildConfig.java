package com.bravovex.win8controllerfree;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
