/*
 * Keeps the fully qualified TaskViewModel class name as a string for the BindsModule map key, plus
 * a typed field that keeps the class referenced.
 */
package com.torritro.dixmax.androidtv.core.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class TaskViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.torritro.dixmax.androidtv.core.viewmodels.TaskViewModel";

  @KeepFieldType
  static TaskViewModel keepFieldType;
}
