/*
 * Holds the string form of the BindsModule map key, the fully qualified name of
 * VideoPlayerViewModel, next to a field of that type. The string must be updated if the class is
 * renamed or moved.
 */
package com.torritro.dixmax.androidtv.core.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VideoPlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.torritro.dixmax.androidtv.core.viewmodels.VideoPlayerViewModel";

  @KeepFieldType
  static VideoPlayerViewModel keepFieldType;
}
