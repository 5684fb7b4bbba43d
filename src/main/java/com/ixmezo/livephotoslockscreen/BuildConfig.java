package com.ixmezo.livephotoslockscreen;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
