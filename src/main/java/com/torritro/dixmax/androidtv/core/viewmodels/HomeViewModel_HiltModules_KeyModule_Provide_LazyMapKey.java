/*
 * Supplies the class name string that the lazy class key on KeyModule.provide resolves to, plus a
 * typed field that keeps HomeViewModel tied to that name.
 */
package com.torritro.dixmax.androidtv.core.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static HomeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.torritro.dixmax.androidtv.core.viewmodels.HomeViewModel";
}
