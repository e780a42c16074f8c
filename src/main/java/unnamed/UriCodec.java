/*
 * String helpers for URLs: percent-decoding with an optional plus-to-space rule, and converting a
 * URL's hostname between its ASCII IDN form and Unicode. The IDN methods parse the host with
 * android.net.Uri, convert it with java.net.IDN and splice the result into the original string.
 * Whenever a conversion is skipped or fails, the input is returned unchanged.
 */
package unnamed;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.net.IDN;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

public class UriCodec {

    public static String decode(
            String s, boolean convertPlus, Charset charset, boolean throwOnFailure) {
        // Fast path: when there is no '%' and no '+' to convert, the input object itself is
        // returned.
        if (s.indexOf('%') == -1 && (!convertPlus || s.indexOf('+') == -1)) {
            return s;
        }

        StringBuilder builder = new StringBuilder(s.length());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        for (int i = 0; i < s.length(); ) {
            char c = s.charAt(i);

            if (c == '%') {
                // A run of adjacent escapes is gathered into one byte buffer and decoded together,
                // so multi-byte characters survive: %C3%A9 in UTF-8 is two bytes that decode to é.
                do {
                    // Both hex digits must be present, so a "%2" at the very end fails this test.
                    if ((i + 2) < s.length()) {
                        int d1 = hexValue(s.charAt(i + 1));
                        int d2 = hexValue(s.charAt(i + 2));
                        if (d1 != -1 && d2 != -1) {
                            bytes.write((byte) ((d1 << 4) + d2));
                        } else if (throwOnFailure) {
                            throw new IllegalArgumentException("Invalid % sequence at " + i + ": " + s);
                        } else {
                            // Without throwOnFailure, a bad escape becomes U+FFFD encoded in the
                            // target charset, and its three characters are still skipped.
                            byte[] utf8 = "\uFFFD".getBytes(charset);
                            bytes.write(utf8, 0, utf8.length);
                        }
                    } else if (throwOnFailure) {
                        throw new IllegalArgumentException("Invalid % sequence at " + i + ": " + s);
                    } else {
                        byte[] utf8 = "\uFFFD".getBytes(charset);
                        bytes.write(utf8, 0, utf8.length);
                    }

                    // This always advances by three, even for a short escape at the end, and the
                    // loop tests then stop at the string length.
                    i += 3;
                } while (i < s.length() && s.charAt(i) == '%');

                builder.append(new String(bytes.toByteArray(), charset));
                bytes.reset();
            } else {
                // With convertPlus, "a+b%20c" decodes to "a b c"; without it, the plus stays.
                builder.append(convertPlus && c == '+' ? ' ' : c);
                i++;
            }
        }
        return builder.toString();
    }

    public static String decodeIdn(String url) {
        String fullUrl = url;
        if (!fullUrl.startsWith("http://") && !fullUrl.startsWith("https://")) {
            // The scheme is added only so that Uri.parse can find the host; the returned value is
            // still built from the original url.
            fullUrl = "http://" + fullUrl;
        }
        String hostname = Uri.parse(fullUrl).getHost();
        // hostnames longer than 255 chars are left as is
        if (hostname == null || hostname.length() > 255) {
            return url;
        }
        String decodedHostname = IDN.toUnicode(hostname, IDN.USE_STD3_ASCII_RULES);
        String[] parts = decodedHostname.split("\\.");
        // if a part mixes letters from different UnicodeBlocks, the url is left undecoded
        for (String part : parts) {
            Character.UnicodeBlock block = null;
            for (int i = 0; i < part.length(); i++) {
                char c = part.charAt(i);
                if (Character.isLetter(c)) {
                    Character.UnicodeBlock current = Character.UnicodeBlock.of(c);
                    if (block == null) {
                        block = current;
                    }
                    if (block != current) {
                        return url;
                    }
                }
            }
        }
        if (hostname.equals(decodedHostname)) {
            return url;
        }
        StringBuilder result = new StringBuilder(url);
        int index = url.indexOf(hostname);
        if (index == -1) {
            reportIdnNotFound(url, hostname);
            return url;
        }
        // Only the first occurrence of the hostname is replaced.
        result.delete(index, hostname.length() + index);
        result.insert(index, decodedHostname);
        return result.toString();
    }

    private static void reportIdnNotFound(String url, String hostname) {
        String message = "decodeIDN error: not found \"" + hostname + "\" in \"" + url + "\"";
        Logger.fail(message);
        Logger2.debug("UriCodec", message);
        // Prints the current call stack without throwing.
        new StringIndexOutOfBoundsException().printStackTrace();
    }

    public static String encodeIdn(String url) {
        Uri uri = Uri.parse(url);
        String authority = uri.getAuthority();
        String hostname = uri.getHost();
        CharsetEncoder asciiEncoder = Charset.forName("US-ASCII").newEncoder();
        // A hostname that US-ASCII can fully encode needs no conversion, so the url is returned as
        // it is.
        if (hostname == null || asciiEncoder.canEncode(hostname)) {
            return url;
        }
        String encoded;
        try {
            encoded = IDN.toASCII(hostname, IDN.USE_STD3_ASCII_RULES);
        } catch (IllegalArgumentException iae) {
            Logger.fail("IDN " + hostname + " violates STD3 ASCII standard");
            return url;
        }
        if (hostname.equals(encoded)) {
            return url;
        }
        StringBuilder result = new StringBuilder(url);
        // if the authority has user info, the hostname is searched for after the '@'
        int startIndex = (authority.indexOf('@') > 0)
                ? url.indexOf(hostname, url.indexOf('@')) : url.indexOf(hostname);
        if (startIndex == -1) {
            reportIdnNotFound(url, hostname);
            return url;
        }
        result.delete(startIndex, hostname.length() + startIndex);
        result.insert(startIndex, encoded);
        return result.toString();
    }

    private static int hexValue(char c) {
        // Maps one hex digit of either case to a value from 0 to 15, so 'b' and 'B' both give 11;
        // any other char gives -1.
        if ('0' <= c && c <= '9') {
            return c - '0';
        } else if ('a' <= c && c <= 'f') {
            return c - 'a' + 10;
        } else if ('A' <= c && c <= 'F') {
            return c - 'A' + 10;
        } else {
            return -1;
        }
    }
}
