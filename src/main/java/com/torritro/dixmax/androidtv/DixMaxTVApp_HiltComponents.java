/*
 * Wires the app's dependency graph as a tree of Dagger components: SingletonC is the root, built
 * once per application from the app's own modules, and every other component is a subcomponent
 * that hangs off it. Each small builder module names one subcomponent as a child of whichever
 * component lists that module, and binds the child's nested Builder to the matching Hilt builder
 * interface. Hilt's component managers obtain those builders by casting the parent to the
 * entry-point interfaces it implements, then build the child. View model keys are registered in
 * ActivityRetainedC while the view model bindings themselves live in ViewModelC, so the two sides
 * must list the same view models.
 */
package com.torritro.dixmax.androidtv;

import com.torritro.dixmax.androidtv.activities.MainActivity_GeneratedInjector;
import com.torritro.dixmax.androidtv.activities.TVVideoPlayerActivity_GeneratedInjector;
import com.torritro.dixmax.androidtv.core.models.AppEntryPoint;
import com.torritro.dixmax.androidtv.core.network.AppModule;
import com.torritro.dixmax.androidtv.core.network.NetworkModule;
import com.torritro.dixmax.androidtv.core.persistence.AppConfigViewModel_HiltModules;
import com.torritro.dixmax.androidtv.core.persistence.PersistentDataModule;
import com.torritro.dixmax.androidtv.core.viewmodels.AccountViewModel_HiltModules;
import com.torritro.dixmax.androidtv.core.viewmodels.EpisodesViewModel_HiltModules;
import com.torritro.dixmax.androidtv.core.viewmodels.ExploreViewModel_HiltModules;
import com.torritro.dixmax.androidtv.core.viewmodels.HomeViewModel_HiltModules;
import com.torritro.dixmax.androidtv.core.viewmodels.LanguageViewModel_HiltModules;
import com.torritro.dixmax.androidtv.core.viewmodels.LoginViewModel_HiltModules;
import com.torritro.dixmax.androidtv.core.viewmodels.MovieDetailsViewModel_HiltModules;
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel_HiltModules;
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel_HiltModules;
import com.torritro.dixmax.androidtv.core.viewmodels.TaskViewModel_HiltModules;
import com.torritro.dixmax.androidtv.core.viewmodels.VideoPlayerViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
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
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

/**
 * The component hierarchy of the app: singleton → activity retained → activity → fragment → view
 * with fragment, with the view model, view and service components beside them. Each component
 * implements the entry points that Hilt's managers cast it to; DaggerDixMaxTVApp_HiltComponents_SingletonC
 * holds the implementations.
 */
public final class DixMaxTVApp_HiltComponents {
  /**
   * Only a namespace for the nested types; it is never instantiated.
   */
  private DixMaxTVApp_HiltComponents() {
  }

