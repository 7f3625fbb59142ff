/*
 * Supplies the application-wide CoroutineScope from the AppModule singleton and rejects a null
 * result. The factory takes no inputs, so create hands out one shared instance.
 */
package com.torritro.dixmax.androidtv.core.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideApplicationScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideApplicationScope();
  }

  public static AppModule_ProvideApplicationScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideApplicationScope() {
    CoroutineScope scope = AppModule.INSTANCE.provideApplicationScope();
    // If the module method returns null, this throws a NullPointerException, so callers never
    // receive a null scope.
    Preconditions.checkNotNullFromProvides(scope);
    return scope;
  }

  public static final class InstanceHolder {
    /**
     * The instance lives in a nested class, so it is built only when create first touches
     * InstanceHolder.
     */
    static final AppModule_ProvideApplicationScopeFactory INSTANCE = new AppModule_ProvideApplicationScopeFactory();

    private InstanceHolder() {
    }
  }
}
