/*
 * Unit checks of the kit helpers: setting single bits in a long, copies of command packs,
 * sequential int and float access in CmdPackDataX, the numeric paste filter and UTF-8 conversion
 * between bytes and chars.
 */
package com.jalvavia.kit;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.SpannedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KitTest {

    @Test
    public void setBitChangesOnlyItsBitOfTheLong() {
        // Bits 31 and 40 lie on both sides of the 32-bit boundary; clearing bit 31 in an all-ones
        // long must leave every upper bit set.
        BitKit b = new BitKit(-1L);
        b.setBit(31, 0);
        assertEquals(~(1L << 31), b.getData());
        b = new BitKit(0L);
        b.setBit(31, 1);
        b.setBit(40, 1);
        assertEquals((1L << 31) | (1L << 40), b.getData());
    }

    @Test
    public void packCopiesKeepTheirPayload() {
        CmdPack p = new CmdPack();
        p.CmdCode = 3;
        p.putLoadDataAsIntArray(new int[]{7, 8});
        p.makeCrc();
        CmdPack q = (CmdPack) p.copy();
        assertArrayEquals(p.toByteArray(), q.toByteArray());
        assertTrue(q.checkCrc());

        CmdPackDataY y = new CmdPackDataY();
        y.addr = 4;
        y.setPackAsIntArray(new int[]{1, 2, 3});
        assertArrayEquals(y.toByteArray(), ((CmdPackDataY) y.copy()).toByteArray());
    }

    @Test
    public void dataXWritesFollowEachOtherToTheLastFourBytes() {
        CmdPackDataX x = new CmdPackDataX();
        // The bytes 9, 0, 0, 0 read back as the int 9, so ints are stored low byte first.
        x.putBytes(new byte[]{9, 0, 0, 0});
        x.putInt(5);
        x.resetPos();
        assertEquals(9, x.readInt());
        assertEquals(5, x.readInt());
        x.resetPos();
        // Twelve four-byte writes put the last value, 11, at offset 11 × 4 = 44.
        for (int i = 0; i < 12; i++) x.putInt(i);
        assertEquals(11, x.peakIntAt(44));
        x.resetPos();
        for (int i = 0; i < 12; i++) x.putFloat(i);
        assertEquals(11f, x.peakFloatAt(44), 0);
    }

    @Test
    public void aPasteThatIsNoNumberIsRefused() {
        AudioSrcEditRangeFilter f = new AudioSrcEditRangeFilter();
        assertEquals("", f.filter("ab", 0, 2, new SpannedString(""), 0, 0).toString());
        // A number below the range is not refused but comes back as -40.
        assertEquals("-40", f.filter("-55", 0, 3, new SpannedString(""), 0, 0).toString());
    }

    @Test
    public void utf8ArraysHoldOnlyTheCodedText() {
        assertArrayEquals("0123456789".getBytes(UTF_8), ByteUtil.getBytes("0123456789".toCharArray()));
        // Each of the two CJK characters takes three UTF-8 bytes, so six bytes must decode to
        // exactly two chars.
        assertArrayEquals("音量".toCharArray(), ByteUtil.getChars("音量".getBytes(UTF_8)));
    }
}
