/*
 * Stand-in for the LoadSir library's LoadSir (not the original): a set of state callbacks
 * (loading, empty, error, ...) that can be put around a view. A Builder collects the callbacks;
 * build() makes a LoadSir from them, commit() makes it the default that getDefault() returns
 * (LoadSir.beginBuilder()...commit() in the application). register(view, listener) returns a
 * LoadService that shows either the view or one of the callbacks' views in its place. Only the
 * members this app calls are here.
 */
package com.kingja.loadsir.core;

import android.view.View;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class LoadSir {

    private static volatile LoadSir defaultLoadSir;

    private final List<Callback> callbacks;

    private LoadSir(Builder builder) {
        this.callbacks = new ArrayList<>(builder.callbacks);
    }

    /** The LoadSir set up by Builder.commit(); an empty one (no callbacks) before that. */
    public static LoadSir getDefault() {
        if (defaultLoadSir == null) {
            synchronized (LoadSir.class) {
                if (defaultLoadSir == null) {
                    defaultLoadSir = new LoadSir(new Builder());
                }
            }
        }
        return defaultLoadSir;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /**
     * Puts a LoadService around the target view: the target is replaced in its parent by a frame
     * that holds it and, when shown, the callbacks' views. The target is shown at first.
     */
    public LoadService register(View target, Callback.OnReloadListener onReloadListener) {
        return new LoadService(target, callbacks, onReloadListener);
    }

    public static class Builder {

        private final List<Callback> callbacks = new ArrayList<>();

        public Builder() {
        }

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public LoadSir build() {
            return new LoadSir(this);
        }

        /** Makes a LoadSir of these callbacks the one getDefault() returns. */
        public void commit() {
            defaultLoadSir = new LoadSir(this);
        }
    }
}
