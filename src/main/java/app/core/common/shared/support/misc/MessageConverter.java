/*
 * Builds a zzbs from the index, the input value and the third argument, then puts it into a zzgu
 * together with the config's eventInfo. The result is returned through zzil.zzc.
 */
package app.core.common.shared.support.misc;

import com.google.android.gms.internal.mlkit_vision_barcode.zzbs;
import com.google.android.gms.internal.mlkit_vision_barcode.zzbu;
import com.google.android.gms.internal.mlkit_vision_barcode.zzge;
import com.google.android.gms.internal.mlkit_vision_barcode.zzgu;
import com.google.android.gms.internal.mlkit_vision_barcode.zzil;
import com.google.android.gms.internal.mlkit_vision_barcode.zzip;

public final class MessageConverter implements zzip {
    public final MessageConfig config;

    public MessageConverter(MessageConfig config) {
        this.config = config;
    }

    @Override
    public final zzil zza(Object value, int index, zzge extensionRegistry) {
        MessageConfig config = this.config;
        // The value must be a zzbu, or this cast throws ClassCastException.
        zzbu input = (zzbu) value;
        if (config != null) {
            zzgu result = new zzgu();
            result.zzc(config.eventInfo);
            zzbs transformerBuilder = new zzbs();
            transformerBuilder.zzb(index);
            transformerBuilder.zza(input);
            transformerBuilder.zzc(extensionRegistry);
            result.zze(transformerBuilder.zzd());
            return zzil.zzc(result);
        }
        // Throwing null raises NullPointerException when no config was given.
        throw null;
    }
}
