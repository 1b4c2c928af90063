/*
 * Abstract token source that returns a Task<String> from requestToken, with clear and TokenResult
 * listener registration.
 */
package app.core.common.shared.support.misc;

import com.google.android.gms.tasks.Task;

public abstract class TokenProvider {
    public abstract Task<String> requestToken();

    public abstract void clear();

    public abstract void addListener(final TaskListener<TokenResult> listener);
}
