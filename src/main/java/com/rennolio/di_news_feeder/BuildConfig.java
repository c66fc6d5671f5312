package com.rennolio.di_news_feeder;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
