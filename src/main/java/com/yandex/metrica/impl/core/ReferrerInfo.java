/*
 * Value type for install-referrer data: a referrer string plus the click and install-begin times
 * in seconds. It converts to and from a protobuf nano ReferrerMessage so it can be stored as bytes
 * and read back, and its equality covers all three fields.
 */
package com.yandex.metrica.impl.core;

import com.google.protobuf.nano.ym.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.ym.MessageNano;
import com.yandex.metrica.impl.AndroidUtils;

public final class ReferrerInfo {

  public final String installReferrer;
  public final long referrerClickTimestampSeconds;
  public final long installBeginTimestampSeconds;

  /**
   * Returns null for data that AndroidUtils.isEmptyBytes reports as empty, without parsing it;
   * malformed non-empty bytes make the parser throw InvalidProtocolBufferNanoException.
   */
  public static ReferrerInfo fromBytes(byte[] data) throws InvalidProtocolBufferNanoException {
    ReferrerInfo referrerInfo = null;
    if (!AndroidUtils.isEmptyBytes(data)) {
      referrerInfo = new ReferrerInfo(data);
    }
    return referrerInfo;
  }

  private ReferrerInfo(byte[] data) throws InvalidProtocolBufferNanoException {
    ReferrerMessage referrerMessage = ReferrerMessage.parseFrom(data);
    installReferrer = referrerMessage.installReferrer;
    referrerClickTimestampSeconds = referrerMessage.referrerClickTimestampSeconds;
    installBeginTimestampSeconds = referrerMessage.installBeginTimestampSeconds;
  }

  /**
   * Used by InstallReferrerHandler with the values it reads through reflection.
   */
  public ReferrerInfo(String installReferrer,
                      long referrerClickTimestampSeconds,
                      long installBeginTimestampSeconds) {
    this.installReferrer = installReferrer;
    this.referrerClickTimestampSeconds = referrerClickTimestampSeconds;
    this.installBeginTimestampSeconds = installBeginTimestampSeconds;
  }

  /**
   * Writes the same three fields that the private byte constructor reads back, so fromBytes can
   * rebuild an instance from the result.
   */
  public byte[] toBytes() {
    ReferrerMessage referrerMessage = new ReferrerMessage();
    referrerMessage.installReferrer = installReferrer;
    referrerMessage.referrerClickTimestampSeconds = referrerClickTimestampSeconds;
    referrerMessage.installBeginTimestampSeconds = installBeginTimestampSeconds;
    return MessageNano.toByteArray(referrerMessage);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    ReferrerInfo that = (ReferrerInfo) o;

    if (referrerClickTimestampSeconds != that.referrerClickTimestampSeconds) return false;
    if (installBeginTimestampSeconds != that.installBeginTimestampSeconds) return false;
    return installReferrer.equals(that.installReferrer);
  }

  @Override
  public int hashCode() {
    int result = installReferrer.hashCode();
    // Folds each 64-bit timestamp into an int by XOR of its high and low halves, as Long.hashCode
    // does, and mixes the parts with multiplier 31; every field compared in equals feeds the hash.
    result = 31 * result + (int) (referrerClickTimestampSeconds ^ (referrerClickTimestampSeconds >>> 32));
    result = 31 * result + (int) (installBeginTimestampSeconds ^ (installBeginTimestampSeconds >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "ReferrerInfo{" +
      "installReferrer='" + installReferrer + '\'' +
      ", referrerClickTimestampSeconds=" + referrerClickTimestampSeconds +
      ", installBeginTimestampSeconds=" + installBeginTimestampSeconds +
      '}';
  }
}
