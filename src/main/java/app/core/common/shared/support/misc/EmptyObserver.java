/*
 * A stateless singleton Observer whose onChanged ignores every value; the private constructor
 * keeps INSTANCE the only one.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.Observer;

/**
 * An observer that does nothing: observing forever with it keeps a MediatorLiveData active, so its
 * sources are handled while no screen observes it.
 */
public final class EmptyObserver implements Observer<Object> {
    public static final EmptyObserver INSTANCE = new EmptyObserver();

    private EmptyObserver() {
    }

    @Override
    public void onChanged(Object value) {
    }
}
