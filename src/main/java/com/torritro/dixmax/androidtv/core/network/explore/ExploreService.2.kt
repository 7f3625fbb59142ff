package com.torritro.dixmax.androidtv.core.network.explore

import androidx.compose.runtime.internal.StabilityInferred
import com.torritro.dixmax.androidtv.core.api.ApiLimits
import com.torritro.dixmax.androidtv.core.models.ExploreResponse
import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager
import com.torritro.dixmax.androidtv.core.persistence.FavoritesDataManager
import com.torritro.dixmax.androidtv.core.persistence.HistoryDataManager
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager
import com.torritro.dixmax.androidtv.core.plain.CatalogSource
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import retrofit2.Response

@StabilityInferred(parameters = 0)
class ExploreService @Inject constructor(
    private val exploreClient: ExploreClient,
    private val userDataManager: UserDataManager,
    private val favoritesDataManager: FavoritesDataManager,
    private val history: HistoryDataManager,
    private val appConfigDataManager: AppConfigDataManager
) {
    suspend fun catalog(
        offset: Int = 0,
        source: CatalogSource = CatalogSource.Explore,
        categoryIndex: Int = 0,
        query: String = "",
        types: List<Int> = emptyList(),
        suggestion: Boolean = false,
        genres: List<Int> = emptyList()
    ): ExploreResponse? {
        return withContext(Dispatchers.IO) {
            try {
                val user = userDataManager.user()
                // first() takes the flow's current value once instead of collecting updates.
                val config = appConfigDataManager.getConfig().first()
                val profile = userDataManager.getSelectedProfile().first()
                if (user == null) return@withContext null
                val one = if (suggestion) 1 else 0

                if (config != null && profile != null) {
                    // Trailing slashes are trimmed from the base URL so "/api" is joined with
                    // exactly one slash.
                    val apiLink = "${config.apiBaseUrl.trimEnd('/')}/api/v1/get/${source.source}/${config.apiKey}/${user.sid}"
                    val response: Response<ExploreResponse>? = when {
                        source == CatalogSource.Explore -> {
                            var adjustedTypes = types
                            var tst = 2
                            // Type selection: categoryIndex 1 uses type 1, any other index uses 2.
                            // The default only applies when the caller passes no types.
                            if (categoryIndex == 1) tst = 1
                            if (adjustedTypes.isEmpty()) adjustedTypes = listOf(tst)
                            // This runs after the default on purpose, so categoryIndex 2 always
                            // sends no type filter, even if the caller passed types.
                            if (categoryIndex == 2) adjustedTypes = emptyList()

                            val isChild = if (profile.isChildProfile) 1 else 0
                            val isAdult = if (profile.isAdultProfile) 1 else 0
                            
                            exploreClient.catalog(
                                apiLink,
                                ApiLimits.Catalog.limit,
                                2,
                                0,
                                offset,
                                types = adjustedTypes,
                                genres = genres,
                                profile = profile.id,
                                isChild = isChild,
                                isAdult = isAdult
                            )
                        }
                        source == CatalogSource.Following -> {
                            exploreClient.subCatalogFollowing(apiLink, ApiLimits.Catalog.limit, offset, profile = profile.id)
                        }
                        source == CatalogSource.Search -> {
                            // Suggestion lookups use their own page size instead of the search
                            // limit.
                            val limit = if (suggestion) ApiLimits.Sugestion.limit else ApiLimits.Search.limit
                            // The search index is 1 only for categoryIndex 1; indexes 0, 2 and
                            // above all send 2.
                            val index = if (categoryIndex == 1) 1 else 2

                            val isChild = if (profile.isChildProfile) 1 else 0
                            val isAdult = if (profile.isAdultProfile) 1 else 0
                            
                            exploreClient.catalogSearch(
                                url = apiLink,
                                limit = limit,
                                offset = offset,
                                query = query,
                                suggestion = one,
                                index = index,
                                isChild = isChild,
                                isAdult = isAdult
                            )
                        }
                        else -> {
                            // Every other source adds categoryIndex as an extra path segment after
                            // the sid.
                            val nesRoot = "${config.apiBaseUrl.trimEnd('/')}/api/v1/get/${source.source}/${config.apiKey}/${user.sid}/${categoryIndex}"
                            exploreClient.subCatalog(nesRoot, ApiLimits.Catalog.limit, offset, profile = profile.id)
                        }
                    }

                    // A non-2xx response also yields null rather than an error body.
                    if (response?.isSuccessful == true) response.body() else null
                } else {
                    null
                }
            } catch (e: Exception) {
                // Every exception, including network and parse failures, becomes null. Callers
                // cannot tell a failure from a missing user, config or profile.
                null
            }
        }
    }

}
