/*
 * Draws a car picture with up to twelve speaker icons around it, each labelled with its delay, and
 * lets the user tap an icon to flip its mute flag or tap its label to open a delay editor. init
 * loads the bitmaps and builds twelve DrawNode records. The first onDraw works out the car size
 * and every icon and label position from the canvas size, and later draws reuse those positions.
 * updateHornShow rebuilds the nodes from the DSP scene's channels by mapping each channel's
 * location to a slot with getHornIndex, then reapplies the active group. A delay confirmed in the
 * popup is stored on the node and pushed to its DSP channel through toDSP_ChnDelayAndMute.
 */
package com.jalvavia.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalvavia.dsp.R;
import com.jalvavia.dsp.x8.DSP;
import com.jalvavia.dsp.x8.gcsx_chn_param;
import com.jalvavia.dsp.x8.gcsx_param;
import com.jalvavia.kit.LogKit;
import com.jalvavia.kit.ToolKit;

public class DelayCarBox extends View {
	private static final String TAG = "DelayCarBox";
	Context ctx;
	
	/**
	 * Base car size in dp. The ratio CAR_H/CAR_W, about 1.95, is the aspect onDraw keeps when it
	 * scales the car.
	 */
	static final float CAR_W = 238.f;
	static final float CAR_H = 464.f;
	static final float DRAW_NODE_W = 80.f;
	static final float DRAW_NODE_H = 40.f;
	
	
	public static boolean IsHornUseList[] = new boolean[]{false,false,false,false,
														  true,true,true,true,true,
														  true,true,true};
	/**
	 * DSP location value for each of the twelve speaker slots. getHornIndex searches this array
	 * from the start, so location 0 always resolves to slot 0, because the first four entries are
	 * all 0.
	 */
	public static int HornTypeDSPIndex[] = new int[]{0,0,0,0,   1,2,9,10,23,24,17,18};
	
	/**高喇叭灰底*/
	final static int HORN_HIGH_GRAY = 0;
	/**高喇叭红底*/
	final static int HORN_HIGH_RED = 1;
	/**中喇叭灰底*/
	final static int HORN_MID_GRAY = 2;
	/**中喇叭红底*/
	final static int HORN_MID_RED = 3;
	/**低喇叭灰底*/
	final static int HORN_LOW_GRAY = 4;
	/**低喇叭红底*/
	final static int HORN_LOW_RED = 5;
	/**超低喇叭灰底*/
	final static int HORN_SUPER_LOW_GRAY = 6;
	/**超低喇叭红底*/
	final static int HORN_SUPER_LOW_RED = 7;
	/**小车bmp*/
	final static int CAR_BMP_IDX = 8;
	
	/**总的bmp数量*/
	final static int MAX_BMP_NUM = 9;
	
	/**
	 * Number of speaker slots. drawNodes and HornTypeDSPIndex are sized to it, and the loops in
	 * onDraw, onTouchEvent and updateHornShow all run over it.
	 */
	final static int MAX_HORN_NUM = 12;
	
	
	/**小车*/
	class CarNode
	{
		/**当前用的图索引*/
		int bmp;
		
		/**拉伸倍数,默认1*/
		float scale;
		
		/**小车,左上角坐标*/
		float x;
		float y;
		
		/**中心坐标*/
		float cx,cy;
		
		/**宽,高度*/
		float w;
		float h;
		
		/**左侧喇叭负载点*/
		float left_load_point;
		
		/**右侧喇叭负载点*/
		float right_load_point;
		
		/**车尾喇叭负载点Y*/
		float rear_load_point_y;
	}
	
	
	/**图片节点*/
	class BmpNode
	{
		Bitmap bmp;
		
		/**宽高度*/
		float w;
		float h;
		
		/**拉伸倍数*/
		float scale;
	}
	
	
	
	/**绘制喇叭结点*/
	class DrawNode
	{
		/**该喇叭/组号,兼容12个喇叭*/
		int idx;

