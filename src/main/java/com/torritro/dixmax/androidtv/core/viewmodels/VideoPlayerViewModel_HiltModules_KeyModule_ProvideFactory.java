/*
 * Dagger factory for the KeyModule entry of VideoPlayerViewModel. create returns one shared
 * instance from InstanceHolder. get boxes the result of KeyModule.provide, which always returns
 * true, so every get yields Boolean.TRUE.
 */
package com.torritro.dixmax.androidtv.core.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VideoPlayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VideoPlayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VideoPlayerViewModel_HiltModules.KeyModule.provide();
  }

  // Initialized on first access from create, so the shared factory is built once and then reused.
  public static final class InstanceHolder {
    static final VideoPlayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VideoPlayerViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
