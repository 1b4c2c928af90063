package app.core.common.shared.support.misc;

/**
 * One customization step shown on the product customization screen: either a bundle step
 * (BundleProductOptions) or a configurable option (ConfigurableProductOption).
 */
public interface BundleOption {

    /** 0 for a bundle step (BundleProductOptions), 1 for a configurable option. */
    int getOptionType();
}
