/*
 * Shows the Android TV profile picker. It lists the user's profiles as focusable avatar tiles,
 * with a pencil button beside each to edit it and, while there are fewer than five profiles, a
 * tile to add one. A one-time effect loads the app config and the profiles. Focus changes, the
 * selected profile and the main profile pick which profile's random movie is loaded for the
 * background, and a timer swaps that movie every twelve seconds. The PIN dialog shares the
 * pinProfile, showPinDialog and create/edit flags with the effect that watches pinCorrect and
 * pinUpdated, so a successful check resumes whichever action opened the dialog.
 */
package com.torritro.dixmax.androidtv.ui.screens

import android.widget.Toast
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.helpers.displayableHour
import com.torritro.dixmax.androidtv.core.models.UserProfile
import com.torritro.dixmax.androidtv.core.persistence.AppConfigViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.HomeViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel
import com.torritro.dixmax.androidtv.ui.components.AgeRatingBadge
import com.torritro.dixmax.androidtv.ui.components.drawBullet
import com.torritro.dixmax.androidtv.ui.components.anim.AnimatedBackgroundImage
import com.torritro.dixmax.androidtv.ui.components.popups.pinDialog
import com.torritro.dixmax.androidtv.ui.theme.BackgroundColor
import com.torritro.dixmax.androidtv.ui.theme.BadgeColor
import com.torritro.dixmax.androidtv.ui.theme.FocusColor
import com.torritro.dixmax.androidtv.ui.theme.FocusContentColor
import com.torritro.dixmax.androidtv.ui.theme.HighlightColor
import com.torritro.dixmax.androidtv.ui.theme.SecondaryTextColor
import com.torritro.dixmax.androidtv.ui.theme.TextColor
import kotlinx.coroutines.delay
import java.util.Locale

/**
 * Reads the profiles, the background movie, the config and the PIN results from view models as
 * LiveData. It keeps all screen state in remembered Compose state, and the LaunchedEffect blocks
 * at the end react when those values change.
 */
