/*
 * Pairs a six-int header with a gcsx_scene. On read and on write the header comes first and the
 * scene's own bytes follow, so the byte count is the scene's count plus 24. copyFrom copies the
 * header and delegates to gcsx_scene.copyFrom, so each FileDetail keeps its own scene object.
 */
package com.jalvavia.dsp.x8;

import com.jalvavia.kit.ByteKit;

public class FileDetail implements IDSP {
	int Version=0;
	int Customer=0;
	int InputCnt=0;
	int OutputCnt=0;
	int SceneSize = 0;
	int Pos = 0;
	gcsx_scene scene=new gcsx_scene();
	@Override
	public int getBytesCount() {
		return scene.getBytesCount()+24;
	}
	@Override
	public void copyFrom(Object b) {
		FileDetail bb=(FileDetail)b;
		Version = bb.Version;
		Customer=bb.Customer;
		InputCnt=bb.InputCnt;
		OutputCnt=bb.OutputCnt;
		SceneSize = bb.SceneSize;
		Pos = bb.Pos;
		scene.copyFrom(bb.scene);
	}
	@Override
	public Object copy() {
		FileDetail fd=new FileDetail();
		fd.copyFrom(this);
		return fd;
	}
	@Override
	public void reset() {
		Version = 0;
		Customer=0;
		InputCnt=0;
		OutputCnt=0;
		SceneSize = 0;
		Pos = 0;
		// A null scene is recreated before the reset, so reset also repairs an object whose scene
		// was cleared.
		if(scene==null)
		{
			scene=new gcsx_scene();
		}
		scene.reset();
	}
	@Override
	public void parseByteKit(ByteKit buf) {
		Version=buf.readInt();
		Customer=buf.readInt();
		InputCnt=buf.readInt();
		OutputCnt=buf.readInt();
		SceneSize=buf.readInt();
		Pos=buf.readInt();
		// The scene is parsed straight from the buffer after the header. SceneSize and Pos are
		// only stored and do not position or bound this read.
		scene.parseByteKit(buf);
	}
	@Override
	public void parseByteArray(byte[] bytes) {
		ByteKit b=new ByteKit();
		b.putByteArray(bytes);
		parseByteKit(b);
	}
	@Override
	public byte[] toByteArray() {
		ByteKit b=new ByteKit();
		b.putInt(Version);
		b.putInt(Customer);
		b.putInt(InputCnt);
		b.putInt(OutputCnt);
		b.putInt(SceneSize);
		b.putInt(Pos);
		
		b.putByteArray(scene.toByteArray());
		return  b.toByteArray();
	}
}
