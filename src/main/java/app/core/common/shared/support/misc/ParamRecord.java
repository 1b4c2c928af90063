/*
 * Mutable holder pairing a string key with a map of named values, whose constructor is marked
 * @KeepForSdk.
 */
package app.core.common.shared.support.misc;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.Map;

public class ParamRecord {
    public String key;
    public Map<String, Object> data;
    @KeepForSdk
    public ParamRecord(String key, Map<String, Object> data) {
    this.key = key;
    this.data = data;
  }
}
