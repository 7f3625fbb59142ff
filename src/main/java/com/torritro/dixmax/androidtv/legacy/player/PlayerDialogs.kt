package com.torritro.dixmax.androidtv.legacy.player
