/*
 * Wraps three final ints (content type, flags and usage) and builds a framework AudioAttributes
 * from them on request. The built object is cached in a public field. Equality and hashing look
 * only at the three ints and never at the cache, so two instances with equal values match even if
 * only one has built its AudioAttributes.
 */
package app.core.common.shared.support.misc;

import android.annotation.TargetApi;
import android.media.AudioAttributes;

public final class AudioAttributesCompat {

    /**
     * The default audio attributes.
     */
    public static final AudioAttributesCompat DEFAULT = new AudioAttributesCompat(
            0,
            0,
            1);

    /**
     * @see AudioAttributes.Builder#setContentType(int)
     */
    public final int contentType;

    /**
     * @see AudioAttributes.Builder#setFlags(int)
     */
    public final int flags;

    /**
     * @see AudioAttributes.Builder#setUsage(int)
     */
    public final int usage;

    public AudioAttributes audioAttributes;

    private AudioAttributesCompat(int contentType, int flags, int usage) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
    }

    /**
     * Requires API 21. The first call builds and stores the object and later calls return the
     * stored one, which stays in step with the three fields because they are final.
     */
    @TargetApi(21)
    public AudioAttributes getAudioAttributes() {
        if (audioAttributes == null) {
            audioAttributes =
                    new AudioAttributes.Builder()
                            .setContentType(contentType)
                            .setFlags(flags)
                            .setUsage(usage)
                            .build();
        }
        return audioAttributes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || AudioAttributesCompat.class != obj.getClass()) {
            return false;
        }

        AudioAttributesCompat other = (AudioAttributesCompat) obj;
        return contentType == other.contentType
                && flags == other.flags
                && usage == other.usage;
    }

    @Override
    public int hashCode() {
        // For DEFAULT (0, 0, 1) this gives 17·31³ + 1 = 506448.
        int result = 17;
        result = 31 * result + contentType;
        result = 31 * result + flags;
        result = 31 * result + usage;
        return result;
    }
}
