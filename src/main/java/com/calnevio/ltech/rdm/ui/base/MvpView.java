/*
 * Marker interface with no methods; it types the view that an MvpPresenter is bound to.
 */
package com.calnevio.ltech.rdm.ui.base;

public interface MvpView {
}
