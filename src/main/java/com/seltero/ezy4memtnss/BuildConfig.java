package com.seltero.ezy4memtnss;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
