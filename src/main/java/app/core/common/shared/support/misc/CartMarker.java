package app.core.common.shared.support.misc;

/**
 * Empty marker interface. It declares no methods.
 */
public interface CartMarker {

}
