/*
 * Stand-in for the LoadSir library's LoadService (not the original): what LoadSir.register
 * returns. It has put a FrameLayout in the target view's place (same parent, position and layout
 * params) holding the target, and switches what that frame shows: showSuccess() shows the target,
 * showCallback(cls) shows the view of that registered callback instead (inflated on first use,
 * once per service). setCallBack(cls, transport) lets the caller change that callback's view.
 * Only the members this app calls are here.
 */
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoadService {

    private final View target;
    private final FrameLayout container;
    private final Callback.OnReloadListener reloadListener;
    private final Map<Class<? extends Callback>, Callback> callbacks = new LinkedHashMap<>();
    private final Map<Class<? extends Callback>, View> views = new LinkedHashMap<>();

    LoadService(View target, List<Callback> registered, Callback.OnReloadListener reloadListener) {
        this.target = target;
        this.reloadListener = reloadListener;
        for (Callback callback : registered) {
            callbacks.put(callback.getClass(), callback);
        }
        Context context = target.getContext();
        container = new FrameLayout(context);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        ViewGroup parent = target.getParent() instanceof ViewGroup ? (ViewGroup) target.getParent() : null;
        int index = parent == null ? -1 : parent.indexOfChild(target);
        if (parent != null) {
            parent.removeViewAt(index);
        }
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (parent != null) {
            if (params != null) {
                parent.addView(container, index, params);
            } else {
                parent.addView(container, index);
            }
        } else if (params != null) {
            container.setLayoutParams(params);
        }
    }

    public void showSuccess() {
        target.setVisibility(View.VISIBLE);
        for (View view : views.values()) {
            view.setVisibility(View.GONE);
        }
    }

    public void showCallback(Class<? extends Callback> callback) {
        View shown = viewOf(callback);
        for (View view : views.values()) {
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
        target.setVisibility(View.INVISIBLE);
    }

    /** Runs the transport on the callback's view (inflating it if needed), e.g. to set a text. */
    public LoadService setCallBack(Class<? extends Callback> callback, Transport transport) {
        View view = viewOf(callback);
        transport.order(view.getContext(), view);
        return this;
    }

    private View viewOf(Class<? extends Callback> callbackClass) {
        View view = views.get(callbackClass);
        if (view == null) {
            Callback callback = callbacks.get(callbackClass);
            if (callback == null) {
                throw new IllegalArgumentException(callbackClass.getName()
                        + " was not added to the LoadSir.Builder this service came from");
            }
            view = callback.createView(container.getContext(), container, reloadListener);
            view.setVisibility(View.GONE);
            container.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            views.put(callbackClass, view);
        }
        return view;
    }
}
