/*
 * Key action for a text-entry state: each invoke reads the current value and writes back a new
 * String with the captured character on the end.
 */
package com.torritro.dixmax.androidtv.ui.components;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Appends a character to the text held in the given state.
 */
public final class KeyPressAction implements Function0 {
    public final MutableState textState;
    public final char character;

    public KeyPressAction(MutableState textState, char character) {
        this.textState = textState;
        this.character = character;
    }

    @Override
    public final Object invoke() {
        MutableState textState = this.textState;
        // With a value of "ab" and the character 'c' the state becomes "abc". Because of string
        // conversion, a null value yields "null" followed by the character.
        textState.setValue("" + textState.getValue() + character);
        return Unit.INSTANCE;
    }
}
