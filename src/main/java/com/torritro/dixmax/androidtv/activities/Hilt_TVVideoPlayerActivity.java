package com.torritro.dixmax.androidtv.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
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
 * Same wiring as Hilt_MainActivity but on AppCompatActivity; onDestroy here is not final, so an
 * override must call super to clear the holder.
 */
public abstract class Hilt_TVVideoPlayerActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_TVVideoPlayerActivity() {
        // The cast throws ClassCastException for any instance that is not a TVVideoPlayerActivity.
        v(new Hilt_TVVideoPlayerActivity$1((TVVideoPlayerActivity) this));
    }

    /**
     * Double-checked locking on the volatile field keeps exactly one manager, even with concurrent
     * first calls.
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

    @Override
    public final Object e() {
        return this.componentManager().e();
    }

    @Override
    public final ViewModelProvider.Factory i() {
        ViewModelProvider.Factory factory = super.i();
        DefaultViewModelFactories.InternalFactoryFactory internalFactoryFactory = ((DefaultViewModelFactories.ActivityEntryPoint) EntryPoints.a(DefaultViewModelFactories.ActivityEntryPoint.class, this)).a();
        // Objects.requireNonNull makes a null superclass factory fail here with
        // NullPointerException.
        return new HiltViewModelFactory(internalFactoryFactory.a, Objects.requireNonNull(factory), internalFactoryFactory.b);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SavedStateHandleHolder holder = this.componentManager().b();
        this.savedStateHandleHolder = holder;
        // Extras are attached only while the holder has none; an existing value is kept.
        if (holder.a == null) {
            MutableCreationExtras extras = (MutableCreationExtras) this.j();
            // When holder.b is false this throws, so onCreate fails instead of continuing with no
            // extras.
            if (!holder.b) {
                throw new IllegalStateException("setExtras should only be called for an Activity that extends ComponentActivity");
            }
            holder.a = extras;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a = null;
        }
    }
}
