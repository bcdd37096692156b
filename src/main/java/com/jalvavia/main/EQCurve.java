/*
 * Models one channel's EQ response curve drawn in an EQCurveBox. It owns one EQCurveFilter per
 * filter slot, namely the peaking slots plus a high-pass at _HPF and a low-pass at _LPF, and a
 * point list with one entry per table column. initPoints must run first to build the filters and
 * size their point lists. correctpoints sums, column by column, the gains of the enabled filters
 * into pts. updateShow and drawCurve both refresh the filters before summing.
 */
package com.jalvavia.main;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import com.jalvavia.dsp.x8.paramfilter;
import com.jalvavia.kit.LogKit;

import java.util.ArrayList;
import java.util.List;

/**
 * 1条EQ曲线模型
 * */
public class EQCurve
{    
	
	
	/**通道ID*/
	private int mChId;
	
	/**EQCurveBox引用*/
	private EQCurveBox mCurveBox;
	
	/**曲线颜色*/
	private int mCurveColor = 0xFF00FFFF;
	
	/**是否bypass*/
	private boolean isBypass = false;
	
	/**线形 true:peak false:两边削切*/
	private boolean isPeqmode = false;
	
	/**曲线显示点信息*/
	private List<PointF> pts = new ArrayList<PointF>();
	
	/**滤波器曲线对象 */
	private List<EQCurveFilter> mFilterList = new ArrayList<EQCurveFilter>();
	
	/**
	 * 是否初始化过
	 * */
	private boolean mIsInited = false;
	
	private EQCurve(){}

	/**
	 * 构造方法，需要EQCurveBox
	 * */
	public EQCurve(EQCurveBox curveBox,int chId) 
	{
		this.mCurveBox = curveBox;
		this.mChId = chId;
	}
	
	/**
	 * 初始化Points点
	 * */
	public void initPoints()
	{
		// After the first successful run, further calls return at once, so the filters are not
		// rebuilt.
		if(mIsInited)
			return;
		
		pts.clear();
		mFilterList.clear();
		
		//初始化点
		for (int i = 0; i < mCurveBox.TableWidth; i++)
		{
            pts.add(new PointF(0f, 0f));
        }
		
		//初始化曲线对象
		for(int i = 0; i<EQ._MAXFILTER; i++){
			mFilterList.add(new EQCurveFilter(mCurveBox,this,mChId,i));
		}
		
		//每个滤波器都分得点
		for(int i = 0; i<(EQ._MAXFILTER-2); i++)
		{
			mFilterList.get(i).setPointCount((int) mCurveBox.TableWidth);
		}
		mFilterList.get(EQ._HPF).setPointCount((int) mCurveBox.TableWidth);
		mFilterList.get(EQ._LPF).setPointCount((int) mCurveBox.TableWidth);
		
		correctpoints();
		
		mIsInited = true;
	}
	
	
	/**
	 * 更新最终曲线
	 * **/
    public void updateShow()
    {
    	int i;
        //需要更新，每一个曲线
        for(i = 0 ; i<EQ._MAXFILTER ; i ++){
        	
            mFilterList.get(i).updateShow();
        }
		correctpoints();
    }


    /**
     *  将33条曲线的点统一累加。 
     */
    public void correctpoints(){
    	int filterIdx = 0;
    	int midIdx = 0;
        float curY;
        int maxlen = (int) mCurveBox.TableWidth;

        // For each column, the result is the sum of yGain at that column over the filters whose
        // enable() exceeds 0.001. If a peaking filter has fewer points than the table width, it
        // logs and returns, leaving the remaining columns as they were.
        for(midIdx = 0; midIdx < maxlen; midIdx++){
        	
            curY = 0;
            //循环31个peq
            for (filterIdx = 0; filterIdx < (EQ._MAXFILTER-2); filterIdx++) {
            	//EQ图上打点失败
				if (midIdx >= mFilterList.get(filterIdx).yGain.size()) {
					LogKit.ex("EQCurve:", "" + midIdx);
					return;
				}
				if (mFilterList.get(filterIdx).enable() > 0.001) 
					curY += mFilterList.get(filterIdx).yGain.get(midIdx);
				
            	// When bypassed, the running peak sum is reset after every filter, so only the
            	// high-pass and low-pass gains reach the point.
            	if (isBypass) 
					curY = 0;
			}
            //如果是高通HPF，加上
            if(midIdx < mFilterList.get(EQ._HPF).yGain.size() 
            		&& (mFilterList.get(EQ._HPF).enable() > 0.001)){        
                curY += mFilterList.get(EQ._HPF).yGain.get(midIdx);
            }
            //如果是低通LPF，加上
            if(midIdx < mFilterList.get(EQ._LPF).yGain.size()
            		&& (mFilterList.get(EQ._LPF).enable() > 0.001)){
            	curY += mFilterList.get(EQ._LPF).yGain.get(midIdx);
            }
            // x is the column index and y the summed yGain value; no conversion to screen
            // coordinates happens here.
            pts.get(midIdx).set(midIdx,curY);
        }
    }
    
    /**
     * 绘制某个曲线
     * 
     * @param sel
     *            ，选中状态（触）
     * @param idx
     *            ，当前0~32条的某条
     * @param canvas
     *            ，画布
     * @param paint
     *            ，画笔
     */
    public void drawCurve(boolean sel, int idx, Canvas canvas, Paint paint) {
    	
    	int i;
        
        //生成每个滤波器的曲线点
        for(i = 0; i<EQ._MAXFILTER; i++){
        	mFilterList.get(i).makeCurvePoint();
        }
		
        correctpoints();

        mCurveBox.getYByGain(-12.f);

        int maxlen = pts.size();
        float tableNeedHeight = mCurveBox.TableHeight;
        
        paint.setStrokeWidth(4.f);
        paint.setColor(0xFFF46D43);
        
        // Draws every point as a 4 px orange dot.
        for(i = 0; i<maxlen; i++){
        	PointF pf = pts.get(i);
        	canvas.drawPoint(pf.x, pf.y, paint);
        }
        
        paint.setColor(Color.RED);
    	// Red markers at the table's top-left and top-right corners, (0,0) and (TableWidth,0).
    	canvas.drawPoint(0, 0, paint);
    	canvas.drawPoint(mCurveBox.TableWidth, 0, paint);
    }
    
    
    public void updateFilter(int idx, paramfilter x8filter){
    	
    }
    
    public void updateHpf(int idx, paramfilter x8hpf){
    	
    }
    
    public void updateLpf(int idx, paramfilter x8lpf){
    	
    }
    
    
    /**
     * 设置当前点信息决定曲线
     * */
    public void updateCurvePoint(){
    	
    }
}
