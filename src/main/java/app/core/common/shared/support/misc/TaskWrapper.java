package app.core.common.shared.support.misc;

/**
 * The task a RunnableCallable is made for.
 */
public class TaskWrapper {
}
