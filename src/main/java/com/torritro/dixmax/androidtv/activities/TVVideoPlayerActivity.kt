package com.torritro.dixmax.androidtv.activities

import androidx.appcompat.app.AppCompatActivity

class TVVideoPlayerActivity : AppCompatActivity()
