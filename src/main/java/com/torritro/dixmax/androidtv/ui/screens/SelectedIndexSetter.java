/*
 * Focus-change callback that writes a fixed index into a shared MutableIntState when its element
 * gains focus. Several instances share one state, each built with its own kind, so the state ends
 * up holding the index of whichever element most recently gained focus.
 */
package com.torritro.dixmax.androidtv.ui.screens;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Focus callback that stores a fixed index, chosen by {@code kind}, when focus is gained.
 */
public final class SelectedIndexSetter implements Function1 {
    public final int kind;

    /**
     * Shared with the other setters of the same group and with whatever reads the current
     * selection. This class only writes it.
     */
    public final MutableIntState selectedIndex;

    public SelectedIndexSetter(MutableIntState selectedIndex, int kind) {
        this.kind = kind;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final Object invoke(Object focused) {
        // The kind-to-index mapping forms two groups. Kinds 0 to 2 store 0 to 2, and kinds 3 to 8
        // store 0 to 5, so kind 5 stores 2. Any other kind stores 6.
        int kind = this.kind;
        // A null argument would throw NullPointerException when unboxed, before any branch runs.
        boolean focused0 = (Boolean) focused;
        switch (kind) {
            case 0:
                // Losing focus never resets the index, so the last focused element stays selected
                // until another one gains focus.
                if (focused0) {
                    this.selectedIndex.setIntValue(0);
                }
                return Unit.INSTANCE;
            case 1:
                if (focused0) {
                    this.selectedIndex.setIntValue(1);
                }
                return Unit.INSTANCE;
            case 2:
                if (focused0) {
                    this.selectedIndex.setIntValue(2);
                }
                return Unit.INSTANCE;
            case 3:
                if (focused0) {
                    this.selectedIndex.setIntValue(0);
                }
                return Unit.INSTANCE;
            case 4:
                if (focused0) {
                    this.selectedIndex.setIntValue(1);
                }
                return Unit.INSTANCE;
            case 5:
                if (focused0) {
                    this.selectedIndex.setIntValue(2);
                }
                return Unit.INSTANCE;
            case 6:
                if (focused0) {
                    this.selectedIndex.setIntValue(3);
                }
                return Unit.INSTANCE;
            case 7:
                if (focused0) {
                    this.selectedIndex.setIntValue(4);
                }
                return Unit.INSTANCE;
            case 8:
                if (focused0) {
                    this.selectedIndex.setIntValue(5);
                }
                return Unit.INSTANCE;
            // Covers kind 9 and any other value, including negative ones, all of which store 6.
            default:
                if (focused0) {
                    this.selectedIndex.setIntValue(6);
                }
                return Unit.INSTANCE;
        }
    }
}