@Composable
fun ChooseProfileScreen(
	navController: NavHostController,
	navViewModel: NavViewModel,
	homeViewModel: HomeViewModel = hiltViewModel(),
	profileViewModel: ProfileViewModel = hiltViewModel(),
	appConfigViewModel: AppConfigViewModel = hiltViewModel(),
) {

	val context = LocalContext.current

	// Starts as an empty list, so the requester list and the profile column both begin at size
	// zero until the profiles arrive.
	val profiles by profileViewModel.profiles.observeAsState(emptyList())
	val randomMovie by homeViewModel.randomMovieOnly.observeAsState()

	val selectedProfile by profileViewModel.selectedProfileReal.observeAsState()
	val mainProfile by profileViewModel.mainProfile.observeAsState()
	val appConfig by appConfigViewModel.config.observeAsState()

	val pinCorrect = profileViewModel.pinCorrect
	// The initial false means no PIN-success branch runs before a check has actually reported.
	val isCorrect by pinCorrect.observeAsState(initial = false)

	val pinSavedCorrectly by profileViewModel.pinUpdated.observeAsState(false)

	var isBackgroundVisible by remember { mutableStateOf(true) }		// Indica si la imagen de fondo se muestra o no
	var isBackgroundChanging by remember { mutableStateOf(false) }		// Indica si ya se ha pedido un nuevo fondo
	var isNavigating by remember { mutableStateOf(false) }				// Indica si ya se ha elegido un perfil

	var showPinDialog by remember { mutableStateOf(false) }				// Indica si el Dialog del PIN está abierto o no
	var isCreatingProfile by remember { mutableStateOf(false) }			// Indica si se pide el PIN para crear un perfil
	var isEditingProfile by remember { mutableStateOf(false) }			// Indica si se pide el PIN para editar un perfil

	var hideScreen by remember { mutableStateOf(false) }				// Oculta la pantalla mientras se cargan los datos

	var pinProfile by remember { mutableStateOf<UserProfile?>(null) }			// Almacena el perfil cuyo PIN se solicita

	var focusedProfile by remember { mutableStateOf<UserProfile?>(null) }		// Almacena el perfil enfocado

	var backgroundProfile by remember { mutableStateOf<UserProfile?>(null) }	// Almacena el perfil usado para elegir el fondo

	val profileRequesters = remember { mutableStateListOf<FocusRequester>() }	// Almacena los requesters de cada perfil

	// The dialog needs both a raised flag and a target profile. Its dismiss action clears every
	// PIN flag, so a result that arrives later finds showPinDialog false and is ignored by the
	// result effect.
	if (showPinDialog && pinProfile != null) {

		// Creating with a main-profile PIN wins over the target's own PIN. For example, if the
		// main profile has requirePinForNewProfile set and the add tile was pressed, the message
		// names the main profile. A locked profile tile gets its own name, and anything else gets
		// the bare prompt.
		val pinMessage = when {
			isCreatingProfile && mainProfile?.requirePinForNewProfile == true -> {
				"${stringResource(R.string.main_pin_msg)} ${stringResource(R.string.to_create)} ${mainProfile?.name}"
			}
			pinProfile?.hasPin == true -> {
				"${stringResource(R.string.main_pin_msg)} ${pinProfile?.name}"
			}
			else -> stringResource(R.string.main_pin_msg)
		}

		// The arguments are the message, the dismiss action and the submit action. On submit the
		// entered PIN is sent to loginProfile together with pinProfile's id. When creating a
		// profile that id is the main profile's, so its PIN is the one checked.
		pinDialog(
			pinMessage,
			{
				showPinDialog = false
				pinProfile = null
				isCreatingProfile = false
				isEditingProfile = false
			},
			{ pin: String ->
				pinProfile?.let { profileViewModel.loginProfile(pin, it.id) }
			}
		)
	}

	Box(modifier = Modifier.fillMaxSize().background(BackgroundColor)) {

		// The flag is true only while the first LaunchedEffect runs its loads, so the list never
		// draws against half-loaded config or profiles.
		if (hideScreen) {
			Text(
				text = stringResource(id = R.string.wait),
				modifier = Modifier.align(Alignment.Center),
				color = TextColor.copy(alpha = 0.7f),
				fontWeight = FontWeight.SemiBold
			)
		} else {

			// Copying the delegated property into a local val lets the null check below smart-cast
			// it for the whole panel.
			val currentMovie = randomMovie

			// The background image needs the config to be loaded and to enable backgrounds
			// explicitly. A null config counts as disabled.
			if (currentMovie != null && appConfig?.backgroundImagesEnabled == true)
				AnimatedBackgroundImage(currentMovie.bigCover, isBackgroundVisible)

			// This gradient darkens from the left, and the next one from the bottom, so the logo,
			// the list and the movie panel stay readable over any image.
			Box(modifier = Modifier.matchParentSize().background(
				brush = Brush.horizontalGradient(
					colors = listOf(
						androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.7f),
						androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.4f),
						androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.2f),
						androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.0f)
					)
				)
			))

			Box(modifier = Modifier.matchParentSize().background(
				brush = Brush.verticalGradient(
					colors = listOf(
						androidx.compose.ui.graphics.Color.Black.copy(alpha = 0f),
						androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.3f),
						androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.6f),
						androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.9f),
					)
				)
			))

			Column(
				modifier = Modifier.align(Alignment.TopStart).padding(horizontal = 36.dp),
				horizontalAlignment = Alignment.CenterHorizontally
			) {

				Column(modifier = Modifier.padding(start = 36.dp)) {

					Spacer(modifier = Modifier.height(6.dp))

					Image(
						painter = painterResource(id = R.drawable.logo),
						contentDescription = stringResource(id = R.string.app_name),
						modifier = Modifier.size(60.dp),
						contentScale = ContentScale.Crop
					)

					Text(text = stringResource(id = R.string.select_profile_txt), color = TextColor, fontSize = 10.sp)
				}

				// Ajusta los requesters a la cantidad de perfiles
				if (profiles.size != profileRequesters.size) {
					// Every requester is replaced, not only the added or removed ones. The focus
					// effect keyed on profileRequesters.size then asks the new requesters for
					// focus again.
					profileRequesters.clear()
					repeat(profiles.size) { profileRequesters.add(FocusRequester()) }
				}

				// The list and the add tile are drawn once the requesters match the profiles, so
				// every index read below has a matching requester.
				if (profileRequesters.size == profiles.size) {

					LazyColumn(
						verticalArrangement = Arrangement.spacedBy(13.dp),
						horizontalAlignment = Alignment.CenterHorizontally
					) {
						// Items are built by index, so profiles[iter] and profileRequesters[iter]
						// line up because of the size check above.
						items(profiles.size) { iter ->
							ProfileImage(
								profile = profiles[iter],
								focusRequester = profileRequesters[iter],
								animated = appConfig?.animationsEnabled == true,
								onEditClick = {
									if (it.hasPin) {
										// A locked profile is only remembered here. Navigation to
										// edit_profile happens in the PIN result effect once the
										// check succeeds.
										pinProfile = it
										isEditingProfile = true
										showPinDialog = true
									} else {
										// An unlocked profile goes straight to the editor. Its id
										// is stored in the shared nav view model before the route
										// changes.
										navViewModel.setProfileToEdit(it.id)
										navController.navigate("edit_profile")
									}
								},
								onFocus = {
									focusedProfile = it
								},
								onClick = {
									if (it.hasPin) {
										// isEditingProfile stays false, so a correct PIN falls
										// through to the plain selection branch of the result
										// effect.
										pinProfile = it
										showPinDialog = true
									} else {
										// Set before the profile is stored so the background timer, if
										// it fires, does not request another image for this screen.
										// Once stored, the route's selectedProfile collector
										// (navigation/ProfileSelection.kt) goes to home.
										isNavigating = true
										isBackgroundVisible = false
										profileViewModel.setSelectedProfile(it, context)
									}
								}
							)
						}

						// Offer the "add profile" entry only while there is room for more profiles.
						if (profiles.size < 5) item {
							// locked only switches the icon to a lock. The PIN gate itself is
							// decided again in onClick from the same main-profile setting.
							ProfileImageAdd(
								locked = mainProfile?.requirePinForNewProfile == true,
								animated = appConfig?.animationsEnabled == true,
								onClick = {
									if (mainProfile?.requirePinForNewProfile == true) {
										// The main profile becomes the PIN target, so the main
										// profile's PIN is the one verified before a new profile
										// can be added.
										pinProfile = mainProfile
										isCreatingProfile = true
										showPinDialog = true
									} else {
										navController.navigate("add_profile")
									}
								}
							)
						}
					}
				}
			}

			// This panel needs only a loaded movie. It shows even when background images are
			// disabled in the config.
			if (currentMovie != null) {
				Column(
					modifier = Modifier.align(Alignment.BottomEnd).fillMaxWidth(0.4f).padding(36.dp),
					horizontalAlignment = Alignment.End
				) {
					Row(
						modifier = Modifier.fillMaxWidth(),
						horizontalArrangement = Arrangement.End,
						verticalAlignment = Alignment.CenterVertically
					) {
						Image(
							painter = painterResource(id = R.drawable.logo_small),
							contentDescription = stringResource(id = R.string.app_name),
							modifier = Modifier.size(32.dp)
						)

						// The label is chosen by isTvShow and upper-cased with Locale.ROOT, so its
						// letters do not change with the device locale.
						Text(
							text = (stringResource(id =
								if (currentMovie.isTvShow()) R.string.tv_show_type
								else R.string.movie_type
							)).uppercase(Locale.ROOT),
							color = TextColor,
							fontSize = 12.sp,
							fontWeight = FontWeight.Bold,
							fontFamily = FontFamily.SansSerif,
							letterSpacing = 4.sp,
							lineHeight = 12.sp
						)
					}

					Text(
						text = currentMovie.title.uppercase(Locale.ROOT),
						color = TextColor,
						fontSize = 32.sp,
						fontWeight = FontWeight.Bold,
						fontFamily = FontFamily.SansSerif,
						letterSpacing = 2.sp,
						textAlign = TextAlign.End,
						overflow = TextOverflow.Ellipsis,
						maxLines = 1
					)

					Spacer(modifier = Modifier.height(16.dp))

					Row(verticalAlignment = Alignment.CenterVertically) {

						// Only the first genre is shown. A movie with no genres shows an empty
						// text before the first bullet.
						Text(text = currentMovie.genres.firstOrNull().orEmpty(), color = TextColor, fontSize = 14.sp)

						drawBullet()

						// The year text and its value are skipped when year is null, but both
						// bullets are still drawn.
						currentMovie.year?.let {
							Text(text = it, color = TextColor, fontSize = 14.sp)
						}

						drawBullet()

						// The raw duration is formatted by displayableHour before it is shown.
						Text(text = displayableHour(currentMovie.duration), color = TextColor, fontSize = 14.sp)

						// The age badge and the ranking chip each appear, with a leading bullet,
						// only when the movie carries that data.
						if (randomMovie?.pegi != null) {
							drawBullet()
							AgeRatingBadge(randomMovie!!.pegi)
						}

						if (randomMovie?.movieViews != null) {
							drawBullet()

							Row(
								modifier = Modifier
									.clip(RoundedCornerShape(8.dp))
									.background(BackgroundColor.copy(alpha = 0.3f))
									.padding(horizontal = 16.dp, vertical = 10.dp),
								horizontalArrangement = Arrangement.Center,
								verticalAlignment = Alignment.CenterVertically
							) {
								Box(
									modifier = Modifier
										.background(BadgeColor, RoundedCornerShape(2.dp))
										.padding(3.dp, 0.dp, 3.dp, 0.dp)
								) {
									Column(
										modifier = Modifier.height(20.dp).padding(0.dp),
										horizontalAlignment = Alignment.CenterHorizontally
									) {
										Text(
											text = stringResource(id = R.string.rate_text),
											modifier = Modifier.padding(top = 2.dp),
											color = HighlightColor,
											fontSize = 7.sp,
											fontWeight = FontWeight.SemiBold,
											lineHeight = 7.sp,
											style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
										)
										Text(
											text = stringResource(id = R.string.rate),
											modifier = Modifier.offset(y = (-2).dp),
											color = HighlightColor,
											fontSize = 11.sp,
											fontWeight = FontWeight.SemiBold,
											lineHeight = 11.sp,
											style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
										)
									}
								}

								Spacer(modifier = Modifier.width(10.dp))

								// The text joins a prefix, todayRank and a TV-show or movie
								// suffix, chosen the same way as the type label above.
								Text(
									text = "${stringResource(id = R.string.rank_prefix)} ${randomMovie?.movieViews?.todayRank} ${
										stringResource(id =
											if (randomMovie?.isTvShow() == true) R.string.today_in_tv_shows
											else R.string.today_in_movies
										)
									}",
									color = HighlightColor,
									fontSize = 14.sp
								)
							}
						}
					}
				}
			}
		}
	}

	// Carga la configuración y los perfiles, ocultando la pantalla mientras tanto
	LaunchedEffect(Unit) {
		// The wait text covers the screen from here until both load calls return. Because of the
		// Unit key this runs once per entry into the composition, not on recomposition.
		hideScreen = true
		appConfigViewModel.onLoad(context)
		profileViewModel.loadProfiles()
		hideScreen = false
	}

	// Carga los requesters de cada perfil, y el perfil real y el principal
	LaunchedEffect(profiles) {
		// Reruns whenever the observed profile list changes, and passes that list to the helper
		// wrapped in a new state holder.
		focusRequestersEffect(profileRequesters, profileViewModel, mutableStateOf(profiles))
	}

	// Cambia el fondo de pantalla según el perfil enfocado, seleccionado o principal
	LaunchedEffect(selectedProfile, focusedProfile, mainProfile) {
		// Priority is focused, then selected, then main. Before any tile has focus and with
		// nothing selected, the main profile chooses the movie.
		val profile = focusedProfile ?: selectedProfile ?: mainProfile
		// Comparing with backgroundProfile stops a new request when focus returns to the profile
		// that already supplied the current image.
		if (profile != null && profile != backgroundProfile) {
			backgroundProfile = profile
			homeViewModel.loadRandomMovieOnly(profile)
		}
	}

	// Cambia el fondo de pantalla pasado un tiempo cada vez que se cambie la película
	val backgroundChangeDelay = 12000L
	// Keyed on the movie, so each new movie cancels the previous timer and starts a fresh 12000 ms
	// wait.
	LaunchedEffect(randomMovie) {
		if (randomMovie == null) return@LaunchedEffect

		// Resetting both flags lets the new image show and allows one more timed change for it.
		isBackgroundChanging = false
		isBackgroundVisible = true

		delay(backgroundChangeDelay)

		// Cycling stops once a profile has been chosen on this screen or a selected profile
		// exists. isBackgroundChanging blocks a second request for the same movie.
		if (!isBackgroundChanging && !isNavigating && selectedProfile == null && backgroundProfile != null) {
			isBackgroundChanging = true
			// The current image is hidden before the next movie is requested. When that movie
			// arrives, this effect restarts and sets the image visible again.
			isBackgroundVisible = false
			backgroundProfile?.let { homeViewModel.loadRandomMovieOnly(it) }
		}
	}

	// Actúa según el resultado de la comprobación del PIN
	LaunchedEffect(isCorrect, pinSavedCorrectly) {

		// Both act only on a finished check (pinSavedCorrectly is reset while a check runs, and
		// pinCorrect still holds the previous result then) and only while the dialog is open.
		if (showPinDialog && pinSavedCorrectly && !isCorrect) {
			// A finished check that failed shows the error toast but leaves the dialog open for
			// another try.
			Toast.makeText(context, context.getString(R.string.incorrect_pin), Toast.LENGTH_LONG).show()
		}

		// Everything below needs a passed check, a finished save and an open dialog. Closing the
		// dialog therefore also disarms a late success.
		if (!isCorrect || !pinSavedCorrectly || !showPinDialog) return@LaunchedEffect

		// pinProfile is captured before it is cleared so the branches below still know which
		// profile was checked.
		val profile = pinProfile
		showPinDialog = false
		pinProfile = null

		// Creation is checked first; its pinProfile is the main profile, but a new profile is
		// created on add_profile instead of editing the main one.
		when {
			// Creation is tested first because its pinProfile is the main profile. Testing edit or
			// selection first would act on the main profile instead of opening add_profile.
			isCreatingProfile -> {
				isCreatingProfile = false
				navController.navigate("add_profile")
			}
			isEditingProfile -> {
				isEditingProfile = false
				// Only the edit path stores the id. Creation needs none, since add_profile starts
				// a new profile.
				profile?.let { navViewModel.setProfileToEdit(it.id) }
				navController.navigate("edit_profile")
			}
			profile != null -> {
				// isNavigating stops the background timer from requesting another image while the
				// selection is being stored.
				isNavigating = true
				profileViewModel.setSelectedProfile(profile, context)
			}
		}
	}

	// Devuelve el foco al perfil seleccionado cada vez que la cantidad de perfiles cambie
	LaunchedEffect(selectedProfile, profileRequesters.size) {
		// Runs when the selection or the requester count changes. With no requesters there is
		// nothing to focus.
		if (profileRequesters.isEmpty() == false) {
			// The 100 ms wait gives the rebuilt tiles time to attach their requesters before focus
			// is requested.
			delay(100)
			// The lookup matches by id and gives -1 when selectedProfile is null or not in the list,
			// so focus falls back to the first profile.
			val index = profiles.indexOfFirst { it.id == selectedProfile?.id }.coerceAtLeast(0)
			// Any exception from requestFocus, such as a requester not yet attached to a node, is
			// ignored, and focus simply stays where it was.
			try { profileRequesters[index].requestFocus() }
			catch (_: Exception) {}
		}
	}
}

