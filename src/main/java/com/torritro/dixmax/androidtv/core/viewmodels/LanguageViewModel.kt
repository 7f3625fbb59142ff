/*
 * Loads either the display or the audio language list into observable LiveData and resolves a
 * selection against that list by language code. The loaded list is the state shared by both
 * methods, so onLoad must run before selectLanguage can find anything.
 */
package com.torritro.dixmax.androidtv.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torritro.dixmax.androidtv.core.helpers.audioLanguages
import com.torritro.dixmax.androidtv.core.helpers.displayLanguages
import com.torritro.dixmax.androidtv.core.models.LanguageItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class LanguageViewModel @Inject constructor() : ViewModel() {

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    private val _languages = MutableLiveData<List<LanguageItem>>(emptyList())
    val languages: LiveData<List<LanguageItem>>
        get() = _languages

    private val _selectedLanguage = MutableLiveData<LanguageItem?>()
    val selectedLanguage: LiveData<LanguageItem?>
        get() = _selectedLanguage

    /**
     * Runs on viewModelScope, so the UI sees isLoading go true, then the chosen list, then false.
     * Each call replaces the previous list.
     */
    fun onLoad(isDisplayLanguage: Boolean) {
        viewModelScope.launch {
            _isLoading.value = true
            if (isDisplayLanguage) {
                _languages.value = displayLanguages()
            } else {
                _languages.value = audioLanguages(true)
            }
            _isLoading.value = false
        }
    }

    fun selectLanguage(languageCode: String) {
        // The lookup returns null when no item matches or before onLoad has run, because the list
        // starts empty. If several items share a code, the first one wins.
        _selectedLanguage.value = languages.value?.find { it.languageCode == languageCode }
    }
}
