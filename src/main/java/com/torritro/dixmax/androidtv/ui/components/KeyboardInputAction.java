/*
 * Action for an on-screen keyboard that edits shared Compose state. Kinds 0 and 1 run the same key
 * logic: mode keys set a Boolean in modeState, the delete key drops the last character of
 * textState, and any other key is appended. Every other kind writes key into textState whole and
 * clears modeState to null; the three-argument constructor always picks that path.
 */
package com.torritro.dixmax.androidtv.ui.components;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class KeyboardInputAction implements Function0 {
    public final MutableState textState;
    public final int kind;
    public final String key;
    public final MutableState modeState;

    public KeyboardInputAction(String key, MutableState textState, MutableState modeState, int kind) {
        this.kind = kind;
        this.key = key;
        this.textState = textState;
        this.modeState = modeState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                MutableState textState = this.textState;
                String key = this.key;
                MutableState letterModeState = this.modeState;
                // The hash comparisons only pre-select a branch, and each is confirmed with
                // equals. A key whose hash matches but whose text differs falls through to the
                // append.
                int hashCode = key.hashCode();
                if (hashCode != 9003) {
                    if (hashCode != 32834) {
                        // "abc" sets modeState to TRUE and "!#$" sets it to FALSE, and in both
                        // cases the text is left unchanged.
                        if (hashCode == 96354 && key.equals("abc")) {
                            letterModeState.setValue(Boolean.TRUE);
                            return Unit.INSTANCE;
                        }
                    } else if (key.equals("!#$")) {
                        letterModeState.setValue(Boolean.FALSE);
                        return Unit.INSTANCE;
                    }
                } else if (key.equals("⌫")) {
                    // Deleting on empty text does nothing. Otherwise one character goes, so "ab"
                    // becomes "a". textState must hold a String or the casts throw.
                    if (((CharSequence) textState.getValue()).length() > 0) {
                        textState.setValue(StringsKt.dropLast((String) textState.getValue(), 1));
                    }
                    return Unit.INSTANCE;
                }
                // Plain keys, including multi-character ones, are concatenated whole: text "ab"
                // with key "x" gives "abx".
                textState.setValue(((String) textState.getValue()) + key);
                return Unit.INSTANCE;
            }
            // This branch repeats case 0 line for line, so a change to key handling has to be made
            // in both branches.
            case 1: {
                MutableState textState = this.textState;
                String key = this.key;
                MutableState letterModeState = this.modeState;
                int hashCode = key.hashCode();
                if (hashCode != 9003) {
                    if (hashCode != 32834) {
                        if (hashCode == 96354 && key.equals("abc")) {
                            letterModeState.setValue(Boolean.TRUE);
                            return Unit.INSTANCE;
                        }
                    } else if (key.equals("!#$")) {
                        letterModeState.setValue(Boolean.FALSE);
                        return Unit.INSTANCE;
                    }
                } else if (key.equals("⌫")) {
                    if (((CharSequence) textState.getValue()).length() > 0) {
                        textState.setValue(StringsKt.dropLast((String) textState.getValue(), 1));
                    }
                    return Unit.INSTANCE;
                }
                textState.setValue(((String) textState.getValue()) + key);
                return Unit.INSTANCE;
            }
            default:
                MutableState state = this.textState;
                String it = this.key;
                MutableState letterModeState2 = this.modeState;
                // The text is replaced outright rather than appended to, and modeState is then set
                // to null, not to a Boolean.
                state.setValue(it);
                letterModeState2.setValue(null);
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes kind at 2. The argument order differs from the four-argument constructor, with
     * textState first and key second.
     */
    public KeyboardInputAction(MutableState mutableState, String str, MutableState mutableState2) {
        this.kind = 2;
        this.textState = mutableState;
        this.key = str;
        this.modeState = mutableState2;
    }
}
