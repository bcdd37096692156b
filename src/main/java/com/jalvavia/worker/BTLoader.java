/*
 * Loads a device's state over Bluetooth by sending one request at a time and waiting on a shared
 * lock for each reply. run holds the lock for the whole load and releases it only inside
 * lock.wait. During that wait, onRecvData (registered through App.setPkgProcessor) copies the
 * 64-byte reply into recvData, sets isNotify and wakes run. The order is device info, then model
 * name, then, only when the DSP version's first byte is 3, the extended parameter pack and six
 * scene reads in chunks of at most 40 bytes. A timeout, a bad packet or a stop ends the load with
 * a failure message and unregisters the processor.
 */
package com.jalvavia.worker;

import com.jalvavia.dsp.x8.DSP;
import com.jalvavia.dsp.x8.gcsx_device_info;
import com.jalvavia.dsp.x8.struct_CommPack;
import com.jalvavia.dsp.x8.trans_parampack;
import com.jalvavia.dsp.x8_ext.gcsx_param_x8_ext;
import com.jalvavia.dsp.x8_ext.gcsx_scene_x8_ext;
import com.jalvavia.kit.ByteKit;
import com.jalvavia.kit.ByteUtil;
import com.jalvavia.kit.LogKit;
import com.jalvavia.main.App;
import com.jalvavia.main.ChannelSelectBarX;
import com.jalvavia.main.MainActivity;

public class BTLoader extends Thread implements  IPkgProcessor
{
	public static final String TAG= "BTLoader";
		
	/**
	 * A reply later than these 3000 ms lets lock.wait return with isNotify still false, which run
	 * treats as a failure.
	 */
	public static final int WAIT_TIME=3000;
	public boolean isStop= false;
	public Object lock= new Object();
	/**
	 * Set by onRecvData and cleared by run after each wait, so each check reflects the reply to
	 * the latest request.
	 */
	public boolean isNotify=false;
	/**
	 * Written by onRecvData and read by checkRecvDataOk, both while holding lock.
	 */
	public byte[] recvData=new byte[64];
	
	/**
	 * Blocks until run is inside lock.wait, because run owns the lock at all other times. Exactly
	 * 64 bytes are copied, so data must hold at least 64 or arraycopy throws; extra bytes are
	 * ignored.
	 */
	@Override
	public void onRecvData(byte[] data) {
		synchronized(lock)
		{
			System.arraycopy(data, 0, recvData, 0,64);
			isNotify= true;
			lock.notify();
		}		
	}
	
	private void setQuitFlag(){
		App.isLoadingInitSceneData=false;			
	}
	
	/**
	 * Checks in order the length, DSP.COMM_CODE, then the CRC, logging the raw bytes and returning
	 * null at the first failure; a non-null result is the packet whose payload run reads next.
	 */
	private struct_CommPack checkRecvDataOk(){
		if( recvData.length!=64)
		{
			LogKit.i(TAG, "Recv Len Err:"+recvData.length);
			ByteUtil.LogByteArray( "err pkg:", recvData, recvData.length);
			return null;
		}
		struct_CommPack pkg= new struct_CommPack();
		pkg.parseByteArray( recvData );
		if( pkg.CommCode !=DSP.COMM_CODE )
		{
			LogKit.i(TAG,"Recv pkg COMM_CODE err, commcode:"+pkg.CommCode);
			ByteUtil.LogByteArray( "err pkg:", recvData, recvData.length);
			return null;
		}

		if( pkg.checkCrc()==false )
		{
			LogKit.i(TAG,"Recv pkg crc err, pkgcrc:"+pkg.Crc);
			ByteUtil.LogByteArray( "err pkg:", recvData, recvData.length);
			return null;
		}
		return pkg;		
	}
	
	public void startTask(){
		App.setPkgProcessor(this);
		isStop=false;
		this.start();		
	}
	
	/**
	 * Notifying under the lock wakes a run blocked in lock.wait at once rather than after
	 * WAIT_TIME; unregistering stops further replies reaching onRecvData.
	 */
	public void stopTask(){
		synchronized(lock)
		{
			isStop=true;
			lock.notify();	
		}
		App.setPkgProcessor(null);
	}
	
