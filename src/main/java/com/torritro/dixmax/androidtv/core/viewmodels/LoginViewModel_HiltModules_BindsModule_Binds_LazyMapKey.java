/*
 * Keeps the fully qualified LoginViewModel class name as a string for the BindsModule map key,
 * plus a typed field that keeps the class referenced.
 */
package com.torritro.dixmax.androidtv.core.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.torritro.dixmax.androidtv.core.viewmodels.LoginViewModel";

  @KeepFieldType
  static LoginViewModel keepFieldType;
}
