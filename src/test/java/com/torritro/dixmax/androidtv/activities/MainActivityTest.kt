package com.torritro.dixmax.androidtv.activities

import androidx.compose.ui.input.key.Key
import com.torritro.dixmax.androidtv.AppTest
import org.junit.Test

class MainActivityTest : AppTest() {
    @Test
    fun startsOnLoginAndReachesHome() {
        waitForText("Bienvenido")
        loginByQr("ana@example.com", "ana12345")
        press(Key.Enter)
        waitForText("Inicio")
    }
}
