/*
 * Holds a sub-channel mix block of five float settings plus integer subChn and version, with copy,
 * reset and ByteKit serialization. The byte order differs from the field declaration order:
 * enable, subChn, gain, attackMs, delayMs, threshold, version, and parse and serialize must keep
 * it matched.
 */
package com.jalvavia.dsp.x8;

import com.jalvavia.kit.ByteKit;

public class gcsx_subchannelmix implements IDSP {

	float threshold = 0.0f;
	float delayMs = 0.0f;
	float attackMs = 0.0f;
	float gain = 0.0f;
	float enable = 0.0f;
	int subChn = 2;
	int version = 0;

	@Override
	public void copyFrom(Object lfrom) {
		gcsx_subchannelmix From = (gcsx_subchannelmix) lfrom;

		enable = From.enable;
		subChn = From.subChn;
		gain = From.gain;
		attackMs = From.attackMs;
		delayMs = From.delayMs;
		threshold = From.threshold;
		version = From.version;
	}

	@Override
	public Object copy() {
		gcsx_subchannelmix to = new gcsx_subchannelmix();
		to.copyFrom(this);
		return to;
	}

	@Override
	public void reset() {
		threshold = 0.0f;
		delayMs = 0.0f;
		attackMs = 0.0f;
		gain = 0.0f;
		enable = 0.0f;
		// subChn resets to 2, matching its field initializer, so a reset object and a new one
		// agree.
		subChn = 2;
		version = 0;
	}

	@Override
	public void parseByteKit(ByteKit buf) {
		enable = buf.readFloat();
		subChn = buf.readInt();
		gain = buf.readFloat();
		attackMs = buf.readFloat();
		delayMs = buf.readFloat();
		threshold = buf.readFloat();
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
		buf.putFloat(enable);
		buf.putInt(subChn);
		buf.putFloat(gain);
		buf.putFloat(attackMs);
		buf.putFloat(delayMs);
		buf.putFloat(threshold);
		buf.putInt(version);
		return buf.toByteArray();
	}

	@Override
	public int getBytesCount() {
		// Seven values of four bytes each, five floats and two ints, for 28 bytes.
		return 7 * 4;
	}

}
