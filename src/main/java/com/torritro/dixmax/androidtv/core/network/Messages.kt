/*
 * Declares a top-level shared string constant named for the API success status.
 */
package com.torritro.dixmax.androidtv.core.network

val API_RESPONSE_SUCCESS = "success"
