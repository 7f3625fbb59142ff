/*
 * Supplies the class name string that the lazy class key on KeyModule.provide resolves to, plus a
 * typed field that keeps LanguageViewModel tied to that name.
 */
package com.torritro.dixmax.androidtv.core.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class LanguageViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static LanguageViewModel keepFieldType;

  public static String lazyClassKeyName = "com.torritro.dixmax.androidtv.core.viewmodels.LanguageViewModel";
}
