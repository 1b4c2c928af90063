/*
 * Holds one binary image record for a Crashlytics crash report: base address, size, name and an
 * optional uuid, all fixed at construction. The getters return these fields. equals compares them
 * with any implementation of the parent type through its getters. hashCode mixes the same four
 * fields, and toString lists them.
 */
package app.core.common.shared.support.misc;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

public final class BinaryImage extends CrashlyticsReport.Session.Event.Application.Execution.BinaryImage {

  public final long baseAddress;
  public final long size;
  public final String name;
  public final String uuid;

  public BinaryImage(long baseAddress, long size, String name, String uuid) {
    this.baseAddress = baseAddress;
    this.size = size;
    this.name = name;
    this.uuid = uuid;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any implementation of the parent type can compare equal, not just this class, as long as its
    // getters return the same four values.
    if (o instanceof CrashlyticsReport.Session.Event.Application.Execution.BinaryImage) {
      CrashlyticsReport.Session.Event.Application.Execution.BinaryImage that =
          (CrashlyticsReport.Session.Event.Application.Execution.BinaryImage) o;
      // The name must be non-null here, because name.equals would throw on null. The uuid may be
      // null, and two null uuids count as equal.
      return (this.baseAddress == that.getBaseAddress())
           && (this.size == that.getSize())
           && (this.name.equals(that.getName()))
           && ((this.uuid == null) ? (that.getUuid() == null) : this.uuid.equals(that.getUuid()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in by multiplying by 1000003 and then XOR-ing the field's hash, so the
    // order of the fields matters.
    int h = 1;
    h *= 1000003;
    // A long is folded into an int by XOR-ing its high 32 bits with its low 32 bits. For example,
    // 0x100000002 becomes 1 ^ 2 = 3.
    h ^= (int) ((baseAddress >>> 32) ^ baseAddress);
    h *= 1000003;
    h ^= (int) ((size >>> 32) ^ size);
    h *= 1000003;
    h ^= name.hashCode();
    h *= 1000003;
    h ^= (uuid == null) ? 0 : uuid.hashCode();
    return h;
  }

  @Override
  public long getBaseAddress() {
    return baseAddress;
  }

  @Override
  public long getSize() {
    return size;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getUuid() {
    return uuid;
  }

  @Override
  public String toString() {
    return "BinaryImage{"
        + "baseAddress=" + baseAddress + ", "
        + "size=" + size + ", "
        + "name=" + name + ", "
        + "uuid=" + uuid
        + "}";
  }

}
