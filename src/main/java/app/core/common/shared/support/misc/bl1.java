/*
 * Maps a Glide Resource of Z to a Resource of R under load options.
 */
package app.core.common.shared.support.misc;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public interface bl1<Z, R> {
  Resource<R> a(Resource<Z> resource, Options options);
}
