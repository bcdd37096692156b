/*
 * Carries two channel parameter blocks tagged with a scene index, a channel index and a version,
 * and serializes them through ByteKit. The wire order is sceneIdx, channelIdx, both channels, then
 * version, and parseByteKit and toByteArray must stay in that same order.
 */
package com.jalvavia.dsp.x8;

import com.jalvavia.kit.ByteKit;

public class gcsx_scene_tarnslatePair implements IDSP {

	int version = 0;
	int channelIdx = 0;
	int sceneIdx = 0;

	gcsx_chn_param chn[] = new gcsx_chn_param[2];

	public gcsx_scene_tarnslatePair() {
		for (int i = 0; i < 2; i++)
			chn[i] = new gcsx_chn_param();
	}

	@Override
	public int getBytesCount() {
		int len = 0;
		// Twelve bytes cover the three int fields, sceneIdx, channelIdx and version; the channel
		// sizes are added next.
		len = len + 12;
		for (int i = 0; i < chn.length; i++)
			len = len + chn[i].getBytesCount();
		return len;
	}

	@Override
	public void copyFrom(Object lfrom) {

		gcsx_scene_tarnslatePair From = (gcsx_scene_tarnslatePair) lfrom;

		sceneIdx = From.sceneIdx;
		channelIdx = From.channelIdx;
		for (int i = 0; i < 2; i++)
			chn[i].copyFrom(From.chn[i]);
		version = From.version;

	}

	@Override
	public Object copy() {
		gcsx_scene_tarnslatePair to = new gcsx_scene_tarnslatePair();
		to.copyFrom(this);
		return to;
	}

	@Override
	public void reset() {
		version = 0;
		channelIdx = 0;
		sceneIdx = 0;
		// Allocates a fresh pair only if the array was nulled, then clears both entries.
		if (chn == null) {
			chn = new gcsx_chn_param[2];
			for (int i = 0; i < 2; i++)
				chn[i] = new gcsx_chn_param();
		}
		for (int i = 0; i < 2; i++) {
			chn[i].reset();
		}

	}

	@Override
	public void parseByteKit(ByteKit buf) {
		sceneIdx = buf.readInt();
		channelIdx = buf.readInt();
		for (int i = 0; i < 2; i++) {
			chn[i].parseByteKit(buf);
		}
		version = buf.readInt();

	}

	@Override
	public void parseByteArray(byte[] buf) {
		ByteKit Buff = new ByteKit();
		Buff.putByteArray(buf);
		this.parseByteKit(Buff);
	}

	@Override
	public byte[] toByteArray() {
		ByteKit buf = new ByteKit();
		buf.putInt(sceneIdx);
		buf.putInt(channelIdx);
		for (int i = 0; i < 2; i++) {
			buf.putByteArray(chn[i].toByteArray());
		}
		buf.putInt(version);

		return buf.toByteArray();
	}

}
