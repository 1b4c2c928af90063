package shared.core.common.support.internal.util;

import app.core.common.shared.support.misc.LocationCallback2;

/** The permission answer of the location screens under the name the pickup screen uses (see LocationCallback2). */
public interface LocationResultCallback extends LocationCallback2 {
}
