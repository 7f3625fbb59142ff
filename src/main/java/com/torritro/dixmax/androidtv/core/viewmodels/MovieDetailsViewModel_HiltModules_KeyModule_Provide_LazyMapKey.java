/*
 * Stores the fully qualified MovieDetailsViewModel class name as a string for the KeyModule map
 * key, and a typed field so the class stays referenced.
 */
package com.torritro.dixmax.androidtv.core.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class MovieDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.torritro.dixmax.androidtv.core.viewmodels.MovieDetailsViewModel";

  @KeepFieldType
  static MovieDetailsViewModel keepFieldType;
}
