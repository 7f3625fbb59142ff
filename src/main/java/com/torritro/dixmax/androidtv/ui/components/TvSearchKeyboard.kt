/*
 * Draws a TV search screen: an on-screen keyboard and a genre list on the left, a four-column
 * results grid on the right. Key presses edit a saved query string. Once the query is longer than
 * one character and stays unchanged for one second, the home view model is reset and asked to
 * search. Results reach the grid through allMovies, which is written from both the flattened
 * fichas map and the searchFichas list, so whichever effect runs last decides what the grid shows.
 * The shared canFocusList flag is set when a key or the screen gains focus, cleared by Back on
 * chosen items, and passed to each poster.
 */
package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ExperimentalTvMaterial3Api
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.models.Ficha
import com.torritro.dixmax.androidtv.core.viewmodels.HomeViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.core.plain.TabsSource
import com.torritro.dixmax.androidtv.ui.theme.AccentColor
import com.torritro.dixmax.androidtv.ui.theme.AccentContentColor
import com.torritro.dixmax.androidtv.ui.theme.KeyContainerColor
import com.torritro.dixmax.androidtv.ui.theme.KeyContentColor
import kotlinx.coroutines.Job
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Draws one flat keyboard key with no border or focus scaling. Its focus is tracked locally so
 * that the unfocused color slots switch to the accent colors too, and gaining focus sets the
 * shared canFocusList flag to true.
 */
@OptIn(ExperimentalTvMaterial3Api::class)
@Composable
fun SearchKey(
    modifier: Modifier,
    label: String,
    canFocusList: MutableState<Boolean>,
    onClick: () -> Unit
) {
    var isButtonFocused by remember { mutableStateOf(false) }
    val buttonColors = ButtonDefaults.colors(
        containerColor = if (isButtonFocused) AccentColor else KeyContainerColor,
        contentColor = if (isButtonFocused) AccentContentColor else KeyContentColor,
        focusedContainerColor = AccentColor,
        focusedContentColor = AccentContentColor
    )
    val buttonBorder = ButtonDefaults.border(
        focusedBorder = Border.None,
        disabledBorder = Border.None,
        focusedDisabledBorder = Border.None
    )
    val buttonShape = ButtonDefaults.shape(
        shape = RoundedCornerShape(4.dp),
        disabledShape = RoundedCornerShape(4.dp),
        focusedDisabledShape = RoundedCornerShape(4.dp)
    )

    Button(
        onClick = onClick,
        modifier = modifier
            .onFocusChanged { state ->
                isButtonFocused = state.isFocused
                // Only focus gain touches the flag; losing focus never clears it, which is left to
                // the Back handlers.
                if (state.isFocused) {
                    canFocusList.value = true
                }
            },
        colors = buttonColors,
        border = buttonBorder,
        shape = buttonShape,
        scale = ButtonDefaults.scale(scale = 1f, focusedScale = 1f, disabledScale = 1f),
        contentPadding = PaddingValues(0.dp)
    ) {
        Text(label)
    }
}

/**
 * Builds the whole search screen and starts its effects: an initial load with focus placed on
 * backspace, flattening of home data into the grid, a debounced search on each query change, and a
 * swap-in of search results.
 */
