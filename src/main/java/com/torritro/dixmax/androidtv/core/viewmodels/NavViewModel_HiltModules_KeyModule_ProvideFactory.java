/*
 * Supplies NavViewModel's key-set value as a Factory. Both get() and the static provide() delegate
 * to KeyModule.provide(), which returns true.
 */
package com.torritro.dixmax.androidtv.core.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NavViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NavViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NavViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The factory has no state, so one instance is shared. This holder class creates it when
   * create() first touches INSTANCE.
   */
  public static final class InstanceHolder {
    static final NavViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NavViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
