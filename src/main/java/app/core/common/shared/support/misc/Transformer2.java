package app.core.common.shared.support.misc;

/**
 * Maps one input to one output; adds nothing beyond the single method.
 */
public interface Transformer2<I, O> {
    /**
     * Applies the function on the item and returns the result of its application.
     *
     * @param input the item that the function is to be applied over
     * @return the result of the function applied on item
     */
    O apply(I input);
}
