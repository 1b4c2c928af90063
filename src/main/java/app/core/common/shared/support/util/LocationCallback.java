package app.core.common.shared.support.util;

import app.core.common.shared.support.misc.LocationCallback2;

/** The permission answer of the location screens under the name the carhop screen uses (see LocationCallback2). */
public interface LocationCallback extends LocationCallback2 {
}
