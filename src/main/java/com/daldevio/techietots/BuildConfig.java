package com.daldevio.techietots;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