		/**当前用的喇叭图索引, 该值对应DSP listup里的位置*/
		int dsp_list_idx;
		
		/**灰bmp索引*/
		int bmp_gray;
		
		/**红色bmp索引*/
		int bmp_red;
		
		/**指向的喇叭通道ID*/
		int chn;
				
		/**拉伸倍数*/
		float scale;
		
		/**宽高度*/
		float w;
		float h;
		
		/**该喇叭应该显示的坐标位置*/
		float x;
		float y;
		
		/**该喇叭应该显示的图形坐标位置*/
		float bmp_x;
		float bmp_y;
		
		/**文字坐标位置*/
		float txt_x;
		float txt_y;
		
		
		/**是否可见*/
		boolean visible;
		
		/**是否有效*/
		boolean isUse;
		
		/**是否mute*/
		int is_mute;
		
		/**延时数值(ms)*/
		float delay;
		
		/**延时数值(cm)*/
		float delay_cm;
		
		/**延时数值(inch)*/
		float delay_in;
		
		/**喇叭类型在喇叭列表中的索引*/
		int speakerTypeIdx;
	}
	
	
	/**图片src数组,直接从drawable中加载*/
	int[] horn_drawable_ids = new int[]{
			R.drawable.horn_high_gray,//灰底高喇叭
			R.drawable.horn_high_red,//红底高喇叭
			R.drawable.horn_mid_gray,//灰底中喇叭
			R.drawable.horn_mid_red,//红底中喇叭
			R.drawable.horn_low_gray,//灰底低喇叭
			R.drawable.horn_low_red,//红底低喇叭
			R.drawable.horn_super_low_gray,//灰底超低喇叭
			R.drawable.horn_super_low_red,//红底超低喇叭
			R.drawable.car,//小车
	};
	
	
	/**所用到的bmp列表*/
	BmpNode bmps[] = new BmpNode[MAX_BMP_NUM];
	
	/**小车*/
	CarNode car = null;
	
	/**
	 * One node per speaker slot, indexed by slot number. init fills every entry, so none is null
	 * by the time onDraw or touch handling reads it.
	 */
	DrawNode drawNodes[] = new DrawNode[MAX_HORN_NUM];
	
	
	
	/**
	 * 构造函数
	 * @param context
	 */
	public DelayCarBox(Context context) {
		super(context);
		this.ctx = context;
		init();
 
	} 
	
	public DelayCarBox(Context context,AttributeSet attset){
		super(context, attset);
		this.ctx = context;
		init();
	}
	
	/**
	 * Set on the first onDraw so the layout runs only once. It also guards the single replacement
	 * of the car bitmap by its scaled copy; geometry is not recomputed if the view changes size
	 * later.
	 */
	private boolean is_calc = false;
	
	// 当前选中的
   private int cursel = 0;
   
   /**延时编辑对话框*/
   private PopX_YS_Edit popDelayEditX = null;
   
