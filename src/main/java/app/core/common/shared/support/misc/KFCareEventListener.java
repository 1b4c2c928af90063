package app.core.common.shared.support.misc;

/** What the care chat page hears from its web view loader: page events and loading states. */
public interface KFCareEventListener {

    /** An event of the given type sent by the chat page, with its data (may be null). */
    void onEvent(int type, Object data);

    /** The loader's state: 1 loaded (the close button shows), 2 no empty state, 3 no retry. */
    void onStateChanged(int state);
}
