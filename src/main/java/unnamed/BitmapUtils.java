/*
 * Encodes bitmaps as PNG bytes and checksums those same bytes with CRC32.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.zip.CRC32;

public final class BitmapUtils {

    /**
     * The bitmap as PNG bytes.
     */
    public static byte[] toBlob(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value of 100.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * CRC32 of the PNG bytes, so equal bitmaps give equal values.
     */
    public static long computeCrc(Bitmap bitmap) {
        CRC32 crc = new CRC32();
        crc.update(toBlob(bitmap));
        return crc.getValue();
    }
}
