package unnamed;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helper class to create various hash values.
 */
public class Hashing
{

  /**
   * Get an 8-byte hash from an MD5 hash.
   * @param name   The string to hash
   * @return a long
   */
  public static long md5Long(String name)
  {
    try
    {
      // The first 8 bytes of the digest, read big-endian. Equal names always give equal ids.
      return
          ByteBuffer.wrap(MessageDigest.getInstance("MD5").digest(name.getBytes("UTF-8")))
              .order(ByteOrder.BIG_ENDIAN)
              .getLong();
    }
    catch (NoSuchAlgorithmException e)
    {
      // The wrapped exceptions are unchecked, so callers need no try block. Java platforms are
      // required to support MD5, SHA-1 and UTF-8.
      throw new IllegalStateException(e);
    }
    catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }

  public static int sha1Int(String name) {
    try {
      // Unlike md5Long, this reads only the first 4 bytes, little-endian.
      byte[] digest = MessageDigest.getInstance("SHA-1").digest(name.getBytes("UTF-8"));
      return
          ByteBuffer.wrap(digest)
            .order(ByteOrder.LITTLE_ENDIAN)
            .getInt();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }

}
