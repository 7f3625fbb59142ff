/*
 * Registers MovieDetailsViewModel in Hilt's ViewModelComponent with two map entries keyed by the
 * MovieDetailsViewModel class. BindsModule maps the key to the injected instance, typed as
 * ViewModel. KeyModule adds the same key to the key set, so the ViewModel can be found by its
 * class. The two keys must match.
 */
package com.torritro.dixmax.androidtv.core.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = MovieDetailsViewModel.class
)
public final class MovieDetailsViewModel_HiltModules {
  private MovieDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MovieDetailsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MovieDetailsViewModel vm);
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MovieDetailsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value only records that the key exists.
      return true;
    }
  }
}
