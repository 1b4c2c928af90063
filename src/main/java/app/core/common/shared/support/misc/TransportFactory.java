/*
 * Creates a LoadCallback for a named backend, payload class, encoding and byte-array
 * transformation.
 */
package app.core.common.shared.support.misc;

public interface TransportFactory {
    <T> LoadCallback<T> create(String backendName,
        Class<T> payloadContract,
        com.google.android.datatransport.Encoding payloadEncoder,
        com.google.android.datatransport.Transformer<T, byte[]> transformation);
}
