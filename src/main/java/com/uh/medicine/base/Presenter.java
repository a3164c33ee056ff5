/*
 * A presenter binds its view through attachView and releases it through detachView.
 */
package com.uh.medicine.base;

public interface Presenter<V> {
	void attachView(V view);
	void detachView();
}
