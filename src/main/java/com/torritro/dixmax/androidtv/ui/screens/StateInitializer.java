/*
 * Supplies the initial value for a remembered Compose state, and each invoke builds a new object.
 * The kind picks the value: an int state starting at 0, a boolean state starting at true or false,
 * or a list scroll state at the top. The return type is Object, so the caller must cast to the
 * state type that matches the kind it used.
 */
package com.torritro.dixmax.androidtv.ui.screens;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.jvm.functions.Function0;

/**
 * Creates the initial value of a remembered state, chosen by {@code kind}:
 * an int state of 0, a boolean state, or a fresh list state.
 */
public final class StateInitializer implements Function0 {
    public final int kind;

    public StateInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 give int state 0. Kinds 2, 6, 8 and 10 give true, and kinds 4 and 5 give
        // false. Kinds 3, 7, 9 and every other value give a list state.
        switch (kind) {
            case 0:
                MutableIntState a0 = SnapshotIntStateKt.mutableIntStateOf(0);
                return a0;
            case 1:
                MutableIntState a1 = SnapshotIntStateKt.mutableIntStateOf(0);
                return a1;
            case 2:
                Boolean v2 = Boolean.TRUE;
                // With structural equality, writing a value equal to the current one is not
                // counted as a change, so it does not trigger recomposition.
                MutableState m2 = SnapshotStateKt.mutableStateOf(v2, SnapshotStateKt.structuralEqualityPolicy());
                return m2;
            case 3:
                // The two zeros are the first visible item index and its scroll offset, so the
                // list starts scrolled to the top.
                LazyListState s3 = new LazyListState(0, 0);
                return s3;
            case 4:
                Boolean v4 = Boolean.FALSE;
                MutableState m4 = SnapshotStateKt.mutableStateOf(v4, SnapshotStateKt.structuralEqualityPolicy());
                return m4;
            case 5:
                Boolean v5 = Boolean.FALSE;
                MutableState m5 = SnapshotStateKt.mutableStateOf(v5, SnapshotStateKt.structuralEqualityPolicy());
                return m5;
            case 6:
                Boolean v6 = Boolean.TRUE;
                MutableState m6 = SnapshotStateKt.mutableStateOf(v6, SnapshotStateKt.structuralEqualityPolicy());
                return m6;
            case 7:
                LazyListState s7 = new LazyListState(0, 0);
                return s7;
            case 8:
                Boolean v8 = Boolean.TRUE;
                MutableState m8 = SnapshotStateKt.mutableStateOf(v8, SnapshotStateKt.structuralEqualityPolicy());
                return m8;
            case 9:
                LazyListState s9 = new LazyListState(0, 0);
                return s9;
            case 10:
                Boolean v10 = Boolean.TRUE;
                MutableState m10 = SnapshotStateKt.mutableStateOf(v10, SnapshotStateKt.structuralEqualityPolicy());
                return m10;
            // Any kind not listed, including 11 and negative values, gets a new list state here
            // rather than an error.
            default:
                LazyListState s11 = new LazyListState(0, 0);
                return s11;
        }
    }
}
