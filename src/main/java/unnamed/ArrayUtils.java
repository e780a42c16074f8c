/*
 * Static helpers for sorted primitive arrays: rounding sizes up for allocation, binary search over
 * the first size elements of an int or long array, null-tolerant equality, and shared empty
 * arrays.
 */
package unnamed;

class ArrayUtils {

    public static int idealIntArraySize(int need) {
        // Treats each element as 8 bytes and rounds that byte count, so need 10 gives 80 bytes,
        // rounded up to 116, divided back to 14.
        return idealMallocSize(need * 8) / 8;
    }

    /**
     * Returns the smallest value of the form 2^i - 12 with i from 4 to 31 that fits size; 100
     * gives 116 (128 - 12), and anything larger than every bound is returned unchanged.
     */
    public static int idealMallocSize(int size) {

        for (int i = 4; i < 32; i++) {
            if (size <= ((1 << i) - 12)) {
                return ((1 << i) - 12);
            }
        }

        return size;
    }

    static int binarySearchInt(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            // Unsigned shift keeps the midpoint non-negative even if lo + hi overflows int.
            final int mid = (lo + hi) >>> 1;
            final int midVal = array[mid];

            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid; // value found
            }

        }
        // Complementing the insertion point makes the result negative, and ~result recovers it:
        // searching 5 in {1,3,7} ends with lo 2 and returns -3.
        return ~lo;  // value not present
    }

    static int binarySearchLong(long[] array, int size, long value) {
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            final int mid = (lo + hi) >>> 1;
            final long midVal = array[mid];

            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid; // value found
            }
        }
        return ~lo;  // value not present
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    final static int EMPTY_INTS[] = new int[0];
    final static long[] EMPTY_LONGS = new long[0];

    final static Object EMPTY_OBJECTS[] = new Object[0];
}
