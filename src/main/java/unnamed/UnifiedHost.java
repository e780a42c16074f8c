/*
 * Equality and hash compare the exact host string, so two hosts match only when callers normalize
 * them the same way; UnifiedUrl lowercases the authority and drops a leading www before building
 * one.
 */
package unnamed;

/**
 * Unified representation of host, easily compared regardless of its original format.
 */

public final class UnifiedHost {

  private final String mHost;

  /*package*/ UnifiedHost(String host) {
    Logger.checkNotNull(host);
    mHost = host;
  }

  public String getHost() {
    return mHost;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    UnifiedHost that = (UnifiedHost) o;

    return mHost.equals(that.mHost);
  }

  @Override
  public int hashCode() {
    return mHost.hashCode();
  }

  @Override
  public String toString() {
    return "UnifiedHost{" +
        "mHost='" + mHost + '\'' +
        '}';
  }
}