	/**
	 * On a stop it reports failure, clears the loading flag and unregisters; the caller must
	 * return right after a true result.
	 */
	private boolean checkIsStop(){
		if( isStop ){
			App.isLoadingInitSceneData=false;
			App.sendLocalBleMsg(App.BLE_MSG_LOAD_DSP_DATA_FAIL, 0);
			App.setPkgProcessor(null);
			return true;
		}
		return false;
	}
	
	private void updateProgress(float cur, float total){
		float[] curProg_total= new float[2];
		curProg_total[0]=cur;
		curProg_total[1]=total;
        App.sendLocalBleMsg(App.BLE_MSG_LOAD_DSP_DATA_PROGRESS_EX,curProg_total );
	}
	
	
	@Override
	public void run(){		
		// onRecvData can store a reply only while this lock is released by lock.wait.
		synchronized(lock)
		{
			App.isLoadingInitSceneData=true;
			App.setPkgProcessor(this);
			if( App.isBTConnected()==false )
			{
				App.sendLocalBleMsg(App.BLE_MSG_LOAD_DSP_DATA_FAIL, 0);
				MainActivity.me().getBTLoadWin().stopLoad();
				App.setPkgProcessor(null);
				return;
			}
			
			//request device info
			int total_len= DSP.x8.getBytesCount(); 
			App.sendDSP_RequestDeviceInfo();
			int send_len=0;
			updateProgress(send_len,total_len);
			if( checkIsStop() ) return;
			// An interrupt is only logged; the isNotify check below then decides the outcome, as
			// at every wait in run.
			try {
			    lock.wait(WAIT_TIME);	
			} catch (InterruptedException e) {			
				e.printStackTrace();
			}	
			if( isNotify== false )
			{
				App.sendLocalBleMsg(App.BLE_MSG_LOAD_DSP_DATA_FAIL, 0.0F);
				App.isLoadingInitSceneData=false;
				MainActivity.me().getBTLoadWin().stopLoad();	
				App.setPkgProcessor(null);
				return;
			}
			isNotify=false;
			struct_CommPack pkg= checkRecvDataOk();
			if( pkg==null )
			{
				App.sendLocalBleMsg(App.BLE_MSG_LOAD_DSP_DATA_FAIL, 0.0F);
				App.isLoadingInitSceneData=false;
				MainActivity.me().getBTLoadWin().stopLoad();	
				App.setPkgProcessor(null);
				return;			
			}	
			// Parsed into a fresh object, then copied into the shared DSP.device_info;
			// parseInnerField runs before the fields logged below are read.
			gcsx_device_info device_info=new gcsx_device_info();
			device_info.parseByteArray(pkg.getLoadDataAsByteArray());
			DSP.device_info.copyFrom(device_info);
			DSP.device_info.parseInnerField();
			LogKit.i(TAG,"Proto Ver:"+DSP.device_info.getProtocolVerStr());
			LogKit.i(TAG,"DSP Ver:"+DSP.device_info.getDSPVerStr());	
			LogKit.i(TAG,"is DSD:"+DSP.device_info.isDSD);
			LogKit.i(TAG,"is OPTIC:"+DSP.device_info.isOptic);	
			LogKit.i(TAG,"is BT:"+DSP.device_info.isBT);	
			LogKit.i(TAG,"is LO:"+DSP.device_info.isLO);	
			LogKit.i(TAG,"is HI:"+DSP.device_info.isHI);
			LogKit.i(TAG,"low Input Count:"+DSP.device_info.lowCount);
			LogKit.i(TAG,"high Input Count:"+DSP.device_info.highCount);					
			LogKit.i(TAG,"output Count:"+DSP.device_info.outputCount);						
			LogKit.i(TAG,"soft Ver:"+DSP.device_info.getSoftVerStr());
			LogKit.i(TAG,"bt Ver:"+DSP.device_info.getBTVerStr());
			LogKit.i(TAG, "customer ver:" + Integer.toHexString(DSP.device_info.customer_b0) + "." +Integer.toHexString(DSP.device_info.customer_b1) + "." +Integer.toHexString(DSP.device_info.customer_b2) + "." +Integer.toHexString(DSP.device_info.customer_b3));

			ChannelSelectBarX.ChnConfig chnCfg= new ChannelSelectBarX.ChnConfig();
			chnCfg.chn_count=  DSP.device_info.getOutputCount();
			chnCfg.chn_count_one_screen= 5;
			ChannelSelectBarX.me().updateChnConfig(chnCfg);
			
			if( checkIsStop() ) return;

			//request model info
			App.sendDSP_RequestModelInfo();
			updateProgress(send_len,total_len);
			if( checkIsStop() ) return;
			try {
			    lock.wait(WAIT_TIME);	
			} catch (InterruptedException e) {			
				e.printStackTrace();
			}	
			if( isNotify== false )
			{
				App.sendLocalBleMsg(App.BLE_MSG_LOAD_DSP_DATA_FAIL, 0.0F);
				App.isLoadingInitSceneData=false;
				MainActivity.me().getBTLoadWin().stopLoad();	
				App.setPkgProcessor(null);
				return;
			}
			isNotify=false;
			pkg= checkRecvDataOk();
			if( pkg==null )
			{
				App.sendLocalBleMsg(App.BLE_MSG_LOAD_DSP_DATA_FAIL, 0.0F);
				App.isLoadingInitSceneData=false;
				MainActivity.me().getBTLoadWin().stopLoad();	
				App.setPkgProcessor(null);
				return;			
			}	
			byte[] prod_name_as_char= pkg.getLoadDataAsByteArray();
			ByteKit	bk= new ByteKit();
			// Keeps bytes up to the first zero. With no zero byte, the whole payload is used.
			for( int i=0;i< prod_name_as_char.length;i++ )
			{
				if( prod_name_as_char[i]== 0)
				{
					break;
				}else
				{
					bk.putByte( prod_name_as_char[i] );
				}
			}
			// For a payload of 'A','B',0,'C' the loop keeps "AB".
			String prod_name= bk.asCharsToString();
			LogKit.i(TAG,"Model Info:"+prod_name);	
			MainActivity.me().popMMAbout.setProdName(prod_name);
			String ver= "";
			ver+="软件版本:"+DSP.device_info.getSoftVerStr();
			ver+="\n";
			ver+="蓝牙版本:"+DSP.device_info.getBTVerStr();
			MainActivity.me().popMMAbout.setVer(ver);
			String copyright="";
			
			MainActivity.me().popMMAbout.setCopyRight(copyright);
			
			if( checkIsStop() ) return;

			ByteKit bytekit= new ByteKit();
			byte[] paramPackSrc=DSP.x8.toByteArray();
			bytekit.putByteArray( paramPackSrc );	
			
			int paramPackBytes= 	 DSP.x8.getBytesCount()	;
			int paramPack_ext_Bytes= DSP.x8_ext.getBytesCount()	;
			int scenePackBytes= 	 DSP.x8.scene.getBytesCount()	;
			int settingPackBytes=    DSP.x8.setting.getBytesCount()	;		
			
			// Any first version byte other than 3 goes to the else branch and ends as a failure.
			if( DSP.device_info.dsp_ver_b0==3)
			{
				//request paramPack
				gcsx_param_x8_ext paramPack_ext= new gcsx_param_x8_ext();
				bytekit=new ByteKit();
				byte[] paramPack_ext_src= paramPack_ext.toByteArray();
				bytekit.putByteArray(paramPack_ext_src);
				
				// Address and size go out in 4-byte units: for a 100-byte pack the requests are
				// addr 0 size 10, addr 10 size 10, then addr 20 size 5.
				int curAddr=0;
				int leftLen= paramPack_ext_Bytes;
				while( leftLen>0 )
				{
					int len=40;
					if( leftLen<= len )
					{
						len=leftLen;
					}
										
					trans_parampack cmdPack= new trans_parampack();
					cmdPack.addr=curAddr/4;
					cmdPack.size=len/4;
					App.sendDSP_CMD(DSP.E_CmdCode.CmdCode_AllParamSettingToHid,
									cmdPack.toByteArray());
					if( checkIsStop() ) return;
					try {
					    lock.wait(WAIT_TIME);	
					} catch (InterruptedException e) {			
						e.printStackTrace();
					}	
					if( isNotify== false )
					{
						App.sendLocalBleMsg(App.BLE_MSG_LOAD_DSP_DATA_FAIL, 0.0F);
						App.isLoadingInitSceneData=false;
						MainActivity.me().getBTLoadWin().stopLoad();	
						App.setPkgProcessor(null);
						return;
					}
					isNotify=false;
					pkg= checkRecvDataOk();
					if( pkg==null )
					{
						App.sendLocalBleMsg(App.BLE_MSG_LOAD_DSP_DATA_FAIL, 0.0F);
						App.isLoadingInitSceneData=false;
						MainActivity.me().getBTLoadWin().stopLoad();	
						App.setPkgProcessor(null);
						return;			
					}
					byte[] trans_pk_asbytearray= pkg.getLoadDataAsByteArray();
					trans_parampack pack= new trans_parampack();
					pack.parseByteArray( trans_pk_asbytearray );
					bytekit.replaceByteArrayAtWithLength(curAddr, pack.getPackDataAsByteArray(),len);
					send_len+=len;
					
					updateProgress(send_len,total_len);
					
					leftLen-= len;
					curAddr+= len;
				}//while leftLen
				// Only the setting block and Version of the assembled pack are copied into DSP.x8.
				paramPack_ext.parseByteKit(bytekit);
				DSP.x8.setting.copyFrom(paramPack_ext.setting);
				DSP.x8.Version=paramPack_ext.Version;
								
				// SceneIndex picks the scene the six channel reads come from; a value above 9 ends
				// the load as a failure.
				int scene_id=DSP.x8.setting.SceneIndex;
				int chn_id=0;

				if( scene_id> 9 )
				{
					LogKit.ex(TAG, "sceneId or chnIdx is error.");
					App.sendLocalBleMsg(App.BLE_MSG_LOAD_DSP_DATA_FAIL, 0.0F);
					App.isLoadingInitSceneData=false;
					MainActivity.me().getBTLoadWin().stopLoad();	
					App.setPkgProcessor(null);
					return;
				}
				
				// chn_id advances with chn_idx, so pass k fills DSP.x8.scene.chn[2k] and
				// chn[2k+1]; six passes fill chn[0] to chn[11].
				for( int chn_idx=0; chn_idx< 6; chn_idx++ )
				{
					// The index request carries scene_id then chn_idx; its reply is only
					// validated, not parsed.
					bytekit= new ByteKit();
					bytekit.putInt( scene_id );
					bytekit.putInt( chn_idx );
					bytekit.finishAs48();
					App.sendDSP_CMD(DSP.E_CmdCode.CmdCode_FxParam_SceneReadIdx, bytekit.toByteArray());	
					try {
					    lock.wait(WAIT_TIME);	
					} catch (InterruptedException e) {			
						e.printStackTrace();
					}	
					// Here the stop check follows the wait, so a stop that woke it is seen before
					// isNotify is tested.
					if( checkIsStop() ) return;
					
					if( isNotify== false )
					{
						App.sendLocalBleMsg(App.BLE_MSG_LOAD_DSP_DATA_FAIL, 0.0F);
						App.isLoadingInitSceneData=false;
						MainActivity.me().getBTLoadWin().stopLoad();	
						App.setPkgProcessor(null);
						return;
					}
					isNotify=false;
					if( checkIsStop() ) return;
					pkg= checkRecvDataOk();
					if( pkg==null )
					{
						App.sendLocalBleMsg(App.BLE_MSG_LOAD_DSP_DATA_FAIL, 0.0F);
						App.isLoadingInitSceneData=false;
						MainActivity.me().getBTLoadWin().stopLoad();	
						App.setPkgProcessor(null);
						return;			
					}
					
				
					//recv scene packs
					gcsx_scene_x8_ext scene_ext= DSP.scene_ext;
					
					// The shared DSP.scene_ext is reset before its bytes seed the buffer, so each
					// pass starts from the reset state, not the previous pair.
					scene_ext.reset();
					
					bytekit= new ByteKit();
					byte[] chn_param_array= scene_ext.toByteArray();	
					bytekit.putByteArray(chn_param_array);	
					
					int scene_ext_length=DSP.scene_ext.getBytesCount();
					curAddr=0;
					leftLen= scene_ext_length;
					while( leftLen>0 )
					{
						if( checkIsStop() ) return;
						
						int len=40;
						if( leftLen<= len )
						{
							len=leftLen;
						}
						trans_parampack cmdPack= new trans_parampack();
						cmdPack.addr=curAddr/4;
						cmdPack.size=len/4;
						byte[] cmdPack_ba=cmdPack.toByteArray();
						App.sendDSP_CMD(DSP.E_CmdCode.CmdCode_FxParam_SceneRead,cmdPack_ba);	
						try {
						    lock.wait(WAIT_TIME);	
						} catch (InterruptedException e) {			
							e.printStackTrace();
						}	
						if( isNotify== false )
						{
							App.sendLocalBleMsg(App.BLE_MSG_LOAD_DSP_DATA_FAIL, 0.0F);
							App.isLoadingInitSceneData=false;
							MainActivity.me().getBTLoadWin().stopLoad();	
							App.setPkgProcessor(null);
							return;
						}
						isNotify=false;
						pkg= checkRecvDataOk();
						if( pkg==null )
						{
							App.sendLocalBleMsg(App.BLE_MSG_LOAD_DSP_DATA_FAIL, 0.0F);
							App.isLoadingInitSceneData=false;
							MainActivity.me().getBTLoadWin().stopLoad();	
							App.setPkgProcessor(null);
							return;			
						}
						byte[] trans_pk_asbytearray= pkg.getLoadDataAsByteArray();
						trans_parampack trans_pk= new trans_parampack();
						trans_pk.parseByteArray( trans_pk_asbytearray );
						bytekit.replaceByteArrayAtWithLength(curAddr, trans_pk.getPackDataAsByteArray(),len);	
						
						leftLen-= len;
						curAddr+= len;
						
						
						// Each chunk counts in full except a pass's last one, which counts 12
						// bytes less: a 100-byte scene buffer adds 40, 40 and 8.
						if( leftLen> 0 )
						{
							send_len+= len;
							updateProgress(send_len,total_len);
						}else
						{	
							send_len=send_len+ len-12; 
							updateProgress(send_len,total_len);
						}
					}//while leftLen
					
					scene_ext.parseByteKit(bytekit);
					
					DSP.x8.scene.chn[chn_id*2].copyFrom(  scene_ext.chn[0] );
					DSP.x8.scene.chn[chn_id*2+1].copyFrom(scene_ext.chn[1] );
					DSP.x8.scene.Version=scene_ext.Version;
					
					chn_id++;
				}//for chn_idx
				
			
				
				// Four bytes close the progress count; success is then sent after the same cleanup
				// the failure paths do.
				send_len+=4;
				updateProgress(send_len,total_len);

				App.isLoadingInitSceneData=false;
				MainActivity.me().getBTLoadWin().stopLoad();
				App.setPkgProcessor(null);

				App.sendLocalBleMsg(App.BLE_MSG_LOAD_DSP_DATA_OK, 1);
			}
			else
			{
				App.sendLocalBleMsg(App.BLE_MSG_LOAD_DSP_DATA_FAIL, 0.0F);
				App.isLoadingInitSceneData=false;
				MainActivity.me().getBTLoadWin().stopLoad();
				App.setPkgProcessor(null);
			}
		}//synchronized(lock)
	}
}
