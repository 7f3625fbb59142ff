/*
 * Holds the class-name string used as BindsModule's lazy map key, and an AppConfigViewModel-typed
 * field kept so that the named class survives code shrinking.
 */
package com.torritro.dixmax.androidtv.core.persistence;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class AppConfigViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.torritro.dixmax.androidtv.core.persistence.AppConfigViewModel";

  @KeepFieldType
  static AppConfigViewModel keepFieldType;
}
