package com.torritro.dixmax.androidtv.core.viewmodels

import android.content.Context
import android.content.Intent
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torritro.dixmax.androidtv.activities.TVVideoPlayerActivity
import com.torritro.dixmax.androidtv.core.models.AuthState
import com.torritro.dixmax.androidtv.core.models.Ficha
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager
import com.torritro.dixmax.androidtv.core.plain.MovieRowSection
import com.torritro.dixmax.androidtv.ui.theme.DefaultBackgroundColor
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class NavViewModel @Inject constructor(
    userDataManager: UserDataManager
) : ViewModel() {

    // --- Flujos de estado ---
    private val _backgroundColor = MutableStateFlow(DefaultBackgroundColor)
    val backgroundColor: StateFlow<Color> = _backgroundColor
    private val _focusFromTabRow = MutableStateFlow(true)
    val focusFromTabRow: StateFlow<Boolean> = _focusFromTabRow
    private val _itemIndex = MutableStateFlow(emptyMap<String, Int>())
    val itemIndex: StateFlow<Map<String, Int>> = _itemIndex
    private val _featuredFocused = MutableStateFlow(Pair(false, false))
    val featuredFocused: StateFlow<Pair<Boolean, Boolean>> = _featuredFocused
    private val _rowItemFocused = MutableStateFlow<Pair<String, Int>?>(null)
    val rowItemFocused: StateFlow<Pair<String, Int>?> = _rowItemFocused
    private val _movieId = MutableStateFlow<String?>(null)
    val movieId: StateFlow<String?> = _movieId
    private val _movieType = MutableStateFlow<Int?>(null)
    val movieType: StateFlow<Int?> = _movieType
    private val _movieBackStack = MutableStateFlow<List<Ficha>>(emptyList())
    val movieBackStack: StateFlow<List<Ficha>> = _movieBackStack
    private val _toPlay = MutableStateFlow(false)
    val toPlay: StateFlow<Boolean> = _toPlay
    private val _mustSowTopNavigation = MutableStateFlow(false)
    val mustSowTopNavigation: StateFlow<Boolean> = _mustSowTopNavigation
    private val _requestFocusBack = MutableStateFlow(false)
    val requestFocusBack: StateFlow<Boolean> = _requestFocusBack
    private val _isFromMovie = MutableStateFlow(false)
    val isFromMovie: StateFlow<Boolean> = _isFromMovie
    private val _selectedTabIndex = MutableStateFlow(0)
    val selectedTabIndex: StateFlow<Int> = _selectedTabIndex
    private val _authState = MutableStateFlow<AuthState>(AuthState.Checking)
    val authState: StateFlow<AuthState> = _authState.asStateFlow()
    private val _profileToEdit = MutableLiveData<Int?>()
    val profileToEdit: LiveData<Int?> = _profileToEdit
    /**
     * replay = 1 lets a collector that subscribes after the emit still receive the latest route.
     * tryEmit never suspends; it returns false and drops the value only when slow subscribers
     * leave the buffer full.
     */
    private val _queuedNavigation = MutableSharedFlow<String>(
        replay = 1, extraBufferCapacity = 5
    )
    val queuedNavigation: SharedFlow<String> = _queuedNavigation.asSharedFlow()
    private val _currentRenderRoute = MutableStateFlow<String?>(null)
    val currentRenderRoute: StateFlow<String?> = _currentRenderRoute.asStateFlow()
    private val _navigating = MutableStateFlow(false)
    val navigating: StateFlow<Boolean> = _navigating.asStateFlow()
    // No replay: a screen that starts collecting must not reopen the last title it was shown.
    private val _navigateToMovieDetails = MutableSharedFlow<Unit>(
        replay = 0, extraBufferCapacity = 5
    )
    val navigateToMovieDetails: SharedFlow<Unit> = _navigateToMovieDetails.asSharedFlow()

    /**
     * Bloque de inicialización.
     */
    init {
        // focusFromTabRow, profileToEdit, the queued flows and the render route are not reset
        // here.
        clearValues() // Asegura que los valores se reinicien al crear el ViewModel.

        viewModelScope.launch {
            _authState.value = AuthState.Checking
            // authState follows every emission from isAuthenticated for as long as this ViewModel
            // lives, so a later emission overwrites any value set by setLogged.
            userDataManager.isAuthenticated.collect { isLoggedIn ->
                _authState.value = if (isLoggedIn) {
                    AuthState.Authenticated
                } else {
                    AuthState.Unauthenticated
                }
            }
        }
    }

    /**
     * Restablece todos los estados del ViewModel a sus valores iniciales.
     */
    fun clearValues() {
        viewModelScope.launch {
            _backgroundColor.value = DefaultBackgroundColor
            _movieId.value = null
            _movieType.value = null
            _movieBackStack.value = emptyList()
            _toPlay.value = false
            _selectedTabIndex.value = 0
            _mustSowTopNavigation.value = false
            _requestFocusBack.value = false
            _isFromMovie.value = false
            _featuredFocused.value = Pair(false, false)
            _rowItemFocused.value = null
            // Every known row section starts at item 0. Sections added later have no entry until
            // setItemIndex writes one.
            _itemIndex.value = mapOf(
                MovieRowSection.Watching.id to 0,
                MovieRowSection.Following.id to 0,
                MovieRowSection.Pending.id to 0,
                MovieRowSection.Liked.id to 0,
                MovieRowSection.Repeat.id to 0,
                MovieRowSection.Soaps.id to 0,
                MovieRowSection.TopTenMovies.id to 0,
                MovieRowSection.TopTenTvShows.id to 0
            )
        }
    }

    /**
     * Restablece los valores cuando se destruye el ViewModel.
     */
    override fun onCleared() {
        clearValues()
    }

    /**
     * Abre los detalles de una película o serie.
     */
    fun openMovieDetails(
        movie: Ficha,
        sectionId: String?,
        index: Int?,
        featuredFocused: Pair<Boolean, Boolean>
    ) {
        viewModelScope.launch {
            _toPlay.value = false
            setMovieIdSync(movie)
            updateBackStackSync(movie = movie, clearBackStack = false)
            // Al navegar, ocultamos la navegación superior
            _mustSowTopNavigation.value = false

            // If either carousel button had focus, that focus is kept and the row focus is left as
            // it was. Otherwise the row position is recorded and the carousel focus is cleared.
            if (featuredFocused.first  || featuredFocused.second ) {
                _featuredFocused.value = Pair(featuredFocused.first, featuredFocused.second)
            } else {
                setRowItemFocusedSync(sectionId, index)
                _featuredFocused.value = Pair(false, false)
            }

            // Emitted last so that collectors reacting to the event read the already-updated id,
            // type, back stack and focus flows.
            _navigateToMovieDetails.tryEmit(Unit)
        }
    }

    /**
     * Abre los detalles de una película o serie desde el carrusel destacado.
     */
    fun openMovieDetailsFromFeatured(
        movie: Ficha,
        toPlay: Boolean,
        focusedPlay: Boolean,
        focusedInfo: Boolean
    ) {
        viewModelScope.launch {
            _toPlay.value = toPlay
            setMovieIdSync(movie)
            updateBackStackSync(movie = movie, clearBackStack = false)
            // Al navegar, ocultamos la navegación superior
            _mustSowTopNavigation.value = false

            _featuredFocused.value = Pair(focusedPlay, focusedInfo)
            // Called without arguments, this clears any row focus, because only the carousel
            // position applies here.
            setRowItemFocusedSync()

            _navigateToMovieDetails.tryEmit(Unit)
        }
    }

    /**
     * Actualiza la pila de navegación de detalles.
     */
    fun updateMovieBackStack(movie: Ficha?, flush: Boolean = false) {
        viewModelScope.launch {
            updateBackStackSync(movie, flush)
        }
    }

    /**
     * Lógica síncrona para actualizar la pila de navegación.
     */
    fun updateBackStackSync(movie: Ficha?, clearBackStack: Boolean = false) {
        if (clearBackStack) {
            _movieBackStack.value = emptyList() // Limpiamos el backstack si es necesario
            return
        }
        if (movie != null) {
            // The newest movie goes at the end of the list, so the last entry is always the most
            // recently opened detail and the one removed below.
            _movieBackStack.value = _movieBackStack.value + movie
        } else {
            // Lógica para eliminar el último ítem del backstack
            val list = _movieBackStack.value.toMutableList()
            if (list.isNotEmpty()) {
                list.removeAt(list.lastIndex)
                _movieBackStack.value = list
            }
        }
    }

    /**
     * Vuelve al detalle anterior de la pila; sin anterior, limpia la pila y la reproducción y
     * muestra la navegación superior.
     */
    fun popMovieBackStack() {
        viewModelScope.launch {
            val backStack = _movieBackStack.value
            if (backStack.size > 1) {
                setMovieIdSync(backStack[backStack.size - 2])
                updateBackStackSync(null)
            } else {
                _toPlay.value = false
                updateBackStackSync(null, true)
                _mustSowTopNavigation.value = true
            }
        }
    }

    /**
     * Abre el reproductor para la película si la navegación lo pidió, y retira la petición.
     */
    fun playIfRequested(context: Context, movie: Ficha, toPlay: Boolean) {
        if (!toPlay) return
        setToPlay(false)
        val intent = Intent(context, TVVideoPlayerActivity::class.java)
        intent.putExtra("movie_id", movie.id)
        intent.putExtra("movie_type", movie.type)
        context.startActivity(intent)
    }

    /**
     * Encola una ruta de navegación.
     */
    fun scheduleNavigation(route: String) {
        viewModelScope.launch { _queuedNavigation.tryEmit(route) }
    }

    /**
     * Actualiza el color de fondo.
     */
    fun setBackgroundColor(color: Color) {
        viewModelScope.launch { _backgroundColor.value = color }
    }

    /**
     * Establece el foco en los botones del carrusel.
     */
    fun setFeaturedFocused(
        focusedPlay: Boolean = false,
        focusedInfo: Boolean = false
    ) {
        viewModelScope.launch {
            _featuredFocused.value = Pair(focusedPlay, focusedInfo)
        }
    }

    /**
     * Guarda el índice del ítem seleccionado en una fila.
     */
    fun setItemIndex(sectionId: String, index: Int) {
        viewModelScope.launch {
            // A fresh map is assigned because StateFlow compares values with equals; mutating the
            // current map in place would not notify collectors. Writing the same index again
            // produces an equal map, so nothing is emitted.
            val currentMap = _itemIndex.value.toMutableMap()
            currentMap[sectionId] = index
            _itemIndex.value = currentMap
        }
    }

    /**
     * Actualiza el estado de autenticación.
     */
    fun setLogged(logged: Boolean) {
        viewModelScope.launch {
            _authState.value = if (logged) {
                AuthState.Authenticated
            } else {
                AuthState.Unauthenticated
            }
        }
    }

    /**
     * Guarda el ID y tipo de la película actual.
     */
    fun setMovieId(movie: Ficha?) {
        viewModelScope.launch {
            setMovieIdSync(movie)
        }
    }

    /**
     * Lógica síncrona para establecer el ID y tipo de la película.
     */
    fun setMovieIdSync(ficha: Ficha?) {
        // A null ficha leaves the previous id and type untouched.
        if (ficha == null) return
        _movieId.value = ficha.id.toString()
        // The type is encoded as 1 for TV shows and 0 for everything else.
        _movieType.value = if (ficha.isTvShow()) 1 else 0
    }

    /**
     * Controla la visibilidad de la navegación superior.
     */
    fun setMustSowTopNavigation(mustSow: Boolean) {
        viewModelScope.launch { _mustSowTopNavigation.value = mustSow }
    }

    /**
     * Establece el ID de un perfil para editar.
     */
    fun setProfileToEdit(profileId: Int?) {
        viewModelScope.launch { _profileToEdit.value = profileId }
    }

    private var renderRouteJob: Job? = null

    /**
     * Solicita la navegación interna.
     */
    fun setRenderRoute(route: String?) {
        renderRouteJob?.cancel()
        renderRouteJob = viewModelScope.launch {
            _navigating.value = true // Indica que la navegación está en progreso
            // The route is published one second after navigating turns true, so observers see
            // navigating=true during that whole second before the new route arrives.
            delay(1000)
            _currentRenderRoute.value = route
            _navigating.value = false // Navegación completada
        }
    }

    /**
     * Solicita el foco de regreso.
     */
    fun setRequestFocusBack(needFocus: Boolean) {
        viewModelScope.launch { _requestFocusBack.value = needFocus }
    }

    /**
     * Pre-carga el foco en un ítem específico de una fila.
     */
    fun setRowItemFocused(sectionId: String? = null, itemIndex: Int? = null) {
        viewModelScope.launch {
            setRowItemFocusedSync(sectionId, itemIndex)
        }
    }

    /**
     * Lógica síncrona para pre-cargar el foco en un ítem.
     */
    fun setRowItemFocusedSync(sectionId: String? = null, index: Int? = null) {
        // Both values are required; if either is null, the pending row focus is cleared.
        if (sectionId != null && index != null) {
            _rowItemFocused.value = Pair(sectionId, index)
        } else {
            _rowItemFocused.value = null
        }
    }

    /**
     * Establece el índice de la pestaña seleccionada.
     */
    fun setSelectedIndex(index: Int) {
        viewModelScope.launch { _selectedTabIndex.value = index }
    }

    /**
     * Prepara una película para ser reproducida al navegar.
     */
    fun setToPlay(toPlay: Boolean) {
        viewModelScope.launch { _toPlay.value = toPlay }
    }

    /**
     * Controla la navegación desde el menú de pestañas.
     */
    fun updateFocusFromTabRow(
        focus: Boolean,
        onFinished: () -> Unit = {}
    ) {
        viewModelScope.launch {
            _focusFromTabRow.value = focus
            // onFinished runs only after focusFromTabRow has been updated, inside viewModelScope,
            // which uses the main dispatcher.
            onFinished()
        }
    }

}