/**
 * Draws one profile row with two separate focus targets: the pencil button on the left and the
 * avatar tile. Enter or the D-pad center on either one calls its own callback on key release.
 */
@Composable
fun ProfileImage(
	profile: UserProfile,
	focusRequester: FocusRequester,
	animated: Boolean,
	onEditClick: (UserProfile) -> Unit,
	onFocus: (UserProfile) -> Unit,
	onClick: (UserProfile) -> Unit,
) {

	val context = LocalContext.current

	// The tile and the pencil track focus separately, so the pencil shows while either one is
	// focused but is highlighted only when it has focus itself.
	var isFocused by remember { mutableStateOf(false) }
	var editFocused by remember { mutableStateOf(false) }

	// Focus scales the tile from 0.9 to 1.22 times its size. With animations on, the change runs
	// over 400 ms. With them off, the scale jumps at once.
	val sizeAnimation = if (animated) {
		animateFloatAsState(
			targetValue = if (isFocused) 1.22f else 0.9f,
			animationSpec = tween(durationMillis = 400),
			label = "scale"
		).value
	} else {
		if (isFocused) 1.22f else 0.9f
	}

	Row(verticalAlignment = Alignment.CenterVertically) {

		// Alpha only hides the pencil. It stays focusable, so the D-pad can still reach it from
		// the tile even while it is invisible.
		Box(
			modifier = Modifier
				.size(26.dp)
				.alpha(if (isFocused || editFocused) 1f else 0f)
				.background(
					color = if (editFocused) FocusColor else Color.Transparent,
					shape = CircleShape
				)
				.clip(CircleShape)
				.onKeyEvent {
					// Acting on KeyUp fires once per press. Returning true consumes the key, and
					// returning false lets other keys keep moving focus.
					if (editFocused && it.type == KeyEventType.KeyUp &&
						(it.key == Key.Enter || it.key == Key.DirectionCenter)
					) {
						onEditClick(profile)
						true
					} else {
						false
					}
				}
				.onFocusChanged {
					editFocused = it.isFocused
				}
				.focusable()
		) {
			Icon(
				imageVector = ImageVector.vectorResource(R.drawable.pencil),
				contentDescription = null,
				modifier = Modifier.align(Alignment.Center).size(16.dp),
				tint = if (editFocused) FocusContentColor else FocusColor
			)
		}

		Spacer(modifier = Modifier.width(10.dp))

		Column(horizontalAlignment = Alignment.CenterHorizontally) {

			// scale comes before size, so the tile draws larger or smaller while its layout stays
			// 62 dp and the column spacing does not shift.
			Box(
				modifier = Modifier
					.scale(sizeAnimation)
					.size(62.dp)
					.clip(RoundedCornerShape(6.dp))
					.then(if (isFocused) Modifier.border(2.dp, FocusColor, RoundedCornerShape(6.dp)) else Modifier)
					.onKeyEvent {
						if (it.type == KeyEventType.KeyUp && (it.key == Key.Enter || it.key == Key.DirectionCenter)) {
							onClick(profile)
							true
						} else {
							false
						}
					}
					.focusRequester(focusRequester)
					.onFocusChanged {
						isFocused = it.isFocused
						if (it.isFocused) onFocus(profile)
					}
					.focusable()
			) {

				AsyncImage(
					model = ImageRequest.Builder(context)
						.data(profile.avatar)
						.crossfade(true)
						.build(),
					contentDescription = profile.name,
					modifier = Modifier.matchParentSize()
				)

				// PIN-protected profiles get a dark bottom gradient with a lock icon over the
				// avatar.
				if (profile.hasPin) {
					Box(
						modifier = Modifier
							.align(Alignment.BottomStart)
							.height(36.dp)
							.fillMaxWidth(1f)
							.background(
								brush = Brush.verticalGradient(
									colors = listOf(
										androidx.compose.ui.graphics.Color.Black.copy(alpha = 0f),
										androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.1f),
										androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.5f),
										androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.9f),
									)
								)
							)
					)

					Icon(
						imageVector = ImageVector.vectorResource(R.drawable.lock),
						contentDescription = null,
						modifier = Modifier
							.align(Alignment.BottomStart)
							.padding(start = 1.dp, bottom = 3.dp)
							.size(12.dp),
						tint = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.8f)
					)
				}
			}

			// The gap under a focused tile grows from 2 dp to 8 dp, so the name clears the
			// scaled-up image.
			Spacer(modifier = Modifier.height(if (isFocused) 8.dp else 2.dp))

			Text(
				text = profile.name,
				color = if (isFocused) Color.White else SecondaryTextColor.copy(alpha = 0.85f),
				fontSize = if (isFocused) 12.sp else 9.sp,
				overflow = TextOverflow.Ellipsis,
				maxLines = 1
			)
		}
	}
}

