/*
 * Stand-in for LoadSir's Callback (not the original): one state of a LoadService (loading, empty,
 * error, ...). A subclass names its layout in onCreateView and may adjust the inflated view in
 * onViewCreate. Each LoadService inflates its own copy of the view; tapping it calls the
 * service's OnReloadListener. Only the members this app calls are here, plus createView, which
 * LoadService uses to build the view.
 */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {

    public interface OnReloadListener {
        void onReload(View v);
    }

    public Callback() {
    }

    /** Layout resource of this state's view. */
    protected abstract int onCreateView();

    /** Called once for each view inflated from onCreateView. */
    protected void onViewCreate(Context context, View view) {
    }

    /**
     * Inflates this state's view into the parent's context (not attached) and lets the subclass
     * set it up; a tap on the view calls the reload listener.
     */
    public final View createView(Context context, ViewGroup parent, final OnReloadListener reloadListener) {
        View view = LayoutInflater.from(context).inflate(onCreateView(), parent, false);
        onViewCreate(context, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadListener != null) {
                    reloadListener.onReload(v);
                }
            }
        });
        return view;
    }
}
