/*
 * Holds a presenter's view and context through weak references, so the presenter does not keep
 * them reachable, along with the main handler that its view supplies. attach sets both references.
 * getView and getContext return null before attach, after clearReferences, or once the referent
 * has been collected. onAttached and onViewDestroyed are empty hooks for subclasses.
 */
package com.calnevio.ltech.rdm.ui.base;

import android.content.Context;
import android.os.Handler;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class MvpPresenter<V extends MvpView> {
    private Handler handler;
    private Reference<Context> contextRef;
    private Reference<V> viewRef;

    public void clearReferences() {
        if (viewRef != null) {
            // clear() empties the reference before the field is dropped, so any copy of the
            // reference object also yields null.
            viewRef.clear();
            viewRef = null;
        }
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
    }

    public void attach(Context context, V view) {
        this.viewRef = new WeakReference<>(view);
        this.contextRef = new WeakReference<>(context);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public V getView() {
        return viewRef != null ? viewRef.get() : null;
    }

    public Context getContext() {
        return contextRef != null ? contextRef.get() : null;
    }

    protected void onViewDestroyed() {

    }

    protected void onAttached() {
    }

    public Handler getHandler() {
        return handler;
    }
}
