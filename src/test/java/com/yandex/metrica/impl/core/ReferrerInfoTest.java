/*
 * Checks that ReferrerInfo turns into protobuf nano bytes and back into an equal value, including
 * non-ASCII text, and that a cut-off encoding is refused.
 */
package com.yandex.metrica.impl.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.protobuf.nano.ym.InvalidProtocolBufferNanoException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReferrerInfoTest {

    @Test
    public void bytesRoundTrip() throws Exception {
        // Each é takes two bytes in the UTF-8 form protobuf uses for strings, so the encoded
        // length differs from the string's length.
        ReferrerInfo info = new ReferrerInfo("utm_source=store&utm_term=\u00e9t\u00e9", 1700000000L, 1700000042L);

        assertEquals(info, ReferrerInfo.fromBytes(info.toBytes()));
    }

    @Test(expected = InvalidProtocolBufferNanoException.class)
    public void truncatedBytesAreRefused() throws Exception {
        // field 1, length 5, but only one byte follows
        ReferrerInfo.fromBytes(new byte[] {10, 5, 'a'});
    }
}