  /**
   * Listing ServiceC under subcomponents makes it a child of the component that includes this
   * module (SingletonC here); DisableInstallInCheck is needed because the module is included by
   * hand rather than through InstallIn.
   */
  @Module(subcomponents = ServiceC.class)
  @DisableInstallInCheck
  abstract interface ServiceCBuilderModule {
    /**
     * Exposes the child's Builder under Hilt's interface type, which is what
     * ServiceComponentManager.ServiceComponentBuilderEntryPoint on SingletonC hands out.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Included by SingletonC, so ActivityRetainedC's parent is the application-wide graph and it
   * sees every Singleton binding.
   */
  @Module(subcomponents = ActivityRetainedC.class)
  @DisableInstallInCheck
  abstract interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Included by ActivityRetainedC, so each activity component can read bindings kept across
   * configuration changes.
   */
  @Module(subcomponents = ActivityC.class)
  @DisableInstallInCheck
  abstract interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also included by ActivityRetainedC, not ActivityC, so a view model's graph can reach retained
   * and singleton bindings but nothing bound to a single activity instance.
   */
  @Module(subcomponents = ViewModelC.class)
  @DisableInstallInCheck
  abstract interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Included by ActivityC: views built without a fragment get the activity's bindings as their
   * parent.
   */
  @Module(subcomponents = ViewC.class)
  @DisableInstallInCheck
  abstract interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Included by ActivityC, making fragments children of the activity graph.
   */
  @Module(subcomponents = FragmentC.class)
  @DisableInstallInCheck
  abstract interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Included by FragmentC, so a view created inside a fragment also sees the fragment's bindings.
   */
  @Module(subcomponents = ViewWithFragmentC.class)
  @DisableInstallInCheck
  abstract interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * The root graph: ApplicationContextModule carries the Application instance that
   * Hilt_DixMaxTVApp passes to the builder, and Singleton bindings from the app modules are
   * created at most once per built SingletonC. AppEntryPoint lets code outside injection fetch its
   * bindings by casting this component, and DixMaxTVApp_GeneratedInjector supplies the
   * application's member injection.
   */
  @Component(
      modules = {
          ActivityRetainedCBuilderModule.class,
          AppModule.class,
          ApplicationContextModule.class,
          NetworkModule.class,
          PersistentDataModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements AppEntryPoint,
      DixMaxTVApp_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * No modules of its own, so a service graph offers only Hilt's built-in service bindings plus
   * everything from SingletonC.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    /**
     * Each nested Builder adds no methods; build and any seed-instance setters come from the Hilt
     * interface it extends, and the bind methods above expose it under that type.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Each KeyModule adds one view model class to the set of keys that Hilt's view model factory
   * checks before building; a view model missing here is not served by Hilt even if its
   * BindsModule is in ViewModelC. The lifecycle and SavedStateHandle modules supply the retained
   * lifecycle and the handle that view models may inject.
   */
  @Subcomponent(
      modules = {
          AccountViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          AppConfigViewModel_HiltModules.KeyModule.class,
          EpisodesViewModel_HiltModules.KeyModule.class,
          ExploreViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          LanguageViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MovieDetailsViewModel_HiltModules.KeyModule.class,
          NavViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          TaskViewModel_HiltModules.KeyModule.class,
          VideoPlayerViewModel_HiltModules.KeyModule.class,
          ViewModelCBuilderModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      ActivityRetainedComponent,
      GeneratedComponent {
    // ActivityRetainedScoped instances live as long as this component, which Hilt keeps across the
    // activity's configuration changes.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Implementing both activity injectors means MainActivity and TVVideoPlayerActivity are
   * member-injected from this graph; DefaultViewModelFactories.ActivityEntryPoint supplies the
   * factory used by viewModels() in those activities. HiltWrapper_ActivityModule binds the
   * Activity itself.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      TVVideoPlayerActivity_GeneratedInjector,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      ActivityComponent,
      GeneratedComponent {
    // ActivityScoped instances are shared by everything injected into one activity instance and
    // are recreated with it.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Each BindsModule maps a view model class to its provider; HiltViewModelFactory reads that map
   * through ViewModelFactoriesEntryPoint and builds the requested class. Hilt builds a ViewModelC
   * for each view model, so ViewModelScoped means one instance per view model.
   */
  @Subcomponent(
      modules = {
          AccountViewModel_HiltModules.BindsModule.class,
          AppConfigViewModel_HiltModules.BindsModule.class,
          EpisodesViewModel_HiltModules.BindsModule.class,
          ExploreViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          LanguageViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MovieDetailsViewModel_HiltModules.BindsModule.class,
          NavViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          TaskViewModel_HiltModules.BindsModule.class,
          VideoPlayerViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      ViewModelComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * A child of ActivityC for views that are not inside a fragment; only Hilt's built-in view
   * bindings are added.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * No fragment injector is listed among its interfaces, so no fragment in this graph receives
   * member injection; it still provides the default fragment view model factory.
   */
  @Subcomponent(modules = ViewWithFragmentCBuilderModule.class)
  @FragmentScoped
  public abstract static class FragmentC implements DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      FragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Uses the same ViewScoped scope as ViewC; that is allowed because the two sit on separate
   * branches and never share an ancestor chain.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
