/*
 * Supplies the class name string that the lazy class key on BindsModule.binds resolves to, plus a
 * typed field that keeps EpisodesViewModel tied to that name.
 */
package com.torritro.dixmax.androidtv.core.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class EpisodesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static EpisodesViewModel keepFieldType;

  public static String lazyClassKeyName = "com.torritro.dixmax.androidtv.core.viewmodels.EpisodesViewModel";
}