   @Override 
   protected void onDraw(Canvas canvas) 
   {
       Paint paint = new Paint();
       
       int width = canvas.getWidth();
       int height = canvas.getHeight();
       
       if(!is_calc) //计算一下位置
       {
    	   is_calc = true;
    	   
    	   
    	   /**小车绘制参数计算----------------------------------------------------------*/
    	   float car_max_w = width*3.f/5.f;
    	   
    	   float top_y = height*2.f/10.f;
    	   
    	   float car_max_h = height*4.f/5.f;
    	   
    	   float car_new_w;
    	   float car_new_h;
    	   
    	   // Fits the car into that box and keeps its aspect. Example: a 1000x800 canvas gives a
    	   // 600x640 box. Since 640/600 ≈ 1.07 is below 1.95, height is the limit, so h = 640 and
    	   // w = 640/1.95 ≈ 328.
    	   if( car_max_h/car_max_w > CAR_H/CAR_W)
    	   {
    		   car_new_w = car_max_w;
    		   car_new_h = car_max_w * (CAR_H/CAR_W);
    	   }
    	   else
    	   {
    		   car_new_w = car_max_h / (CAR_H/CAR_W);
    		   car_new_h = car_max_h;
    	   }
    	   
    	   car.w = car_new_w;
    	   car.h = car_new_h;
    	   
    	   // Swaps the loaded car bitmap for a copy scaled to the computed size, so later draws
    	   // need no scaling.
    	   bmps[car.bmp].bmp = Bitmap.createScaledBitmap(bmps[car.bmp].bmp, (int)car.w, (int)car.h, true);
    	   
    	   // Centres the car horizontally. The top offset is top_y/4, which is 5% of the canvas
    	   // height.
    	   car.x = (width - car.w)/2.f;
    	   car.y = 0.f + top_y/4.f;
    	   
    	   car.cx = car.x + car.w/2.f;
    	   car.cy = car.y + car.h/2.f;
    	   
   		   // The side anchors sit 30 px inside the car's left and right edges. The rear anchor is
   		   // the car's bottom edge.
   		   car.left_load_point = car.x + 30;
   		   car.right_load_point = car.x + car.w - 30;
   		   car.rear_load_point_y = car.y + car.h;
   		   /**---------------------------------------------------*/ 
   		   

   		   /**喇叭坐标计算-------------------------------------------------------*/
    	   
    	   
    	   for(int i = 0 ; i < MAX_HORN_NUM ; i++ )
    	   {
    		   DrawNode dn = drawNodes[i];
    		   
    		   // Slots 0–5 form three rows starting at car.y+80, spaced 100 px apart; integer i/2
    		   // gives rows 0,0,1,1,2,2. Even slots take the left anchor and odd slots the right.
    		   // Example: slot 3 gets y = car.y+180 and the right anchor.
    		   if(i <= 5)	//前6只
    		   {
    			   dn.y = car.y + 80 + i/2*100;
    			   
    			   if( (i%2) == 0)	//左侧
    			   {
    				   dn.x = car.left_load_point;
    			   }
    			   else				//右侧
    			   {
    				   dn.x = car.right_load_point;
    			   }
    		   }
    		   else if(i <= 9)
    		   {
    			   // Slots 6–9 form two rows, the first 80 px below the car's centre and the
    			   // second 100 px lower, with even slots on the left and odd on the right.
    			   dn.y = car.cy + 80 + (i-6)/2*100;
    			   
    			   if( (i%2) == 0)	//左侧
    			   {
    				   dn.x = car.left_load_point;
    			   }
    			   else				//右侧
    			   {
    				   dn.x = car.right_load_point;
    			   }
    		   }
    		   else //尾部喇叭
    		   {
    			   // Slots 10 and 11 sit 10 px above the rear edge, 120 px left and right of the
    			   // centre line.
    			   dn.y = car.rear_load_point_y - 10;
    			   
    			   if( (i%2) == 0)	//左侧
    			   {
    				   dn.x = car.cx - 120;
    			   }
    			   else				//右侧
    			   {
    				   dn.x = car.cx + 120;
    			   }
    		   }
    		   
    		   // The icon position equals the anchor. The label sits 130 px outward from it: to
    		   // the left for even slots and to the right for odd slots.
    		   if( (i%2) == 0)//偶数
    		   {
    			   dn.bmp_x = dn.x  - 0;
    			   dn.txt_x = dn.x - 130;
    		   }
    		   else
    		   {
    			   dn.bmp_x = dn.x + 0;
    			   dn.txt_x = dn.x + 130;
    		   }	   
    		   
    		   dn.bmp_y = dn.y;
    		   dn.txt_y = dn.y + 10;
    		   
    		   if( (i == 10) || (i == 11))
    		   {
    			   dn.txt_y = dn.y + 30;//底喇叭文字往下移一截
    		   }
    	   }
    	   
    	   /**-----------------------------------*/
       }
       
       
       /**小车图片绘制*/
	   canvas.drawBitmap(bmps[car.bmp].bmp, car.x, car.y, paint);
	   
	   paint.setColor(Color.WHITE);
	   paint.setStyle(Paint.Style.FILL);

	   paint.setAntiAlias(true);
	   
	   /**延时数字绘制*/

	   paint.setTextSize(transPixel(12));
	   paint.setTextAlign(Paint.Align.CENTER);
	   
	   Bitmap bc = null;
	   for(int i = 0 ; i < MAX_HORN_NUM ; i++ )
	   {
		   DrawNode dn = drawNodes[i];
		   
		   // A hidden node draws neither its icon nor its label.
		   if(dn.visible)//是否可见
		   {
			   // Icon colour follows is_mute: 0 picks the gray bitmap, and any other value picks
			   // the red one.
			   if(dn.is_mute == 0)//不mute,使用灰底喇叭
			   {
				   bc = bmps[dn.bmp_gray].bmp;
			   }
			   else
			   {
				   bc = bmps[dn.bmp_red].bmp;
			   }
			   
	    	   float bh = bc.getHeight();
	    	   float bw = bc.getWidth();
	   		   if(i<10)//前10只喇叭
	   		   {
	   			   // Left-side icons are turned 180° about their own centre and then shifted. Each
	   			   // save/restore pair keeps that slot's transform from carrying over to the next
	   			   // one.
	   			   if( (i%2) == 0 )//偶数侧,翻转180度
	   			   {
	   		    	   canvas.save();
	   	    	       canvas.rotate(180 , dn.bmp_x + bw/2, dn.bmp_y + bh/2); 
	   	    	       canvas.translate(bw, bh/2);
	   	    	       canvas.drawBitmap(bc, dn.bmp_x , dn.bmp_y, paint);
	   	    	       canvas.restore();//恢复旋转
	   			   }
	   			   else
	   			   {
	   		    	   canvas.save();
	   		    	   // Right-side icons are raised by half their height so they are vertically
	   		    	   // centred on the anchor.
	   		    	   canvas.translate(0, -bh/2);
	   		    	   canvas.drawBitmap(bc, dn.bmp_x , dn.bmp_y, paint);
	   		    	   canvas.restore();//恢复平移
	   			   }
	   		   }
	   		   else if(i==10)//底左
	   		   {
	   	    	   canvas.save();
	   	    	   // Rear icons are moved left by half their width so they are horizontally
	   	    	   // centred on the anchor.
	   	    	   canvas.translate(-bw/2, 0);
	   	    	   canvas.drawBitmap(bc, dn.bmp_x , dn.bmp_y, paint);
	   	    	   canvas.restore();//恢复平移
	   		   }
	   		   else if(i==11)//底右
	   		   {
	   	    	   canvas.save();
	   	    	   canvas.translate(-bw/2, 0);
	   	    	   canvas.drawBitmap(bc, dn.bmp_x , dn.bmp_y, paint);
	   	    	   canvas.restore();//恢复平移
	   		   }

		       paint.setColor(Color.WHITE);
			   paint.setStyle(Paint.Style.FILL);
			   
			   
			   // The unit comes from the tag on Fragment_YS's unit selector: 1 shows centimetres,
			   // 2 shows inches, and any other value shows milliseconds.
			   int delay_unit = (Integer) Fragment_YS.me().tv_cbo_delay_unit.getTag();
			   float delay = dn.delay;
			   
			   if(delay_unit==1)//cm
			   {
				   delay = dn.delay_cm;
			   }
			   else if(delay_unit == 2)//inch
			   {
				   delay = dn.delay_in;
			   }
			   
			   // With CENTER alignment the text is centred on txt_x, with its baseline at txt_y.
			   canvas.drawText(ToolKit.formatFloat_2Bit.format(delay), dn.txt_x, dn.txt_y, paint);
	   	}   
	}
   }         
   
