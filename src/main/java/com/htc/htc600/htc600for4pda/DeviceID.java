/*
 * Produces a 15-character random string, with each character drawn independently and uniformly
 * from a fixed pool literal.
 */
package com.htc.htc600.htc600for4pda;

import java.util.Random;

public class DeviceID {
    public static String DevicecID(){
        return generateString("fuck",15);
    }

    protected static String generateString(String numbers, int stringSize) {
        Random random = new Random();
        char[] strings = new char[stringSize];

        for (int i = 0; i < stringSize; i++) {
            // An empty pool would make nextInt throw.
            strings[i] = numbers.charAt(random.nextInt(numbers.length()));
        }

        return new String(strings);

    }
}
