package com.brarotra.highlord.taiqi.qihoo;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
