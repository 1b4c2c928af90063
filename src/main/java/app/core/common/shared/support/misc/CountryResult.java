/*
 * Plain holder for one reverse-geocoding outcome, with public mutable fields.
 */
package app.core.common.shared.support.misc;

/**
 * The reverse-geocoded answer for a map point, as the location screens check it: the address the
 * geocoder gave (empty when it found none) and the short code of the country the point lies in
 * (the "country" component's short name, e.g. "AE").
 */
public class CountryResult {

    /** The formatted address of the point; empty or null when the geocoder found nothing. */
    public String address;
    /** The short code of the point's country; empty when the geocoder gave none. */
    public String countryCode;

    /**
     * The values are stored as given, with no checks, so a null address or code stays null.
     */
    public CountryResult(String address, String countryCode) {
        this.address = address;
        this.countryCode = countryCode;
    }
}
