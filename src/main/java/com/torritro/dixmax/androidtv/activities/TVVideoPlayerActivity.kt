package com.torritro.dixmax.androidtv.activities

import androidx.appcompat.app.AppCompatActivity
import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager
import javax.inject.Inject

class TVVideoPlayerActivity : AppCompatActivity() {
    @Inject lateinit var appConfigDataManager: AppConfigDataManager
    @Inject lateinit var userDataManager: UserDataManager
}
