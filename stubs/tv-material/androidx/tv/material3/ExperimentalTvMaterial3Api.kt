// Stand-in for androidx.tv.material3 (androidx.tv:tv-material is not served at any version):
// only what the app uses, written from its calls. See README.md, "Stand-ins".
package androidx.tv.material3

/** Marks the TV Material API that the app opts into. */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalTvMaterial3Api
