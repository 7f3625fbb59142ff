package com.torritro.dixmax.androidtv.activities;

import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager;
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

/**
 * Has no body and carries only the Dagger marker annotations.
 */
@QualifierMetadata
@DaggerGenerated
public final class TVVideoPlayerActivity_MembersInjector implements MembersInjector<TVVideoPlayerActivity> {
  @InjectedFieldSignature("com.torritro.dixmax.androidtv.activities.TVVideoPlayerActivity.appConfigDataManager")
  public static void injectAppConfigDataManager(TVVideoPlayerActivity instance,
      AppConfigDataManager appConfigDataManager) {
    instance.appConfigDataManager = appConfigDataManager;
  }

  @InjectedFieldSignature("com.torritro.dixmax.androidtv.activities.TVVideoPlayerActivity.userDataManager")
  public static void injectUserDataManager(TVVideoPlayerActivity instance,
      UserDataManager userDataManager) {
    instance.userDataManager = userDataManager;
  }
}
