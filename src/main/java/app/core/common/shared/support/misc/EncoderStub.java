/*
 * ObjectEncoder whose encode never returns normally: it casts the context, passes the object to
 * EncodingDispatcher.fail, and any throwable raised along the way is rethrown unchecked.
 */
package app.core.common.shared.support.misc;

public final class EncoderStub implements ObjectEncoder {
    public static final EncoderStub INSTANCE = new EncoderStub();

    @Override
    public void encode(Object obj, Object context) {
        try {
            EncodingContext encodingContext = (EncodingContext) context;
            EncodingDispatcher.fail(obj);
            throw null;
        } catch (Throwable thrown) {
            // sneakyThrow throws by itself, so this outer throw is never reached.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any exception, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
