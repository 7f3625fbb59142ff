/*
 * Holds the TaskViewModel map key as its fully qualified class name, next to a field declared with
 * that type. Renaming or moving TaskViewModel requires this string to be changed to match.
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
public final class TaskViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.torritro.dixmax.androidtv.core.viewmodels.TaskViewModel";

  @KeepFieldType
  static TaskViewModel keepFieldType;
}
