/*
 * Builds and holds the app's dependency graph as a tree of Hilt components. The root singleton
 * component is built once from an application context module. It keeps lazily created, cached
 * providers for the two data stores, the config and user data managers, an app-wide coroutine
 * scope, the API host provider, the HTTP stack and four Retrofit-backed clients. Retained,
 * activity, fragment, view, service and view-model components sit beneath it, each holding a
 * reference to its parent so it can reuse those singletons. Activities and fragments get a
 * view-model factory from two class-keyed maps, and a per-view-model component builds repositories
 * and use cases fresh for every view model it creates.
 */
package com.torritro.dixmax.androidtv;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.datastore.core.DataStore;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.torritro.dixmax.androidtv.activities.MainActivity;
import com.torritro.dixmax.androidtv.activities.MainActivity_MembersInjector;
import com.torritro.dixmax.androidtv.activities.TVVideoPlayerActivity;
import com.torritro.dixmax.androidtv.activities.TVVideoPlayerActivity_MembersInjector;
import com.torritro.dixmax.androidtv.core.network.ApiHostProvider;
import com.torritro.dixmax.androidtv.core.network.AppModule_ProvideApplicationScopeFactory;
import com.torritro.dixmax.androidtv.core.network.NetworkModule;
import com.torritro.dixmax.androidtv.core.network.NetworkModule_ProvideExploreClientFactory;
import com.torritro.dixmax.androidtv.core.network.NetworkModule_ProvideLoginClientFactory;
import com.torritro.dixmax.androidtv.core.network.NetworkModule_ProvideOkHttpClientFactory;
import com.torritro.dixmax.androidtv.core.network.NetworkModule_ProvideRegisterClientFactory;
import com.torritro.dixmax.androidtv.core.network.NetworkModule_ProvideRetrofitFactory;
import com.torritro.dixmax.androidtv.core.network.NetworkModule_ProvideVideoLinkClientFactory;
import com.torritro.dixmax.androidtv.core.network.SessionExpiryInterceptor;
import com.torritro.dixmax.androidtv.core.network.explore.EpisodesUseCase;
import com.torritro.dixmax.androidtv.core.network.explore.ExploreClient;
import com.torritro.dixmax.androidtv.core.network.explore.ExploreRepository;
import com.torritro.dixmax.androidtv.core.network.explore.ExploreService;
import com.torritro.dixmax.androidtv.core.network.explore.ExploreUseCase;
import com.torritro.dixmax.androidtv.core.network.explore.MovieDetailsUseCase;
import com.torritro.dixmax.androidtv.core.network.login.LoginClient;
import com.torritro.dixmax.androidtv.core.network.login.LoginRepository;
import com.torritro.dixmax.androidtv.core.network.login.LoginService;
import com.torritro.dixmax.androidtv.core.network.login.LoginUseCase;
import com.torritro.dixmax.androidtv.core.network.login.LogoutHandler;
import com.torritro.dixmax.androidtv.core.network.register.RegisterClient;
import com.torritro.dixmax.androidtv.core.network.register.RegisterRepository;
import com.torritro.dixmax.androidtv.core.network.register.RegisterService;
import com.torritro.dixmax.androidtv.core.network.register.RegisterUseCase;
import com.torritro.dixmax.androidtv.core.network.video.VideoLinkClient;
import com.torritro.dixmax.androidtv.core.network.video.VideoLinkRepository;
import com.torritro.dixmax.androidtv.core.network.video.VideoLinkService;
import com.torritro.dixmax.androidtv.core.network.video.VideoLinkUseCase;
import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager;
import com.torritro.dixmax.androidtv.core.persistence.AppConfigViewModel;
import com.torritro.dixmax.androidtv.core.persistence.AppConfigViewModel_HiltModules;
import com.torritro.dixmax.androidtv.core.persistence.AppConfigViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.torritro.dixmax.androidtv.core.persistence.AppConfigViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.torritro.dixmax.androidtv.core.persistence.PersistentDataModule;
import com.torritro.dixmax.androidtv.core.persistence.PersistentDataModule_ProvideAppConfigDataStoreFactory;
import com.torritro.dixmax.androidtv.core.persistence.PersistentDataModule_ProvideUserDataStoreFactory;
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager;
import com.torritro.dixmax.androidtv.core.viewmodels.AccountViewModel;
import com.torritro.dixmax.androidtv.core.viewmodels.AccountViewModel_HiltModules;
import com.torritro.dixmax.androidtv.core.viewmodels.AccountViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.torritro.dixmax.androidtv.core.viewmodels.AccountViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.torritro.dixmax.androidtv.core.viewmodels.EpisodesViewModel;
import com.torritro.dixmax.androidtv.core.viewmodels.EpisodesViewModel_HiltModules;
import com.torritro.dixmax.androidtv.core.viewmodels.EpisodesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.torritro.dixmax.androidtv.core.viewmodels.EpisodesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.torritro.dixmax.androidtv.core.viewmodels.ExploreViewModel;
import com.torritro.dixmax.androidtv.core.viewmodels.ExploreViewModel_HiltModules;
import com.torritro.dixmax.androidtv.core.viewmodels.ExploreViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.torritro.dixmax.androidtv.core.viewmodels.ExploreViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.torritro.dixmax.androidtv.core.viewmodels.HomeViewModel;
import com.torritro.dixmax.androidtv.core.viewmodels.HomeViewModel_HiltModules;
import com.torritro.dixmax.androidtv.core.viewmodels.HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.torritro.dixmax.androidtv.core.viewmodels.HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.torritro.dixmax.androidtv.core.viewmodels.LanguageViewModel;
import com.torritro.dixmax.androidtv.core.viewmodels.LanguageViewModel_HiltModules;
import com.torritro.dixmax.androidtv.core.viewmodels.LanguageViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.torritro.dixmax.androidtv.core.viewmodels.LanguageViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.torritro.dixmax.androidtv.core.viewmodels.LoginViewModel;
import com.torritro.dixmax.androidtv.core.viewmodels.LoginViewModel_HiltModules;
import com.torritro.dixmax.androidtv.core.viewmodels.LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.torritro.dixmax.androidtv.core.viewmodels.LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.torritro.dixmax.androidtv.core.viewmodels.MovieDetailsViewModel;
import com.torritro.dixmax.androidtv.core.viewmodels.MovieDetailsViewModel_HiltModules;
import com.torritro.dixmax.androidtv.core.viewmodels.MovieDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.torritro.dixmax.androidtv.core.viewmodels.MovieDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel;
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel_HiltModules;
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel;
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel_HiltModules;
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.torritro.dixmax.androidtv.core.viewmodels.TaskViewModel;
import com.torritro.dixmax.androidtv.core.viewmodels.TaskViewModel_HiltModules;
import com.torritro.dixmax.androidtv.core.viewmodels.TaskViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.torritro.dixmax.androidtv.core.viewmodels.TaskViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.torritro.dixmax.androidtv.core.viewmodels.VideoPlayerViewModel;
import com.torritro.dixmax.androidtv.core.viewmodels.VideoPlayerViewModel_HiltModules;
import com.torritro.dixmax.androidtv.core.viewmodels.VideoPlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.torritro.dixmax.androidtv.core.viewmodels.VideoPlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Holder type only: all real work happens in the nested builder and component classes, which reach
 * each other through explicit parent references rather than through this outer class.
 */