   /**
    * 触屏处理
    */
   @Override
   public boolean onTouchEvent(MotionEvent event) 
   {
       int action = event.getAction();
       float curX = 0;
       float curY = 0;
       switch (action) 
       {
	       	case MotionEvent.ACTION_DOWN:
	       		
	       		curX = event.getX();
	       		curY = event.getY();
	       		
	       		// Each slot is tested in turn with no early exit, so a tap that lands in several
	       		// boxes acts on each of them. For a single slot, an icon hit takes precedence over
	       		// a label hit.
	       		for(int i = 0 ; i < MAX_HORN_NUM ; i++ )
	       		{
	       			DrawNode dn = drawNodes[i];
	       			if(i <= 9)//前10只 喇叭,可以点击mute
	       			{		
	       				// The icon hit box is 150x100 px around bmp_x, bmp_y. A hit flips is_mute
	       				// between 0 and 1 and redraws.
	       				if( (curX > (dn.bmp_x - 75) ) && 
	       					(curX < (dn.bmp_x + 75) ) &&
	       					(curY > (dn.bmp_y - 50) ) &&
	       					(curY < (dn.bmp_y + 50) ) )
	       				{
	       					if(dn.is_mute == 0)
	       					{
	       						dn.is_mute = 1;
	       					}
	       					else
	       					{
	       						dn.is_mute = 0;
	       					}
	       					invalidate();
	       				}
	       				else if( (curX > (dn.txt_x - 40) ) && 
		       					 (curX < (dn.txt_x + 40) ) &&
		       					 (curY > (dn.txt_y - 50) ) &&
		       					 (curY < (dn.txt_y + 50) ) )
		       			{
	       					LogKit.ex(TAG, "click text:" + dn.idx);
	       					showDelayEditPopX(i);
		       			}
	       			}
	       			else //底喇叭
	       			{
	       				// Rear icons are drawn downward from their anchor, so their box is 130 px
	       				// wide and reaches 50 px above and 105 px below it.
	       				if( (curX > (dn.bmp_x - 65) ) && 
		       				(curX < (dn.bmp_x + 65) ) &&
		       				(curY > (dn.bmp_y - 50) ) &&
		       				(curY < (dn.bmp_y + 105) ) )
		       			{
		       				
		       				if(dn.is_mute == 0)
		       				{
		       					dn.is_mute = 1;
		       				}
		       				else
		       				{
		       					dn.is_mute = 0;
		       				}
		       				invalidate();
		       			}
		       			else if( (curX > (dn.txt_x - 40) ) && 
		       					 (curX < (dn.txt_x + 40) ) &&
		       					 (curY > (dn.txt_y - 50) ) &&
		       					 (curY < (dn.txt_y + 50) ) )
		       			{
		       				LogKit.ex(TAG, "click text:" + dn.idx);
		       				showDelayEditPopX(i);
		       			}
	       			}
	       			
	       		}
	       		
	       		return true;
	       	// A move only triggers a redraw. Every path returns true, so the view keeps receiving
	       	// the rest of the gesture.
	       	case MotionEvent.ACTION_MOVE:   // 移动时重绘
	       		this.invalidate();
	       		return true;   
	    }
    	   
       
       return true;   
   }      
   