/**
 * Draws the add tile, whose only action is onClick, fired on Enter or D-pad center key release.
 */
@Composable
fun ProfileImageAdd(locked: Boolean, animated: Boolean, onClick: () -> Unit) {

	var isFocused by remember { mutableStateOf(false) }

	val focusRequester = remember { FocusRequester() }

	// This tile rests at scale 1, not 0.9 like the profile tiles, and grows to the same 1.22 when
	// focused.
	val sizeAnimation = if (animated) {
		animateFloatAsState(
			targetValue = if (isFocused) 1.22f else 1f,
			animationSpec = tween(durationMillis = 400),
			label = "scale"
		).value
	} else {
		if (isFocused) 1.22f else 1f
	}

	Row(verticalAlignment = Alignment.CenterVertically) {

		// 36 dp equals the 26 dp pencil button plus the 10 dp spacer in ProfileImage, so this tile
		// lines up under the avatars.
		Spacer(modifier = Modifier.width(36.dp))

		Box(
			modifier = Modifier
				.scale(sizeAnimation)
				.size(64.dp)
				.clip(RoundedCornerShape(6.dp))
				.then(
					if (isFocused) Modifier.border(2.dp, FocusColor, RoundedCornerShape(6.dp))
					else Modifier.border(1.dp, FocusColor.copy(alpha = 0.8f), RoundedCornerShape(6.dp))
				)
				.onKeyEvent {
					if (it.type == KeyEventType.KeyUp && (it.key == Key.Enter || it.key == Key.DirectionCenter)) {
						onClick()
						true
					} else {
						false
					}
				}
				.focusRequester(focusRequester)
				.onFocusChanged { isFocused = it.isFocused }
				.focusable()
		) {

			// The icon shows a lock when adding needs the main profile's PIN, and a plus
			// otherwise.
			Icon(
				imageVector = ImageVector.vectorResource(if (locked) R.drawable.lock else R.drawable.plus),
				contentDescription = null,
				modifier = Modifier.align(Alignment.Center).size(28.dp),
				tint = FocusColor.copy(alpha = 0.8f)
			)
		}
	}
}
