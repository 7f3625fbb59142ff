/*
 * Declares every navigation destination as a sealed set of singleton objects, each holding an
 * optional route string. Only the five home-screen tabs carry a route, and the rest pass null.
 */
package com.torritro.dixmax.androidtv.navigation

/**
 * Because the class is sealed, a when over NavigationRoutes can be exhaustive without an else
 * branch.
 */
sealed class NavigationRoutes(val route: String?)
{
    //RUTAS DE AUTH
    data object Register : NavigationRoutes(null)
    data object Auth : NavigationRoutes(null)

    //RUTAS DE SELECT PROFILE
    data object ChooseProfile : NavigationRoutes(null)
    data object AddProfile : NavigationRoutes(null)
    data object EditProfile : NavigationRoutes(null)
    data object EditProfileName : NavigationRoutes(null)
    data object SelectAvatar : NavigationRoutes(null)

    //RUTAS CONFIGURACION
    data object AppConfig : NavigationRoutes(null)
    data object SelectLanguage : NavigationRoutes(null)
    data object SelectAudioLanguage : NavigationRoutes(null)

    //NAVIGATION
    data object NavigationRoute : NavigationRoutes(null)

    //RUTAS DE HOMESCREEN
    data object Home : NavigationRoutes("home")
    /**
     * Search has a route string, but navRouteContent offers no kind for it.
     */
    data object Search : NavigationRoutes("search")
    data object TvShows : NavigationRoutes("tv_shows")
    data object Movies : NavigationRoutes("movies")
    data object MySpace : NavigationRoutes("my_space")

    //RUTAS DE OTROS SCREENS
    data object Episodes : NavigationRoutes(null)
    data object MovieDetails : NavigationRoutes(null)
}