   /**
    * 工具：像素转化工具，统一布局
    * */
   private float transPixel(float inputPixel)
   {
	   return ToolKit.dip2px(ctx, inputPixel);
   }         
   
   
   
   
   /**
    * Must run before any drawing. It loads all bitmaps, creates the car, and creates twelve nodes
    * with a default delay of 1.03 that start muted and visible; it then gives each slot its
    * gray/red bitmap pair.
    */
   private void init()
   {
	   /**加载bmp*/
	   loadBmps();
	   
	   /**创建小车*/
	   if(car == null)
	   {
		   car = new CarNode();
		   car.bmp = CAR_BMP_IDX;
		   car.w = transPixel(CAR_W);
		   car.h = transPixel(CAR_H);
		   car.scale = 1.f;
		   
		   car.x = 0;
		   car.y = transPixel(5);
		   car.cx = transPixel(car.w/2);
		   car.cy = transPixel(car.h/2);
	   }
	   
	   /**创建喇叭节点*/
	   for(int i = 0 ; i < MAX_HORN_NUM ; i++ )
	   {
		   DrawNode dn = new DrawNode();
		   dn.idx = i;
		   dn.dsp_list_idx = HornTypeDSPIndex[i];
		   
		   dn.bmp_gray = 0;
		   dn.bmp_red = 1;
		   
		   // A chn of -1 means no DSP channel is bound; showDelayEditPopX and
		   // toDSP_ChnDelayAndMute both stop on it.
		   dn.chn = -1;
		   
		   dn.delay = 1.03f;
		   
		   dn.w = ToolKit.dip2px(ctx, DRAW_NODE_W);
		   dn.h = ToolKit.dip2px(ctx, DRAW_NODE_H);
		   
		   dn.scale = 1.f;
		   
		   dn.visible = true;
		   
		   dn.x = 0;
		   dn.y = 0;
		   
		   dn.is_mute = 1;//默认mute
		   
		   drawNodes[i] = dn;
	   }
	   
	   
	   /**初始化喇叭显示和选择*/
	   int default_bmp_idx_list[] = new int[]{
				HORN_HIGH_GRAY, HORN_HIGH_RED,	//高喇叭
				HORN_HIGH_GRAY, HORN_HIGH_RED,	//高喇叭
				HORN_MID_GRAY, HORN_MID_RED,	//中喇叭
				HORN_MID_GRAY, HORN_MID_RED,	//中喇叭
				HORN_LOW_GRAY, HORN_LOW_RED,	//低喇叭
				HORN_LOW_GRAY, HORN_LOW_RED,	//低喇叭
				HORN_LOW_GRAY, HORN_LOW_RED,	//低喇叭
				HORN_LOW_GRAY, HORN_LOW_RED,	//低喇叭
				HORN_LOW_GRAY, HORN_LOW_RED,	//低喇叭
				HORN_LOW_GRAY, HORN_LOW_RED,	//低喇叭
				HORN_SUPER_LOW_GRAY, HORN_SUPER_LOW_RED,//超低喇叭
				HORN_SUPER_LOW_GRAY, HORN_SUPER_LOW_RED,//超低喇叭
	   };
	   
	   
	   for(int i = 0 ; i < MAX_HORN_NUM ; i++ )
	   {
		   DrawNode dn = drawNodes[i];
		   dn.bmp_gray = default_bmp_idx_list[i*2 + 0];
		   dn.bmp_red = default_bmp_idx_list[i*2 + 1];
	   }
   }


   
   /**
    * Loads horn_drawable_ids in order into bmps, so each bmps index matches the HORN_* and
    * CAR_BMP_IDX constants. A bitmap drawable keeps its own pixel size.
    */
   private void loadBmps()
   {
	   for(int i = 0 ; i < MAX_BMP_NUM; i ++)
	   {
		   Bitmap bmp = null;
		   
		   BmpNode node = new BmpNode();
		   node.scale = 1;
		   
		   Drawable drawable = getResources().getDrawable(horn_drawable_ids[i]);

		   if (drawable instanceof BitmapDrawable) 
		   {
			   bmp = ((BitmapDrawable)drawable).getBitmap();
			   node.w = bmp.getWidth();
			   node.h = bmp.getHeight();
		   }
		   else
		   {
			   bmp = Bitmap.createBitmap((int)node.w, (int)node.h, Bitmap.Config.ARGB_8888); 
		   	   bmp.eraseColor(Color.GREEN); 
		   	   
		   	   node.w = ToolKit.dip2px(ctx , node.w);
		   	   node.h = ToolKit.dip2px(ctx , node.h);
		   }
		   node.bmp = bmp;
		   
		   bmps[i] = node;
	   }
   }
   
   
   /**
    * Creates the popup on first use and reuses it afterwards. Its callback reads the slot index
    * and the delay in ms, cm and inch from params 0–3, stores them on that node and sends the
    * delay to the DSP straight away.
    */
   public void showDelayEditPopX(int position)
   {
		if(popDelayEditX == null)
		{
			popDelayEditX = PopX_YS_Edit.make(MainActivity.me(), R.layout.lyt_popx_delay_edit );
			
			popDelayEditX.setOnCallback(new PopX.ICallback()
			{
				@Override
				public void OnCallback(PopX.CallbackData data)
				{
					int pos = (Integer) data.getParam(0);
					DrawNode dn = drawNodes[pos];
					dn.delay = (Float) data.getParam(1);
					dn.delay_cm = (Float) data.getParam(2);
					dn.delay_in = (Float) data.getParam(3);
					/**立即发送到DSP*/
					toDSP_ChnDelayAndMute(pos);
				}
			});
		}
		
		int delay_unit = (Integer) Fragment_YS.me().tv_cbo_delay_unit.getTag();
		
		// Units 0 and 1 show the cm input and unit 2 shows the inch input. Any other value leaves
		// both inputs as they were.
		switch(delay_unit)
		{
			case 0:
			case 1:
				popDelayEditX.lyt_cm.setVisibility(View.VISIBLE);
				popDelayEditX.lyt_inch.setVisibility(View.GONE);
				break;
			
			case 2:
				popDelayEditX.lyt_cm.setVisibility(View.GONE);
				popDelayEditX.lyt_inch.setVisibility(View.VISIBLE);
				break;
		}
		
		// The popup's selection is updated even when the channel check below returns without
		// showing it.
		popDelayEditX.setCurSel(position);
		
		DrawNode dn = drawNodes[position];

		// Only slots bound to channels 0–11 open the editor, and the title comes from the channel
		// bar's name for that channel.
		if( (dn.chn < 0) || (dn.chn > 11))
			return;
		
		popDelayEditX.setData( MainActivity.me().chn_bar.getChnName(dn.chn), dn.delay , dn.delay_cm , dn.delay_in);	
		popDelayEditX.show();
   }
   
   
   
