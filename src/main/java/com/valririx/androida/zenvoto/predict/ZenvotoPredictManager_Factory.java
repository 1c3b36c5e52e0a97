/*
 * Dagger factory for ZenvotoPredictManager: create always returns one shared factory, and each get
 * call builds a new manager.
 */
package com.valririx.androida.zenvoto.predict;

import dagger.internal.Factory;

public final class ZenvotoPredictManager_Factory implements Factory<ZenvotoPredictManager> {
  private static final ZenvotoPredictManager_Factory INSTANCE = new ZenvotoPredictManager_Factory();

  @Override
  public ZenvotoPredictManager get() {
    return new ZenvotoPredictManager();
  }

  public static ZenvotoPredictManager_Factory create() {
    return INSTANCE;
  }
}
