/*
 * Backs the profile screens: picking, creating, editing and deleting user profiles, managing their
 * PINs and avatars, and switching the active profile. Network calls go through exploreUseCase and
 * loginUseCase, and their results are published as LiveData. userDataManager stores the profile
 * list and the selected profile locally, and onLoad, selectedProfile and loadRealProfile mirror
 * its flows back into LiveData. Creating a profile reads the form state in _profileName,
 * _isChildProfile and _profileImage. Editing works on a copy in _profile, which loadProfile must
 * fill before any *Edit setter or update() runs, because those dereference it with !!.
 */
package com.torritro.dixmax.androidtv.core.viewmodels

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.helpers.changeLanguageHelper
import com.torritro.dixmax.androidtv.core.models.LanguageItem
import com.torritro.dixmax.androidtv.core.models.ProfileAvatar
import com.torritro.dixmax.androidtv.core.models.User
import com.torritro.dixmax.androidtv.core.models.UserProfile
import com.torritro.dixmax.androidtv.core.network.API_RESPONSE_SUCCESS
import com.torritro.dixmax.androidtv.core.network.explore.ExploreUseCase
import com.torritro.dixmax.androidtv.core.network.login.LoginUseCase
import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val exploreUseCase: ExploreUseCase,
    private val userDataManager: UserDataManager,
    private val loginUseCase: LoginUseCase,
    private val appConfigDataManager: AppConfigDataManager
) : ViewModel() {

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _profiles = MutableLiveData<List<UserProfile>>(listOf())
    val profiles: LiveData<List<UserProfile>> = _profiles

    private val _selectedProfile = MutableLiveData<UserProfile?>()
    val selectedProfile: LiveData<UserProfile?> = _selectedProfile

    private val _selectedProfileReal = MutableLiveData<UserProfile?>()
    val selectedProfileReal: LiveData<UserProfile?> = _selectedProfileReal

    private val _mainProfile = MutableLiveData<UserProfile?>()
    val mainProfile: LiveData<UserProfile?> = _mainProfile

    private val _profile: MutableLiveData<UserProfile?> = MutableLiveData()
    val profile: LiveData<UserProfile?> = _profile

    private val _user: MutableLiveData<User> = MutableLiveData()
    val user: LiveData<User> = _user

    private val _profileName: MutableLiveData<String?> = MutableLiveData()
    val profileName: LiveData<String?> = _profileName

    private val _profileImage: MutableLiveData<String> = MutableLiveData("")
    val profileImage: LiveData<String> = _profileImage

    private val _isChildProfile: MutableLiveData<Boolean> = MutableLiveData(false)
    val isChildProfile: LiveData<Boolean> = _isChildProfile

    private val _canSave: MutableLiveData<Boolean> = MutableLiveData(false)
    val canSave: LiveData<Boolean> = _canSave

    private val _incorrectCredentialsError: MutableLiveData<Boolean> = MutableLiveData(false)
    val incorrectCredentialsError: LiveData<Boolean> = _incorrectCredentialsError

    private val _pinUpdated: MutableLiveData<Boolean> = MutableLiveData(false)
    val pinUpdated: LiveData<Boolean> = _pinUpdated

    private val _pinCorrect: MutableLiveData<Boolean> = MutableLiveData(false)
    val pinCorrect: LiveData<Boolean> = _pinCorrect

    private val _folders: MutableLiveData<Map<String, List<ProfileAvatar>>?> = MutableLiveData()
    val folders: LiveData<Map<String, List<ProfileAvatar>>?> = _folders

    /**
     * Suspends until the profile list arrives. On code 0 it publishes and stores the list, and
     * only then, if asked, clears the stored selected profile. A null or failing response leaves
     * _profiles and the stored data as they were.
     */
    private suspend fun loadProfilesLocal(clearProfile: Boolean = false) {
        _isLoading.value = true

        val response = exploreUseCase.userProfiles()

        if(response?.code == 0){
            _profiles.value = response.result
            userDataManager.saveUserProfiles(response.result)

            if(clearProfile) {
                userDataManager.clearSelectedProfile()
            }
        }

        _isLoading.value = false
    }

    fun addProfile(context: Context, onSuccess: (UserProfile) -> Unit) {
        viewModelScope.launch {
            // A null or empty name ends the coroutine silently, without a toast or a loading
            // state.
            val name = _profileName.value ?: return@launch

            if(name == "") return@launch

            _isLoading.value = true

            // Both !! are backed by the non-null initial values false and "". updateProfileImage
            // only accepts non-null strings.
            val response = exploreUseCase.addProfile(
                name,
                if(_isChildProfile.value!!) 1 else 0,
                _profileImage.value!!
            )

            // The response code picks the message. Null or a code above 1 gives the generic error,
            // and any other non-zero code (for example 1 or -1) gives the cannot-add message. Only
            // 0 continues to the reload.
            if(response == null || response.code > 1){
                Toast.makeText(
                    context,
                    context.getString(R.string.generic_error_message),
                    Toast.LENGTH_LONG
                ).show()
            } else if(response.code != 0){
                Toast.makeText(
                    context,
                    context.getString(R.string.error_cant_add_profile),
                    Toast.LENGTH_LONG
                ).show()
            } else{
                // Reloads with clearProfile set to true, so the stored selection is dropped. If
                // this reload fails, _profiles keeps the older list, the newest entry will not
                // match the name, and the server error toast is shown.
                loadProfilesLocal(true)

                // the newest profile is the one just added
                val profile = _profiles.value?.maxByOrNull { it.createdAt }

                // The name check confirms the newest profile is the one just created. For example,
                // a profile created elsewhere at the same moment would fail it.
                if(profile != null && profile.name == _profileName.value) {
                    onSuccess(profile)
                } else{
                    Toast.makeText(
                        context,
                        context.getString(R.string.generic_server_error_message),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            _isLoading.value = false
        }
    }

    fun changeLanguage(isDisplayLanguage: Boolean, language: LanguageItem, context: Context,
        profile: UserProfile) {
        viewModelScope.launch {
            _isLoading.value = true

            // Only one of the two languages changes. With isDisplayLanguage true, displayLanguage
            // takes the new code and audioLanguage keeps the old value.
            val editedProfile = profile.copy(
                displayLanguage = if(isDisplayLanguage) language.languageCode else profile.displayLanguage,
                audioLanguage = if(!isDisplayLanguage) language.languageCode else profile.audioLanguage
            )

            // The update result is not checked, and the profile is reloaded either way.
            exploreUseCase.updateProfile(editedProfile)

            // loadProfile starts its own coroutine and is not awaited, so the selected-profile
            // check below runs alongside it.
            loadProfile(profile.id)

            //change language if edited profile is the current selected profile
            val selectedProfile = userDataManager.selectedProfile.first()
            // The locale is switched only when the edited profile is the active one. Editing
            // another profile only changes server data.
            if (selectedProfile != null && profile.id == selectedProfile.id) {
                changeLanguageHelper(context, isDisplayLanguage, language.languageCode)
            }

            _isLoading.value = false
        }
    }

    /**
     * Works on the profile loaded by loadProfile. If none is loaded, or it is the main profile,
     * nothing runs and onFinish is never called.
     */
    fun delete(onFinish: () -> Unit) {
        val profile = _profile.value

        if(profile != null && !profile.isMainProfile()) viewModelScope.launch {
            _isLoading.value = true

            val profileId = _profile.value!!.id

            exploreUseCase.deleteProfile(profileId)

            // loadProfiles launches a separate coroutine, so onFinish can run before the refreshed
            // list arrives.
            loadProfiles()

            _isLoading.value = false

            onFinish()
        }
    }

    fun loadAvatars(isChildProfile: Boolean, isAdultProfile: Boolean) {
        viewModelScope.launch {
            _isLoading.value = true

            val response = exploreUseCase.profilesAvatars(isChildProfile, isAdultProfile)

            // Avatars are grouped by folderId turned into a string key. For example, folder ids 3,
            // 3, 7 give key "3" with two avatars and key "7" with one.
            if(response?.code == 0) {
                _folders.value = response.result
                    .groupBy { avatar -> avatar.folderId.toString() }
            }

            _isLoading.value = false
        }
    }

    /**
     * With refresh false, the main profile is looked up in whatever list is already held, without
     * a network call.
     */
    fun loadMainProfile(refresh: Boolean = true) {
        viewModelScope.launch {
            if(refresh) {
                loadProfilesLocal()
            }

            // Becomes null when the list is null or has no main profile.
            _mainProfile.value = _profiles.value?.find { it.isMainProfile() }
        }
    }

    fun loadProfile(profileId: Int) {
        viewModelScope.launch {
            _isLoading.value = true

            val response = exploreUseCase.userProfile(profileId)

            if(response?.code == 0) {
                _profile.value = response.result

                // The avatar is copied only while the form image is still empty, so an image the
                // user already picked is not overwritten by the reload.
                if(_profileImage.value!!.isEmpty() && response.result.avatarPath != null) {
                    _profileImage.value = response.result.avatarPath ?: ""
                }
            }

            _isLoading.value = false
        }
    }

    fun loadProfiles(clear: Boolean = false, networkError: MutableState<Boolean>? = null) {
        viewModelScope.launch {
            loadProfilesLocal(clear)

            // A null or empty list after loading counts as a network error. That includes a failed
            // request while the initial empty list was still held. The flag is only ever set to
            // true here, never reset.
            if(_profiles.value == null || _profiles.value!!.isEmpty()) {
                networkError?.value = true
            }
        }
    }

    fun loadRealProfile(main: Boolean = false) {
        viewModelScope.launch {
            // The collection runs until the ViewModel is cleared. Each call adds another
            // collector, and every null emission with main set triggers a refreshing
            // loadMainProfile.
            userDataManager.selectedProfileReal.collect {
                if(it != null) {
                    _selectedProfileReal.value = it
                } else if(main) {
                    loadMainProfile()
                }
            }
        }
    }

    fun loadUser() {
        viewModelScope.launch {
            val user = userDataManager.user()

            // A missing stored user leaves the previous value in place.
            if(user != null) {
                _user.value = user
            }
        }
    }

    fun loginProfile(pin: String, profileId: Int) {
        viewModelScope.launch {
            // Setting false before the request lets observers see a fresh change to true after
            // each attempt. pinCorrect compares the message only, so a null response counts as
            // wrong.
            _pinUpdated.value = false

            val response = exploreUseCase.loginProfile(pin, profileId)

            _pinCorrect.value = response?.message == API_RESPONSE_SUCCESS
            _pinUpdated.value = true
        }
    }

    fun logout() {
        viewModelScope.launch {
            // Local data is cleared whatever the logout call returns.
            exploreUseCase.logout()
            userDataManager.clear()
        }
    }

    fun onLoad() {
        viewModelScope.launch {
            // Both collectors are launched into viewModelScope and live until the ViewModel is
            // cleared. Calling onLoad again adds duplicate collectors.
            userDataManager.userProfiles.onEach {
                _profiles.value = it
            }.launchIn(viewModelScope)

            userDataManager.selectedProfile.onEach {
                // Null emissions are ignored, so a cleared selection never empties these LiveData
                // here. Clearing happens in setSelectedProfile.
                if(it != null) {
                    _selectedProfile.value = it
                    _selectedProfileReal.value = it
                }
            }.launchIn(viewModelScope)
        }
    }

    fun removePin(pin: String, context: Context, profileId: Int) {
        viewModelScope.launch {
            _isLoading.value = true

            val response = exploreUseCase.removeProfilePin(pin, profileId)

            if(response?.message == API_RESPONSE_SUCCESS){
                Toast.makeText(
                    context,
                    context.getString(R.string.profile_pin_removed),
                    Toast.LENGTH_SHORT
                ).show()
                // A successful removal reloads the list so the profile's PIN state shows up.
                loadProfiles()
            } else{
                Toast.makeText(
                    context,
                    context.getString(R.string.generic_server_error_message),
                    Toast.LENGTH_SHORT
                ).show()
            }

            _isLoading.value = false
        }
    }

    fun selectedProfile(onReady: (Boolean) -> Unit = { }) {
        viewModelScope.launch {
            // onReady is called on every emission of the stored selection, so it can fire many
            // times, with true or false.
            userDataManager.selectedProfile.collect {
                if(it != null) {
                    _selectedProfile.value = it
                    onReady(true)
                } else{
                    onReady(false)
                }
            }
        }
    }

    fun setSelectedProfile(profile: UserProfile? = null, context: Context,
                           onFinish: (Boolean) -> Unit = { }) {
        viewModelScope.launch {
            // A null profile clears the selection both in storage and in LiveData, and always
            // reports success.
            if(profile == null) {
                userDataManager.clearSelectedProfile()
                _selectedProfile.value = null
                _selectedProfileReal.value = null
                onFinish(true)
            } else {

                // Requires a stored user and throws if there is none.
                val userId = userDataManager.user()!!.id

                val response = loginUseCase.fireLogin(userId, profile.id)

                val objectId = response?.objectId

                // A null or empty objectId is treated as a failed login. Nothing is stored or
                // selected, and onFinish gets false.
                if(objectId != null && objectId.isNotEmpty()) {

                    userDataManager.saveProfileObjectId(profile.id, objectId)


                    userDataManager.setSelectedProfile(profile.id)
                    _selectedProfile.value = profile
                    _selectedProfileReal.value = profile

                    // Switching profile applies that profile's display language right away.
                    changeLanguageHelper(context, true, profile.displayLanguage)

                    onFinish(true)
                } else{
                    onFinish(false)
                }
            }
        }
    }

    fun update() {
        viewModelScope.launch {
            _isLoading.value = true

            // Writes the current form image into _profile first, so the avatarPath that is sent
            // matches the chosen image.
            updateProfileImageEdit(_profileImage.value!!)

            exploreUseCase.updateProfile(_profile.value!!)

            loadProfiles()

            _isLoading.value = false
        }
    }

    /**
     * type uses 2 for adult, 1 for child and 0 for neither. Turning either switch off sets 0.
     * For example, an adult profile with the child switch turned off also becomes 0.
     */
    fun updateIsAdultProfileEdit(isAdult: Boolean) {
        // Like the other *Edit setters, this throws if loadProfile has not yet filled _profile.
        _profile.value = _profile.value!!.copy(
            type = if(isAdult) 2 else 0
        )
    }

    fun updateIsAutoNextEpisodeEdit(isAutoNextEpisode: Boolean) {
        _profile.value = _profile.value!!.copy(
            autoNextEpisode = if(isAutoNextEpisode) 1 else 0
        )
    }

    fun updateIsAutoTrailerEdit(isAutoTrailer: Boolean) {
        _profile.value = _profile.value!!.copy(
            autoTrailer = if(isAutoTrailer) 1 else 0
        )
    }

    fun updateIsChildProfile(isChild: Boolean) {
        _isChildProfile.value = isChild
    }

    fun updateIsChildProfileEdit(isChild: Boolean) {
        // Uses the same single type field as the adult switch, so turning child off also clears an
        // adult setting, and either switch overrides the other.
        _profile.value = _profile.value!!.copy(
            type = if(isChild) 1 else 0
        )
    }

    fun updateIsPinRequiredEdit(isPinRequired: Boolean) {
        _profile.value = _profile.value!!.copy(
            requirePin = if(isPinRequired) 1 else 0
        )
    }

    fun updatePin(pin: String, password: String, context: Context, profileId: Int) {
        viewModelScope.launch {
            // Both flags are reset first so each attempt is reported fresh. This call never
            // touches _isLoading.
            _pinUpdated.value = false
            _incorrectCredentialsError.value = false

            val response = exploreUseCase.updateProfilePin(pin, password, profileId)

            if(response?.message == API_RESPONSE_SUCCESS){
                Toast.makeText(
                    context,
                    context.getString(R.string.profile_pin_changed),
                    Toast.LENGTH_SHORT
                ).show()
                loadProfiles()
                _pinUpdated.value = true
            } else if(response?.code == 96) {
                _incorrectCredentialsError.value = true
                _pinUpdated.value = false
            } else{
                Toast.makeText(
                    context,
                    context.getString(R.string.generic_server_error_message),
                    Toast.LENGTH_SHORT
                ).show()
                _pinUpdated.value = false
            }
        }
    }

    fun updateProfileImage(image: String) {
        _profileImage.value = image
    }

    /**
     * Updates the form image and, when a profile is being edited, its avatarPath too. The image is
     * kept even if no profile is loaded.
     */
    fun updateProfileImageEdit(image: String) {
        _profileImage.value = image

        if(_profile.value != null) {
            _profile.value = _profile.value!!.copy(avatarPath = image)
        }
    }

    fun updateProfileName(name: String) {
        _profileName.value = name
        // Needs at least two characters. For example, "A" gives false and "Al" gives true, so the
        // empty-string test adds nothing beyond the length check.
        _canSave.value = _profileName.value != "" && _profileName.value!!.length > 1
    }

    fun updateProfileNameEdit(name: String) {
        _profile.value = _profile.value!!.copy(name = name)
    }
}
