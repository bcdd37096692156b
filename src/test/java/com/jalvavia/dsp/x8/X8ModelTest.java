/*
 * Checks x8 model records: copies must serialize to the same bytes as the source, reset must
 * rebuild nulled slot arrays, and getChn must return the scene's own channel object.
 */
package com.jalvavia.dsp.x8;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class X8ModelTest {

    @Test
    public void recordsWithChannelOrSpeakerSlotsCopyAndReset() {
        chn_volOut v = new chn_volOut();
        v.Speaker[3].chn = 7;
        v.chn_volOut[1] = 2f;
        assertArrayEquals(v.toByteArray(), ((chn_volOut) v.copy()).toByteArray());
        // Nulling Speaker makes reset allocate the slots again; the record still counts 196 bytes
        // afterwards.
        v.Speaker = null;
        v.reset();
        assertEquals(196, v.getBytesCount());

        gcsx_scene_tarnslatePair p = new gcsx_scene_tarnslatePair();
        p.chn[1].delay = 3;
        assertArrayEquals(p.toByteArray(), ((gcsx_scene_tarnslatePair) p.copy()).toByteArray());
        p.chn = null;
        p.reset();
        assertEquals(0f, p.chn[1].delay, 0);
    }

    @Test
    public void getChnReadsThisParameterObject() {
        gcsx_param p = new gcsx_param();
        assertSame(p.scene.chn[2], p.getChn(2));
    }

    @Test
    public void aCommandPacketCopyKeepsItsPayload() {
        struct_CommPack c = new struct_CommPack();
        c.CmdCode = 5;
        c.putLoadDataAsIntArray(new int[]{1, 2, 3});
        // The CRC is made after the payload is put, so the copy's checkCrc holds only if payload
        // and CRC both travel with the copy.
        c.makeCrc();
        struct_CommPack d = (struct_CommPack) c.copy();
        assertArrayEquals(c.toByteArray(), d.toByteArray());
        assertTrue(d.checkCrc());
    }
}
