/*
 * Registers EpisodesViewModel with Hilt's view model lookup in the activity-retained component.
 * BindsModule puts the instance into the ViewModel map under its class key. KeyModule adds that
 * same class key to the key set that tells Hilt which view model classes it may create.
 */
package com.torritro.dixmax.androidtv.core.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = EpisodesViewModel.class
)
public final class EpisodesViewModel_HiltModules {
  private EpisodesViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds rather than provides, so the map entry is built through EpisodesViewModel's injectable
     * constructor via EpisodesViewModel_Factory.
     */
    @Binds
    @IntoMap
    @LazyClassKey(EpisodesViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(EpisodesViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns true on every call, because only the class key matters: its presence in the key set
     * marks EpisodesViewModel as a Hilt view model.
     */
    @Provides
    @IntoMap
    @LazyClassKey(EpisodesViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
