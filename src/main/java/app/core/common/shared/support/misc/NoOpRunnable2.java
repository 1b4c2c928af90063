/*
 * A single stateless RxJava Action whose run does nothing, for callers that require an Action.
 */
package app.core.common.shared.support.misc;

public final class NoOpRunnable2
    implements io.reactivex.functions.Action
{
    public static final NoOpRunnable2 INSTANCE = new NoOpRunnable2();
    
    private NoOpRunnable2()
    {
        
    }

    @Override
    public final void run()
    {
    }
}
