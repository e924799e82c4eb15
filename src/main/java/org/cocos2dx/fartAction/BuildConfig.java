package org.cocos2dx.fartAction;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
