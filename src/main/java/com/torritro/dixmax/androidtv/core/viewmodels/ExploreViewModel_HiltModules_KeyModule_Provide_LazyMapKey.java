/*
 * Supplies the class name string that the lazy class key on KeyModule.provide resolves to, plus a
 * typed field that keeps ExploreViewModel tied to that name.
 */
package com.torritro.dixmax.androidtv.core.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ExploreViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static ExploreViewModel keepFieldType;

  public static String lazyClassKeyName = "com.torritro.dixmax.androidtv.core.viewmodels.ExploreViewModel";
}