   /**
    * First clears every mute flag, then sets is_mute to 1 on the slots of the chosen group (group
    * 0 sets all, group 6 none), and onDraw shows flagged slots in red. Example: group 3 flags
    * slots 6 and 8. An unknown value leaves every flag at 0.
    */
   public void setActiveGroup( int group_idx )
   {
	   setAllHornMute(0);
	   
	   switch(group_idx)
		{
			case 0:		//不选组
				setAllHornMute(1);
				break;
			case 1:		//组1
				drawNodes[0].is_mute = 1;
				drawNodes[2].is_mute = 1;
				drawNodes[4].is_mute = 1;
				break;
			case 2:		//组2
				drawNodes[1].is_mute = 1;
				drawNodes[3].is_mute = 1;
				drawNodes[5].is_mute = 1;
				break;
			case 3:		//组3
				drawNodes[6].is_mute = 1;
				drawNodes[8].is_mute = 1;
				break;
			case 4:		//组4
				drawNodes[7].is_mute = 1;
				drawNodes[9].is_mute = 1;
				break;
			case 5:		//组5
				drawNodes[10].is_mute = 1;
				drawNodes[11].is_mute = 1;
				break;
			case 6:		//全选
				setAllHornMute(0);//全发声
				break;

		}
	   
	   invalidate();
   }
   
   
   /**
    * The scene argument is not read; updateHornShow reads DSP.x8.scene directly.
    */
   public void onX8UpdateFinished(gcsx_param scene)
   {
	   updateHornShow();
   }
   
