package com.torritro.dixmax.androidtv.activities

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class TrailerVideoActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val trailerId = intent.getStringExtra("trailer_id")

        // A null or empty id finishes before setContent, so nothing is drawn.
        if (trailerId.isNullOrEmpty()) {
            finish()

            return
        }

        setContent {
            TrailerContent(trailerId)
        }
    }
}
