package com.ixnonia.lookalikemomordadsimilarityparents;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.ixnonia.lookalikemomordadsimilarityparents";
}