   /**更新喇叭显示,从DSP那边得到最新数据*/
   public void updateHornShow()
   {
	   DSP.device_info.getOutputCount();//输出通道数量
	   
	   
	   /**第一步:设置所有喇叭不可见*/
	   for(int i = 0 ; i< drawNodes.length ; i++)
	   {
		   drawNodes[i].visible = false;
		   drawNodes[i].is_mute = 0;
		   drawNodes[i].chn = -1;
	   }
	   
	   
	   /**第二步:当前场景是否有设置喇叭通道, 有的话则让它可见*/
	   gcsx_chn_param[] chns = DSP.x8.scene.chn;
	   int ch_location;
	   
	   
	   // Reads channels 0–11 of the scene and maps each one's location to a slot. A result of -1
	   // or 0 binds nothing. If two channels map to the same slot, the later channel wins.
	   // Example: a channel with location 9 binds slot 6 and stores that channel's index in chn.
	   for(int i = 0 ; i < MAX_HORN_NUM ; i++ )
	   {
		   gcsx_chn_param tch = chns[i];
		   ch_location = tch.location;
		   int idx = getHornIndex(ch_location);//获取在该图片索引
		   
		   if( idx == -1 || idx == 0)//不在
		   {
			   continue;
		   }
		   
		   drawNodes[idx].speakerTypeIdx = idx;//喇叭类型(index)
		   drawNodes[idx].chn = i;//指向哪个通道
		   drawNodes[idx].is_mute = 0;//是否mute
		   drawNodes[idx].visible = true;//显示
		   drawNodes[idx].delay = tch.delay;//延时ms
		   // The cm value is derived from ms, and the inch value from that cm value, both through
		   // App.
		   drawNodes[idx].delay_cm = App.Delay_ms2cm(tch.delay);//延时cm
		   drawNodes[idx].delay_in = App.Delay_cm2inch(drawNodes[idx].delay_cm);//延时inch
		   
	   }
	   
	   // Reapplies the current group and unit from Fragment_YS after rebinding, so the mute
	   // highlighting matches the selected group.
	   setActiveGroup(Fragment_YS.me().getCurrentDelayGroupIndex());
	   setActiveUnit(Fragment_YS.me().getCurrentDelayUnit());
	   
	   invalidate();
   }
   