@OptIn(ExperimentalTvMaterial3Api::class)
@Composable
fun TvSearchKeyboard(
    modifier: Modifier = Modifier,
    navViewModel: NavViewModel,
    navController: NavHostController,
    homeViewModel: HomeViewModel = hiltViewModel()
) {
    val coroutineScope = rememberCoroutineScope()
    // Holds the pending debounced search so the next query change can cancel it before it loads.
    var searchJob by remember {
        mutableStateOf<Job?>(null)
    }
    // Saved across recreation, unlike the other state here, so the typed query survives while
    // focus and grid content are rebuilt.
    val inputText = rememberSaveable {
        mutableStateOf("")
    }
    val mainFocusRequester = remember { FocusRequester() }
    val firstMovieFocusRequester = remember { FocusRequester() }

    // Nested by source and then by an inner key; the LaunchedEffect on movies flattens it into one
    // list.
    val movies: Map<String, Map<String, List<Ficha>>> by homeViewModel.fichas.observeAsState(emptyMap())
    val searchMovies: List<Ficha> by homeViewModel.searchFichas.observeAsState(emptyList())
    val gridState = rememberLazyGridState()
    val canFocusList = remember { mutableStateOf(false) }
    // The only item source of the results grid; every writer replaces the whole list.
    val allMovies = remember { mutableStateOf<List<Ficha>>(emptyList()) }

    // Each string becomes one row of single-character keys, so "mnñopq" gives six keys. The last
    // row has seven keys, so with equal weights its keys come out narrower.
    val rows = remember {
        mutableStateOf(
            listOf(
                "abcdef",
                "ghijkl",
                "mnñopq",
                "rstuvw",
                "xyz123",
                "456789",
                "0-:.'/&"
            )
        )
    }

    Row(modifier.padding(horizontal = 26.dp)
        .fillMaxSize()
    ) {
        Column(Modifier.weight(0.25f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Top row of two keys: the first adds a space and the second deletes the last
                // character.
                listOf("␣", "⌫").forEach {
                    SearchKey(Modifier
                        .onKeyEvent { event ->
                            if (event.type == KeyEventType.KeyDown && event.key == Key.Back){
                                canFocusList.value = false
                            }
                            false
                        }
                        .height(32.dp)
                        .weight(1f)
                        .then(
                            if (it == "⌫") {
                                // Only the delete key gets mainFocusRequester, so focus starts
                                // there when the screen opens.
                                Modifier.focusRequester(mainFocusRequester)
                            }else{
                                Modifier
                            }
                        ),
                        label = it, canFocusList = canFocusList) {
                        // dropLast(1) on an empty query leaves it empty; for example, "ab" becomes
                        // "a". The other top key appends one space.
                        inputText.value = if (it == "⌫") inputText.value.dropLast(1) else inputText.value + " "
                    }
                }
            }

            rows.value.forEach {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    it.forEach {
                        SearchKey(Modifier.weight(1f)
                            .height(32.dp), label = it.toString(), canFocusList = canFocusList) {
                            // Appends the key's Char; for example, "ma" plus 'ñ' gives "mañ",
                            // which is long enough to start the debounced search.
                            inputText.value += it
                        }
                    }
                }
            }

            Spacer(Modifier.height(10.dp))

            LazyColumn(modifier = Modifier
                .fillMaxWidth()) {
                items(homeViewModel.genreGroups) { genreGroup ->
                    TextButton(
                        Modifier
                            .fillMaxWidth()
                            .onKeyEvent { event ->
                                // Moving right from a genre jumps to the first result
                                if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionRight) {
                                    // Scrolls the grid to the top and focuses the first card, if
                                    // any. The handler still returns false, so default focus
                                    // movement also runs.
                                    coroutineScope.launch {
                                        // Checked when the coroutine runs, not when the key was
                                        // pressed; with an empty grid nothing is scrolled or
                                        // focused.
                                        if (allMovies.value.isNotEmpty()) {
                                            gridState.scrollToItem(0)
                                            // Waits one frame so that item 0 is laid out after the
                                            // scroll before its requester is used.
                                            awaitFrame()
                                            firstMovieFocusRequester.requestFocus()
                                        }
                                    }
                                }
                                false
                            },
                        text = genreGroup.display,
                        onFocusChanged = { focused ->
                            if (focused) {
                                // Focus alone, not a click, loads the genre's items; onClick does
                                // nothing.
                                homeViewModel.loadWithGender(genreGroup.items)
                            }
                        },
                        onClick = {}
                    )
                }
            }
        }

        Spacer(Modifier.weight(0.05f))

        Column(Modifier.weight(0.70f)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(ImageVector.vectorResource(R.drawable.ic_hdr_r), contentDescription = null, modifier = Modifier.size(18.dp), tint = AccentColor)
                // With an empty query, the string resource is shown as a placeholder.
                Text(text = inputText.value.ifEmpty { stringResource(R.string.buscar_pelicula) }, color = AccentColor)
            }
            
            Spacer(Modifier.height(12.dp))

            LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                modifier = Modifier.fillMaxSize(),
                state = gridState,
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // The index drives the edge rules below, which assume four cards per row.
                itemsIndexed(allMovies.value){ index,item ->
                    val cardModifier = if (index == 0) {
                        // Only the first card can be focused from the genre list.
                        Modifier.focusRequester(firstMovieFocusRequester)
                    } else {
                        Modifier
                    }
                    MoviePoster(
                        cardModifier.onKeyEvent { event ->
                            // Keep focus inside the grid at its left and bottom edges
                            if (event.type == KeyEventType.KeyDown && event.key == Key.Back && index < 4) {
                                // Back in the first row (indexes 0 to 3) clears the flag and
                                // consumes the event. Otherwise Left is consumed in column 0
                                // except at index 0, so index 8 stays put but index 0 can leave
                                // the grid. Down is consumed on the last four items: with 10
                                // items, those are indexes 6 to 9.
                                canFocusList.value = false
                                true
                            } else {
                                (event.type == KeyEventType.KeyDown && event.key == Key.DirectionLeft &&
                                        index % 4 == 0 && index != 0) ||
                                        (event.type == KeyEventType.KeyDown && event.key == Key.DirectionDown &&
                                                index >= allMovies.value.size - 4)
                            }
                        },
                        item,
                        index,
                        canFocusList.value,
                        false,
                        canFocusList,
                        navViewModel = navViewModel,
                        navController = navController
                    )
                }
            }
        }
    }

    // Runs once when the screen enters. Search data is loaded if the source key is missing, or if
    // it is present with an empty map. A present, non-empty entry loads nothing.
    LaunchedEffect(Unit) {
        if (movies.containsKey(TabsSource.Search.source)) {
            if (movies[TabsSource.Search.source]?.isEmpty() == true) {
                homeViewModel.onLoad(TabsSource.Search.source)
            }
        }else{
            homeViewModel.onLoad(TabsSource.Search.source, null)
        }
        // Waits a frame so the delete key's requester is attached before focus is requested.
        awaitFrame()
        mainFocusRequester.requestFocus()
        canFocusList.value = true
    }

    LaunchedEffect(movies) {
        // Flattens two levels; for example, {"s": {"x": [f1], "y": [f2]}} gives [f1, f2]. An empty
        // result leaves the grid as it was.
        val fichas = movies.values.flatMap { it.values }.flatten()
        if (fichas.isNotEmpty()) {
            allMovies.value = fichas.toMutableList()
        }
    }

    // Restarts on every query change. A query of zero or one character only cancels the pending
    // search, and the grid keeps its current items.
    LaunchedEffect(inputText.value) {
        val query = inputText.value
        searchJob?.cancel()
        if (query.length > 1) {
            searchJob = launch {
                // Debounce: typing "ab" and then "abc" within a second cancels the first job, so
                // only "abc" is searched.
                delay(1000)
                // The grid empties for the new query, so a query that matches nothing shows none.
                allMovies.value = emptyList()
                // Clears earlier search results in the view model before the new load starts.
                homeViewModel.resetSearch()
                homeViewModel.onLoad(TabsSource.Search.source, query)
            }
        }
    }

    // Empty search results leave the grid unchanged. Otherwise the grid is emptied, kept empty for
    // 500 ms, and then filled with the new results.
    LaunchedEffect(searchMovies) {
        if (searchMovies.isNotEmpty()) {
            allMovies.value = emptyList()
            delay (500)
            allMovies.value = searchMovies.toMutableList()
        }
    }
}
