/*
 * Registers AppConfigViewModel with Hilt through two Dagger modules. BindsModule, installed in
 * ViewModelComponent, binds the view model into a map keyed by its class. KeyModule, installed in
 * ActivityRetainedComponent, adds the same class key, with the value true, to the key set Hilt
 * reads. The outer class only groups the two modules and cannot be instantiated.
 */
package com.torritro.dixmax.androidtv.core.persistence;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = AppConfigViewModel.class
)
public final class AppConfigViewModel_HiltModules {
  private AppConfigViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AppConfigViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AppConfigViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AppConfigViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean carries no information of its own; only the presence of the class key in the
      // set matters.
      return true;
    }
  }
}