   /**设置所有喇叭可见性*/
   public void setAllHornVisible(boolean visible)
   {
	   for(int i = 0 ; i< drawNodes.length ; i++)
	   {
		   drawNodes[i].visible = visible;
	   }
   }
   
   
   /**设置所有喇叭mute值*/
   public void setAllHornMute(int is_mute)
   {
	   for(int i = 0 ; i< drawNodes.length ; i++)
	   {
		   drawNodes[i].is_mute = is_mute;
	   }
   }
   
   /**
    * 通过喇叭类型值,转换成索引
    * @param loction 在DSP中对应的值
    * @return 如果不在,返回-1
    */
   public static int getHornIndex(int loction)
   {
	   // Linear search where the first match wins, so a duplicated value resolves to the lowest
	   // slot; an unknown value gives -1.
	   for(int i = 0 ; i <HornTypeDSPIndex.length ; i++)
	   {
		   if(HornTypeDSPIndex[i] == loction)
		   {
			   return i;
		   }
	   }
	   return -1;
   }
   
   
   /**
	 * 更新通道的延时
	 * @param index
	 */
	public void toDSP_ChnDelayAndMute(int index)
	{
		DrawNode dn = drawNodes[index];
		
		// The bound channel must lie in 0..outputCount-1; otherwise the method logs and returns.
		// Only the delay is copied into the scene channel before App sends that channel's data.
		if( (dn.chn < 0) || (dn.chn > DSP.device_info.getOutputCount() - 1))
		{
			LogKit.ex(TAG, "dn.chn error:" + dn.chn);
			return;
		}

		DSP.x8.scene.chn[dn.chn].delay = dn.delay;
		
		App.toDSP_ChnData_With_Links(dn.chn);
	}
	
	
   public void setActiveUnit(int unit_index)
   {
	   
   }
   
}
