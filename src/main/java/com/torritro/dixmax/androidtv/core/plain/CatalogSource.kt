/*
 * Closed set of catalog sources, each object holding a fixed string key in source.
 */
package com.torritro.dixmax.androidtv.core.plain

sealed class CatalogSource(val source: String) {
    object Explore: CatalogSource("catalogo")
    object Pending: CatalogSource("pending")
    object Following: CatalogSource("following")
    /**
     * Watched uses the key "viewed", so its name and key differ.
     */
    object Watched: CatalogSource("viewed")
    object Favorite: CatalogSource("favorite")
    object Search: CatalogSource("search")
}
