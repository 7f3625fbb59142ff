/*
 * Builds VideoLinkService objects for Dagger from three dependencies: a VideoLinkClient, a
 * UserDataManager and an AppConfigDataManager. create() stores one provider per dependency. Each
 * get() asks every provider for an instance and hands the results to newInstance, which calls the
 * constructor. newInstance can also be called directly with arguments the caller already holds,
 * which bypasses the providers entirely.
 */
package com.torritro.dixmax.androidtv.core.network.video;

import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager;
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class VideoLinkService_Factory implements Factory<VideoLinkService> {
  private final Provider<VideoLinkClient> videoLinkClientProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<AppConfigDataManager> appConfigDataManagerProvider;

  private VideoLinkService_Factory(Provider<VideoLinkClient> videoLinkClientProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<AppConfigDataManager> appConfigDataManagerProvider) {
    this.videoLinkClientProvider = videoLinkClientProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.appConfigDataManagerProvider = appConfigDataManagerProvider;
  }

  @Override
  public VideoLinkService get() {
    // The providers are resolved left to right: the client first, then user data, then app config.
    // Any work or side effect involved in building those dependencies therefore happens in that
    // order, once per get() call.
    return newInstance(videoLinkClientProvider.get(), userDataManagerProvider.get(), appConfigDataManagerProvider.get());
  }

  public static VideoLinkService_Factory create(
      Provider<VideoLinkClient> videoLinkClientProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<AppConfigDataManager> appConfigDataManagerProvider) {
    return new VideoLinkService_Factory(videoLinkClientProvider, userDataManagerProvider, appConfigDataManagerProvider);
  }

  public static VideoLinkService newInstance(VideoLinkClient videoLinkClient,
      UserDataManager userDataManager, AppConfigDataManager appConfigDataManager) {
    return new VideoLinkService(videoLinkClient, userDataManager, appConfigDataManager);
  }
}