@DaggerGenerated
public final class DaggerDixMaxTVApp_HiltComponents_SingletonC {
  /**
   * Never instantiated; callers start from builder().
   */
  private DaggerDixMaxTVApp_HiltComponents_SingletonC() {
  }

  /**
   * Every builder and every build() produce an independent singleton graph with its own cached
   * instances, so objects from two graphs are never shared.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Only applicationContextModule has a setter; the other two modules stay null unless assigned
     * directly and are then defaulted in build().
     */
    public ApplicationContextModule applicationContextModule;

    public NetworkModule networkModule;

    public PersistentDataModule persistentDataModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Throws if applicationContextModule was never set. A missing network or persistence module is
     * not an error: a new default instance is created for it.
     */
    public DixMaxTVApp_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (persistentDataModule == null) {
        this.persistentDataModule = new PersistentDataModule();
      }
      return new SingletonCImpl(applicationContextModule, networkModule, persistentDataModule);
    }
  }

  /**
   * Root component: every other component ends up holding this instance, so the objects cached in
   * its providers are shared app-wide for as long as this instance lives.
   */
  public static final class SingletonCImpl extends DixMaxTVApp_HiltComponents.SingletonC {
    /**
     * Assigned by a field initializer, which runs before the constructor body, so the
     * SwitchingProviders created there receive a non-null reference.
     */
    public final SingletonCImpl singletonCImpl = this;

    public final ApplicationContextModule applicationContextModule;

    public final PersistentDataModule persistentDataModule;

    public final NetworkModule networkModule;

    /**
     * Both data stores use the raw DataStore type and are told apart only by which provider field
     * holds them and which factory method builds them (ids 1 and 3).
     */
    public final Provider<DataStore> appConfigDataStoreProvider;

    public final Provider<AppConfigDataManager> appConfigDataManagerProvider;

    public final Provider<DataStore> userDataStoreProvider;

    public final Provider<UserDataManager> userDataManagerProvider;

    /**
     * App-wide coroutine scope, handed to ApiHostProvider; it is created once and cached like the
     * other singletons.
     */
    public final Provider<CoroutineScope> applicationScopeProvider;

    public final Provider<ApiHostProvider> apiHostProviderProvider;

    /**
     * One OkHttpClient, carrying the session-expiry interceptor, backs the single Retrofit
     * instance and therefore all four clients below.
     */
    public final Provider<OkHttpClient> okHttpClientProvider;

    public final Provider<Retrofit> retrofitProvider;

    public final Provider<ExploreClient> exploreClientProvider;

    public final Provider<LoginClient> loginClientProvider;

    public final Provider<RegisterClient> registerClientProvider;

    public final Provider<VideoLinkClient> videoLinkClientProvider;

    /**
     * Only stores the modules and wraps each id in a caching provider; nothing is constructed
     * until the first get(), so the assignment order below does not matter as long as every field
     * is set before any provider is used.
     */
    public SingletonCImpl(ApplicationContextModule applicationContextModuleParam,
        NetworkModule networkModuleParam, PersistentDataModule persistentDataModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.persistentDataModule = persistentDataModuleParam;
      this.networkModule = networkModuleParam;
      // DoubleCheck makes the first get() build the value and every later get(), from any thread,
      // return that same instance. The second argument is the case label in SwitchingProvider.get
      // below, so id 1 builds the app-config DataStore.
      this.appConfigDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<DataStore>(singletonCImpl, 1));
      this.appConfigDataManagerProvider = DoubleCheck.provider(new SwitchingProvider<AppConfigDataManager>(singletonCImpl, 0));
      this.userDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<DataStore>(singletonCImpl, 3));
      this.userDataManagerProvider = DoubleCheck.provider(new SwitchingProvider<UserDataManager>(singletonCImpl, 2));
      this.applicationScopeProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineScope>(singletonCImpl, 8));
      this.apiHostProviderProvider = DoubleCheck.provider(new SwitchingProvider<ApiHostProvider>(singletonCImpl, 7));
      // Example of lazy resolution: the first exploreClientProvider.get() runs id 4, which needs
      // Retrofit (id 5), which needs OkHttpClient (id 6), which pulls UserDataManager (id 2, then
      // id 3) and ApiHostProvider (id 7, then ids 0, 1 and 8), caching each result on the way.
      this.okHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 6));
      this.retrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 5));
      this.exploreClientProvider = DoubleCheck.provider(new SwitchingProvider<ExploreClient>(singletonCImpl, 4));
      this.loginClientProvider = DoubleCheck.provider(new SwitchingProvider<LoginClient>(singletonCImpl, 9));
      this.registerClientProvider = DoubleCheck.provider(new SwitchingProvider<RegisterClient>(singletonCImpl, 10));
      this.videoLinkClientProvider = DoubleCheck.provider(new SwitchingProvider<VideoLinkClient>(singletonCImpl, 11));
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    @Override
    public AppConfigDataManager appConfigDataManager() {
      return appConfigDataManagerProvider.get();
    }

    @Override
    public void injectDixMaxTVApp(DixMaxTVApp dixMaxTVApp) {
      // DixMaxTVApp has no @Inject members; its onCreate reads the component through AppEntryPoint.
    }

    /**
     * One class serves every singleton binding: the integer id picks which object get()
     * constructs, so each id must be unique and must match the id used in the constructor above.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonCImpl singletonCImpl;

      public final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager
          // The config manager receives the application context and the app-config data store,
          // never the user data store.
          return (T) new AppConfigDataManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.appConfigDataStoreProvider.get());

          case 1: // androidx.datastore.core.DataStore
          // The context comes from the module's static factory on every call, but this case runs
          // only once because its provider is cached.
          return (T) PersistentDataModule_ProvideAppConfigDataStoreFactory.provideAppConfigDataStore(singletonCImpl.persistentDataModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // com.torritro.dixmax.androidtv.core.persistence.UserDataManager
          // The user manager receives only the user data store from id 3.
          return (T) new UserDataManager(singletonCImpl.userDataStoreProvider.get());

          case 3: // androidx.datastore.core.DataStore
          return (T) PersistentDataModule_ProvideUserDataStoreFactory.provideUserDataStore(singletonCImpl.persistentDataModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 4: // com.torritro.dixmax.androidtv.core.network.explore.ExploreClient
          return (T) NetworkModule_ProvideExploreClientFactory.provideExploreClient(singletonCImpl.networkModule, singletonCImpl.retrofitProvider.get());

          case 5: // retrofit2.Retrofit
          return (T) NetworkModule_ProvideRetrofitFactory.provideRetrofit(singletonCImpl.networkModule, singletonCImpl.okHttpClientProvider.get());

          case 6: // okhttp3.OkHttpClient
          // The LogoutHandler is created here rather than cached; it is built once in practice
          // because this OkHttpClient binding is itself cached. The interceptor reaches both the
          // user data manager and the host provider.
          return (T) NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(singletonCImpl.networkModule, new SessionExpiryInterceptor(new LogoutHandler(singletonCImpl.userDataManagerProvider.get()), singletonCImpl.apiHostProviderProvider.get()));

          case 7: // com.torritro.dixmax.androidtv.core.network.ApiHostProvider
          // Needs both the config manager and the app-wide scope, so the first call here also
          // builds ids 0, 1 and 8.
          return (T) new ApiHostProvider(singletonCImpl.appConfigDataManagerProvider.get(), singletonCImpl.applicationScopeProvider.get());

          case 8: // kotlinx.coroutines.CoroutineScope
          // The scope factory is static and takes no module instance.
          return (T) AppModule_ProvideApplicationScopeFactory.provideApplicationScope();

          case 9: // com.torritro.dixmax.androidtv.core.network.login.LoginClient
          // Login, register and video-link clients all come from the same cached Retrofit instance
          // as the explore client.
          return (T) NetworkModule_ProvideLoginClientFactory.provideLoginClient(singletonCImpl.networkModule, singletonCImpl.retrofitProvider.get());

          case 10: // com.torritro.dixmax.androidtv.core.network.register.RegisterClient
          return (T) NetworkModule_ProvideRegisterClientFactory.provideRegisterClient(singletonCImpl.networkModule, singletonCImpl.retrofitProvider.get());

          case 11: // com.torritro.dixmax.androidtv.core.network.video.VideoLinkClient
          return (T) NetworkModule_ProvideVideoLinkClientFactory.provideVideoLinkClient(singletonCImpl.networkModule, singletonCImpl.retrofitProvider.get());

          // Reached only if an id outside 0 to 11 was passed to the constructor.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Keeps the singleton component, plus the holder set through savedStateHandleHolder(...), until build.
   */
  public static final class ActivityRetainedCBuilder implements DixMaxTVApp_HiltComponents.ActivityRetainedC.Builder {
    /**
     * Passed on to every retained component this builder creates.
     */
    public final SingletonCImpl singletonCImpl;

    public SavedStateHandleHolder savedStateHandleHolder;

    public ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = savedStateHandleHolder;
      return this;
    }

    @Override
    public ActivityRetainedComponent build() {
      // Throws unless savedStateHandleHolder(...) was called first; the component is then built
      // from the singleton component alone.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  /**
   * Builds the service-level component; the service must be supplied before build().
   */
  public static final class ServiceCBuilder implements DixMaxTVApp_HiltComponents.ServiceC.Builder {
    public final SingletonCImpl singletonCImpl;

    public Service service;

    public ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // Null is rejected here, so build() fails only when this setter was never called.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ServiceComponent build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      // ServiceCImpl has no members, so it needs no reference to the singleton component.
      return new ServiceCImpl();
    }
  }

  /**
   * Needs only the view; the component it builds has no members and keeps no parent reference.
   */
  public static final class ViewWithFragmentCBuilder implements DixMaxTVApp_HiltComponents.ViewWithFragmentC.Builder {
    public View view;

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ViewWithFragmentComponent build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl();
    }
  }

  /**
   * Holds the activity component so the fragment component it builds can reach that activity's
   * view-model factory.
   */
  public static final class FragmentCBuilder implements DixMaxTVApp_HiltComponents.FragmentC.Builder {
    public final ActivityCImpl activityCImpl;

    public Fragment fragment;

    public FragmentCBuilder(ActivityCImpl activityCImpl) {
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // Throws unless fragment(...) was called; only the activity component is passed on.
      return new FragmentCImpl(activityCImpl);
    }
  }

  /**
   * Same pattern as ViewWithFragmentCBuilder: the view is required, and the built component is
   * empty.
   */
  public static final class ViewCBuilder implements DixMaxTVApp_HiltComponents.ViewC.Builder {
    public View view;

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ViewComponent build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl();
    }
  }

  /**
   * Keeps the activity set through activity(...) until build.
   */
  public static final class ActivityCBuilder implements DixMaxTVApp_HiltComponents.ActivityC.Builder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public Activity activity;

    public ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // The new activity component shares the caller's retained component, and through it the
      // singleton component.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl);
    }
  }

  /**
   * The lifecycle and the handle are set through viewModelLifecycle(...) and savedStateHandle(...) before build.
   */
  public static final class ViewModelCBuilder implements DixMaxTVApp_HiltComponents.ViewModelC.Builder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public SavedStateHandle savedStateHandle;

    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponent build() {
      // Both setters must have been called, in either order, or build() throws for whichever is
      // missing.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // The handle and lifecycle are checked but not passed on; each build() returns a new
      // view-model component with fresh, uncached view-model providers.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl);
    }
  }

  /**
   * No service classes are injected, so this component has no members.
   */
  public static final class ServiceCImpl extends DixMaxTVApp_HiltComponents.ServiceC {
  }

  public static final class ViewCImpl extends DixMaxTVApp_HiltComponents.ViewC {
  }

  /**
   * Per-activity component: activity member injection and the view-model factory both go through
   * it, and it passes itself to the fragment components it builds.
   */
  public static final class ActivityCImpl extends DixMaxTVApp_HiltComponents.ActivityC {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call makes a new key map and a new ViewModelCBuilder tied to this activity's retained
      // component; the returned factory uses the keys to know which view-model classes it handles
      // and the builder to make their components.
      Map<Class<?>, Boolean> viewModelKeys = getViewModelKeys();
      ViewModelCBuilder viewModelCBuilder = new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, viewModelCBuilder);
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Twelve entries, matching the size hint. This map and the one in ViewModelCImpl.getHiltViewModelMap() list
      // the same twelve view models in the same order; a new view model needs an entry in both.
      ImmutableMap map = ImmutableMap.builderWithExpectedSize(12).put(AccountViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AccountViewModel_HiltModules.KeyModule.provide()).put(AppConfigViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AppConfigViewModel_HiltModules.KeyModule.provide()).put(EpisodesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EpisodesViewModel_HiltModules.KeyModule.provide()).put(ExploreViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ExploreViewModel_HiltModules.KeyModule.provide()).put(HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HomeViewModel_HiltModules.KeyModule.provide()).put(LanguageViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LanguageViewModel_HiltModules.KeyModule.provide()).put(LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LoginViewModel_HiltModules.KeyModule.provide()).put(MovieDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MovieDetailsViewModel_HiltModules.KeyModule.provide()).put(NavViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NavViewModel_HiltModules.KeyModule.provide()).put(ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ProfileViewModel_HiltModules.KeyModule.provide()).put(TaskViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TaskViewModel_HiltModules.KeyModule.provide()).put(VideoPlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, VideoPlayerViewModel_HiltModules.KeyModule.provide()).buildOrThrow();
      // The keys are class-name strings; LazyClassKeyMap.of lets callers look entries up by Class.
      // buildOrThrow fails at build time if two entries share a key.
      return LazyClassKeyMap.<Boolean>of(map);
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      // MainActivity receives only the singleton UserDataManager, the same instance every other
      // consumer gets.
      MainActivity_MembersInjector.injectUserDataManager(mainActivity, singletonCImpl.userDataManagerProvider.get());
    }

    // Hilt's name for TVVideoPlayerActivity_GeneratedInjector's method; inject(...) below serves
    // the shorter name, so the injector works under either.
    public void injectTVVideoPlayerActivity(TVVideoPlayerActivity tvVideoPlayerActivity) {
      // Both managers are the cached singletons, so this activity shares state with the view
      // models that use them.
      TVVideoPlayerActivity_MembersInjector.injectAppConfigDataManager(tvVideoPlayerActivity, singletonCImpl.appConfigDataManagerProvider.get());
      TVVideoPlayerActivity_MembersInjector.injectUserDataManager(tvVideoPlayerActivity, singletonCImpl.userDataManagerProvider.get());
    }

    public void inject(TVVideoPlayerActivity tvVideoPlayerActivity) {
      injectTVVideoPlayerActivity(tvVideoPlayerActivity);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Passes this activity component, so fragments built from it resolve view models through
      // this activity.
      return new FragmentCBuilder(this);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // View components have no parent reference and no injected members.
      return new ViewCBuilder();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Returns a new builder per call, bound to the same singleton and retained components as
      // this activity.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }
  }

  /**
   * Per-fragment component with no injected members of its own.
   */
  public static final class FragmentCImpl extends DixMaxTVApp_HiltComponents.FragmentC {
    public final ActivityCImpl activityCImpl;

    public FragmentCImpl(ActivityCImpl activityCImpl) {
      this.activityCImpl = activityCImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity, so a fragment gets the same view-model keys and builder parents
      // as its host activity, though as new objects on every call.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // View-with-fragment components hold no parent reference and no members.
      return new ViewWithFragmentCBuilder();
    }
  }

  public static final class ViewWithFragmentCImpl extends DixMaxTVApp_HiltComponents.ViewWithFragmentC {
  }

  /**
   * One instance per ViewModelCBuilder.build(). Its providers are not wrapped in DoubleCheck, so
   * every get() constructs a new view model and new use cases, while singletons still come from
   * the shared root.
   */
  public static final class ViewModelCImpl extends DixMaxTVApp_HiltComponents.ViewModelC {
    public final SingletonCImpl singletonCImpl;

    /**
     * Twelve providers, one per view model, each a SwitchingProvider whose id selects the
     * constructor call in get() below.
     */
    public final Provider<AccountViewModel> accountViewModelProvider;

    public final Provider<AppConfigViewModel> appConfigViewModelProvider;

    public final Provider<EpisodesViewModel> episodesViewModelProvider;

    public final Provider<ExploreViewModel> exploreViewModelProvider;

    public final Provider<HomeViewModel> homeViewModelProvider;

    public final Provider<LanguageViewModel> languageViewModelProvider;

    public final Provider<LoginViewModel> loginViewModelProvider;

    public final Provider<MovieDetailsViewModel> movieDetailsViewModelProvider;

    public final Provider<NavViewModel> navViewModelProvider;

    public final Provider<ProfileViewModel> profileViewModelProvider;

    public final Provider<TaskViewModel> taskViewModelProvider;

    public final Provider<VideoPlayerViewModel> videoPlayerViewModelProvider;

    public ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      // Ids match the case labels in SwitchingProvider.get below and the order of the entries in
      // getHiltViewModelMap().
      this.accountViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 0);
      this.appConfigViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 1);
      this.episodesViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 2);
      this.exploreViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 3);
      this.homeViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 4);
      this.languageViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 5);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 6);
      this.movieDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 7);
      this.navViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 8);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 9);
      this.taskViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 10);
      this.videoPlayerViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 11);
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Keys here come from the BindsModule names, while ActivityCImpl.getViewModelKeys() uses the
      // KeyModule names. Each entry maps to the provider field above for the same view model.
      ImmutableMap map = ImmutableMap.builderWithExpectedSize(12).put(AccountViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, accountViewModelProvider).put(AppConfigViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, appConfigViewModelProvider).put(EpisodesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, episodesViewModelProvider).put(ExploreViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, exploreViewModelProvider).put(HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, homeViewModelProvider).put(LanguageViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, languageViewModelProvider).put(LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, loginViewModelProvider).put(MovieDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, movieDetailsViewModelProvider).put(NavViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, navViewModelProvider).put(ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, profileViewModelProvider).put(TaskViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, taskViewModelProvider).put(VideoPlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, videoPlayerViewModelProvider).buildOrThrow();
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(map);
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Empty: none of the twelve view models take assisted arguments.
      return ImmutableMap.of();
    }

    /**
     * Builds a new service and repository on every call; only the explore client and the two
     * managers inside them are shared singletons.
     */
    public ExploreRepository exploreRepository() {
      return new ExploreRepository(new ExploreService(singletonCImpl.exploreClientProvider.get(), singletonCImpl.userDataManagerProvider.get(), singletonCImpl.appConfigDataManagerProvider.get()));
    }

    public ExploreUseCase exploreUseCase() {
      // Calls exploreRepository() twice, so the use case and its nested MovieDetailsUseCase hold
      // two separate repository instances.
      return new ExploreUseCase(exploreRepository(), new MovieDetailsUseCase(exploreRepository()));
    }

    public LoginUseCase loginUseCase() {
      // A fresh login repository and service for each call, over the cached login client and
      // config manager.
      return new LoginUseCase(new LoginRepository(new LoginService(singletonCImpl.loginClientProvider.get(), singletonCImpl.appConfigDataManagerProvider.get())));
    }

    public VideoLinkUseCase videoLinkUseCase() {
      // The video-link service needs the user manager as well as the config manager, unlike the
      // login service.
      return new VideoLinkUseCase(new VideoLinkRepository(new VideoLinkService(singletonCImpl.videoLinkClientProvider.get(), singletonCImpl.userDataManagerProvider.get(), singletonCImpl.appConfigDataManagerProvider.get())));
    }

    /**
     * Holds both the root and this view-model component, so its cases can mix shared singletons
     * with the per-call helper methods above.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonCImpl singletonCImpl;

      public final ViewModelCImpl viewModelCImpl;

      public final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each case constructs a brand-new view model. Ids 0 to 11 follow the alphabetical order
        // used in both key maps; any other id throws AssertionError.
        switch (id) {
          case 0: // com.torritro.dixmax.androidtv.core.viewmodels.AccountViewModel
          // Uses the full explore use case plus the shared user manager.
          return (T) new AccountViewModel(viewModelCImpl.exploreUseCase(), singletonCImpl.userDataManagerProvider.get());

          case 1: // com.torritro.dixmax.androidtv.core.persistence.AppConfigViewModel
          // Only dependency is the singleton config manager, so every instance reads the same
          // config state.
          return (T) new AppConfigViewModel(singletonCImpl.appConfigDataManagerProvider.get());

          case 2: // com.torritro.dixmax.androidtv.core.viewmodels.EpisodesViewModel
          // The episodes use case gets its own new repository, separate from any explore use
          // case's.
          return (T) new EpisodesViewModel(new EpisodesUseCase(viewModelCImpl.exploreRepository()));

          case 3: // com.torritro.dixmax.androidtv.core.viewmodels.ExploreViewModel
          // Example: this case calls exploreRepository() three times, twice inside
          // exploreUseCase() and once for the extra MovieDetailsUseCase, giving three repository
          // and service instances over one shared client.
          return (T) new ExploreViewModel(viewModelCImpl.exploreUseCase(), new MovieDetailsUseCase(viewModelCImpl.exploreRepository()), singletonCImpl.userDataManagerProvider.get());

          case 4: // com.torritro.dixmax.androidtv.core.viewmodels.HomeViewModel
          return (T) new HomeViewModel(viewModelCImpl.exploreUseCase(), singletonCImpl.userDataManagerProvider.get());

          case 5: // com.torritro.dixmax.androidtv.core.viewmodels.LanguageViewModel
          // Takes no dependencies.
          return (T) new LanguageViewModel();

          case 6: // com.torritro.dixmax.androidtv.core.viewmodels.LoginViewModel
          // viewModelCImpl.singletonCImpl and singletonCImpl are the same object, since the
          // constructor passes one root to both, so the register client and managers here are the
          // shared singletons.
          return (T) new LoginViewModel(viewModelCImpl.loginUseCase(), new RegisterUseCase(new RegisterRepository(new RegisterService(viewModelCImpl.singletonCImpl.registerClientProvider.get(), viewModelCImpl.singletonCImpl.appConfigDataManagerProvider.get()))), singletonCImpl.userDataManagerProvider.get());

          case 7: // com.torritro.dixmax.androidtv.core.viewmodels.MovieDetailsViewModel
          // Builds three explore repositories, like case 3, plus a new video-link use case, all
          // over the singleton clients and managers.
          return (T) new MovieDetailsViewModel(viewModelCImpl.exploreUseCase(), new MovieDetailsUseCase(viewModelCImpl.exploreRepository()), viewModelCImpl.videoLinkUseCase(), singletonCImpl.userDataManagerProvider.get());

          case 8: // com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
          // Depends only on the shared user manager.
          return (T) new NavViewModel(singletonCImpl.userDataManagerProvider.get());

          case 9: // com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel
          // Combines a new explore use case and a new login use case with both singleton managers.
          return (T) new ProfileViewModel(viewModelCImpl.exploreUseCase(), singletonCImpl.userDataManagerProvider.get(), viewModelCImpl.loginUseCase(), singletonCImpl.appConfigDataManagerProvider.get());

          case 10: // com.torritro.dixmax.androidtv.core.viewmodels.TaskViewModel
          // Gets a new explore use case and the singleton config manager.
          return (T) new TaskViewModel(viewModelCImpl.exploreUseCase(), singletonCImpl.appConfigDataManagerProvider.get());

          case 11: // com.torritro.dixmax.androidtv.core.viewmodels.VideoPlayerViewModel
          // Argument order differs from case 7: the config manager comes before the user manager
          // here.
          return (T) new VideoPlayerViewModel(viewModelCImpl.videoLinkUseCase(), new MovieDetailsUseCase(viewModelCImpl.exploreRepository()), singletonCImpl.appConfigDataManagerProvider.get(), singletonCImpl.userDataManagerProvider.get());

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Component that survives configuration changes for one activity scope; every activity component
   * created through it shares its single retained lifecycle.
   */
  public static final class ActivityRetainedCImpl extends DixMaxTVApp_HiltComponents.ActivityRetainedC {
    /**
     * Set by a field initializer so that it is non-null before activityComponentBuilder() can pass it on.
     */
    public final ActivityRetainedCImpl activityRetainedCImpl = this;

    public final SingletonCImpl singletonCImpl;

    public final Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    public ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
      // DoubleCheck keeps a single RetainedLifecycleImpl for this component, so every call to
      // getActivityRetainedLifecycle() returns the same lifecycle.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>());
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Returns the cached lifecycle; the first call creates it.
      return provideActivityRetainedLifecycleProvider.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call gives a new builder; every activity component built from it points back to this
      // same retained component.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Handles the one binding of this component, so it needs no id. Each raw get() returns a new
     * RetainedLifecycleImpl, and only the DoubleCheck wrapper in the constructor makes it a single
     * instance.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        return (T) new RetainedLifecycleImpl();
      }
    }
  }
}
