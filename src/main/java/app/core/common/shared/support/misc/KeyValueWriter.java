/*
 * Crashlytics proto writer that writes one stored key/value pair, with an internal-key flag,
 * through ProtoUtils.writeKeyValue.
 */
package app.core.common.shared.support.misc;

import com.google.firebase.crashlytics.internal.proto.CodedOutputStream;

public class KeyValueWriter implements CrashlyticsCore.ProtoWriter {

  public final String key;
  public final String value;
  public final boolean internalKey;

  public KeyValueWriter(
      CrashlyticsCore crashlyticsCore, String key, String value, boolean internalKey) {
    this.key = key;
    this.value = value;
    this.internalKey = internalKey;
  }

  @Override
  public void writeTo(CodedOutputStream codedOutputStream) throws Exception {
    // Nothing is written until writeTo runs, and it uses the values captured at construction.
    ProtoUtils.writeKeyValue(codedOutputStream, this.key, this.value, this.internalKey);
  }
}
