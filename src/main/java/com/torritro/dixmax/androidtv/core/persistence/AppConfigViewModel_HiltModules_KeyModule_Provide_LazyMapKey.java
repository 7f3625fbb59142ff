/*
 * Counterpart of the BindsModule key class for KeyModule's entry. Its string names the same view
 * model class, so both map entries refer to the same class.
 */
package com.torritro.dixmax.androidtv.core.persistence;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class AppConfigViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.torritro.dixmax.androidtv.core.persistence.AppConfigViewModel";

  @KeepFieldType
  static AppConfigViewModel keepFieldType;
}
