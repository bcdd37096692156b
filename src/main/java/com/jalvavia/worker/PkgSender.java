/*
 * Sends queued byte packets from its own thread: putPkg fills mPkgs and wakes run, which sends one
 * packet per pass through App.me().Send, taking from the end of the list, and waits when the list
 * is empty; stopTask wakes it to break out.
 */
package com.jalvavia.worker;

import android.os.Build;

import com.jalvavia.main.App;

import java.util.ArrayList;
import java.util.List;

public class PkgSender extends Thread {
	public static final String TAG= "PkgSender";
	
	/**
	 * Zero makes lock.wait block until notified, with no timeout.
	 */
	public static final int WAIT_TIME=0;
	public List<byte[]> mPkgs= new ArrayList<byte[]>();
	public boolean isStop= false;
	public Object lock= new Object();
	public boolean isNotify=false;
	public boolean isRunning=false;
	
	
	/**
	 * A new batch is accepted only while the queue is empty; otherwise it is dropped.
	 */
	public void putPkg(List<byte[]> pkgs){
		if( mPkgs.size()>0 )
		{
			return;
		}
		synchronized(lock)
		{
			for( byte[] bs: pkgs )
			mPkgs.add(bs);
			isNotify= true;
			lock.notify();
		}		
	}
	
	public void startTask(){
		isStop=false;
		this.start();		
	}
	
	public void stopTask(){
		synchronized(lock)
		{
			isStop=true;
			isNotify= false;
			lock.notify();	
		}
	}
	
	private boolean checkIsStop(){
		if( isStop ){
			isRunning=false;
			return true;
		}
		return false;
	}
	
	@Override
	public void run(){		
		while(true){
			synchronized(lock)
			{
				isRunning=true;
				if( checkIsStop() )
				{
					break;
				}
				if( mPkgs.size()<=0 )
				{
					try {
						lock.wait(WAIT_TIME);
					} catch (InterruptedException e) {			
						e.printStackTrace();
					}	
					if( isNotify== false )
					{
						continue;
					}
				}
				
				int index= mPkgs.size()-1;
				byte[] bs= mPkgs.get(index);				
				if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
				{	
					App.me().Send(bs);
				}
				mPkgs.remove(index);
			}
		}
	}	
}
