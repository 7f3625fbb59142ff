package com.torritro.dixmax.androidtv.activities;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import java.util.Objects;

/**
 * Base for MainActivity that performs member injection through an ActivityComponentManager, which
 * is created on first use.
 */
public abstract class Hilt_MainActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_MainActivity() {
        // The listener is built in the constructor, before any lifecycle callback; the cast throws
        // ClassCastException for any instance that is not a MainActivity.
        v(new Hilt_MainActivity$1((MainActivity) this));
    }

    @Override
    public final Object e() {
        return componentManager().e();
    }

    @Override
    public final ViewModelProvider.Factory i() {
        ViewModelProvider.Factory superFactory = super.i();
        DefaultViewModelFactories.InternalFactoryFactory internalFactory = ((DefaultViewModelFactories.ActivityEntryPoint) EntryPoints.a(DefaultViewModelFactories.ActivityEntryPoint.class, this)).a();
        // Objects.requireNonNull makes a null superclass factory fail here with
        // NullPointerException.
        return new HiltViewModelFactory(internalFactory.a, Objects.requireNonNull(superFactory), internalFactory.b);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SavedStateHandleHolder holder = componentManager().b();
        this.savedStateHandleHolder = holder;
        // Extras are attached only while the holder has none; an existing value is kept.
        if (holder.a == null) {
            MutableCreationExtras extras = (MutableCreationExtras) j();
            // When holder.b is false this throws, so onCreate fails instead of continuing with no
            // extras attached.
            if (!holder.b) {
                throw new IllegalStateException("setExtras should only be called for an Activity that extends ComponentActivity");
            }
            holder.a = extras;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.savedStateHandleHolder;
        if (holder != null) {
            // The holder stays null only if onCreate never assigned it, so the check guards
            // against that.
            holder.a = null;
        }
    }

    /**
     * Double-checked locking: the volatile read skips the lock once the manager is set, and the
     * second check under componentManagerLock keeps a single instance.
     */
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }
}
