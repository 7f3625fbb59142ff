/*
 * Dagger members injector for TVVideoPlayerActivity. Because the constructor is private, create is
 * how outside code builds one. It keeps the two providers, and injectMembers pulls one value from
 * each and passes them to the static inject methods, which write the activity's fields directly.
 * Those static methods can also be used alone when the values are already at hand.
 */
package com.torritro.dixmax.androidtv.activities;

import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager;
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Sets the two @Inject fields of TVVideoPlayerActivity from their providers.
 */
@QualifierMetadata
@DaggerGenerated
public final class TVVideoPlayerActivity_MembersInjector implements MembersInjector<TVVideoPlayerActivity> {
    private final Provider<AppConfigDataManager> appConfigDataManagerProvider;
    private final Provider<UserDataManager> userDataManagerProvider;

    private TVVideoPlayerActivity_MembersInjector(Provider<AppConfigDataManager> appConfigDataManagerProvider, Provider<UserDataManager> userDataManagerProvider) {
        this.appConfigDataManagerProvider = appConfigDataManagerProvider;
        this.userDataManagerProvider = userDataManagerProvider;
    }

    public static MembersInjector<TVVideoPlayerActivity> create(Provider<AppConfigDataManager> appConfigDataManagerProvider, Provider<UserDataManager> userDataManagerProvider) {
        return new TVVideoPlayerActivity_MembersInjector(appConfigDataManagerProvider, userDataManagerProvider);
    }

    @Override
    public void injectMembers(TVVideoPlayerActivity instance) {
        // The app config manager is fetched and set before the user data manager, so if the first
        // get() throws, neither field set by this call is written.
        injectAppConfigDataManager(instance, appConfigDataManagerProvider.get());
        injectUserDataManager(instance, userDataManagerProvider.get());
    }

    @InjectedFieldSignature("com.torritro.dixmax.androidtv.activities.TVVideoPlayerActivity.appConfigDataManager")
    public static void injectAppConfigDataManager(TVVideoPlayerActivity instance, AppConfigDataManager appConfigDataManager) {
        instance.appConfigDataManager = appConfigDataManager;
    }

    @InjectedFieldSignature("com.torritro.dixmax.androidtv.activities.TVVideoPlayerActivity.userDataManager")
    public static void injectUserDataManager(TVVideoPlayerActivity instance, UserDataManager userDataManager) {
        instance.userDataManager = userDataManager;
    }
}
