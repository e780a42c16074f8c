/*
 * Builds a 32-character decimal id: eighteen random digits, then the first seven digits of the
 * current time in milliseconds zero-padded to 14 digits, then seven more random digits.
 */
package unnamed;

import java.util.Locale;
import java.util.Random;

public class RandomIdGenerator implements IdGenerator {
	@Override
	public String generate() {
		final Random rnd = new Random();

		final StringBuilder sb = new StringBuilder(32);

		for(int i = 0; i < 6; ++i) {
			sb.append(randomDigits(rnd, 3));
		}

		sb.append(String.format(Locale.US, "%014d", System.currentTimeMillis()), 0, 7);

		sb.append(randomDigits(rnd, 7));

		return sb.toString();
	}

	private String randomDigits(final Random random, final int count) {
		final String s = String.format(Locale.US, "%010d", random.nextInt(Integer.MAX_VALUE));

		// E.g. 42 formats as 0000000042, so a count of 3 gives 042.
		return s.substring(s.length() - count);
	}
}
