package com.torritro.dixmax.androidtv;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point installed in SingletonComponent; Hilt_DixMaxTVApp calls it once per application.
 */
@OriginatingElement(topLevelClass = DixMaxTVApp.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface DixMaxTVApp_GeneratedInjector {
  void injectDixMaxTVApp(DixMaxTVApp dixMaxTVApp);
}
