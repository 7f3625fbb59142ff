/*
 * Page sizes per request kind: home and suggestion lists take 10 items, profile lists and catalog
 * 40, search 30.
 */
package com.torritro.dixmax.androidtv.core.api

sealed class ApiLimits(val limit: Int) {

    object MyHome : ApiLimits(10)
    object Sugestion : ApiLimits(10)

    object Favorite : ApiLimits(40)
    object Watched : ApiLimits(40)
    object Following : ApiLimits(40)
    object Pending : ApiLimits(40)

    object Catalog : ApiLimits(40)
    object Search : ApiLimits(30)
}
