package app.core.common.shared.support.misc;

import androidx.lifecycle.Observer;

/** An observer of a LiveData whose value it casts itself (events of any payload). */
public interface DataObserver extends Observer<Object> {
}
