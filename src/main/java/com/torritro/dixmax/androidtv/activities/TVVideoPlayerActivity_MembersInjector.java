package com.torritro.dixmax.androidtv.activities;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Has no body and carries only the Dagger marker annotations.
 */
@QualifierMetadata
@DaggerGenerated
public final class TVVideoPlayerActivity_MembersInjector implements MembersInjector<TVVideoPlayerActivity> {
}
