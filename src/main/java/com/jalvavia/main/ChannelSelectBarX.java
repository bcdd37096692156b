/*
 * Draws a draggable, wrapping strip of channel labels with the current channel highlighted in a
 * fixed center slot, and below it a link icon that joins each even/odd channel pair. Dragging
 * shifts every label by offset_x. On release a Timer slides that offset to the nearest whole slot,
 * moves cur_chn by the number of slots passed, zeroes the offset and reports the change to the
 * listener on the UI thread. A tap low in the bar toggles the tapped pair's link entry and reports
 * that as well. Sizes are computed lazily in onDraw, and every redraw is posted through
 * MainActivity.me().runOnUiThread.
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
import com.jalvavia.dsp.x8.gcsx_param;
import com.jalvavia.kit.LogKit;
import com.jalvavia.kit.ToolKit;

import java.util.Timer;
import java.util.TimerTask;

public class ChannelSelectBarX extends View
{
	//单例模式
	private static ChannelSelectBarX me;
	public static ChannelSelectBarX me()
	{
		return me;
	}
	
	private ChnSelectBarListener l;
	public void SetChangeListener(ChnSelectBarListener l)
	{
		this.l = l;
	}
	
	private void NotifyChnChange(int old_chn, int new_chn)
	{
		if (l != null) l.OnChnChanged(old_chn, new_chn);
	}
	
	private void NotifyLnkChange(int lnk, int new_val)
	{
		if (l != null) l.OnLnkChanged(lnk, new_val);
	}
	
	
	/**
	 * chn_count_one_screen is used unclamped and must be positive, because onDraw divides the
	 * width by it.
	 */
	public static class ChnConfig
	{
		public int					chn_count;				//通道总个数
		public int					chn_count_one_screen;	//一屏通道个数
	}
	
	
	/**
	 * links has one entry per channel pair at index chn/2, where 0 draws gray and any other value
	 * draws blue.
	 */
	public class ChnData
	{
		public int					cur_chn;				//当前通道
		public int[]				links;					//Link键状态
	}
	
	//数据会被单双数二分
	private String []				chn_strs = {"CH-1", "CH-2", "CH-3", "CH-4",
												"CH-5", "CH-6", "CH-7", "CH-8",
												"CH-9", "CH-10", "CH-11", "CH-12"};
	private Context					ctx;
	private Bitmap					lnk_bmp_gray;			//灰色的链接图标
	private Bitmap					lnk_bmp_blue;			//蓝色的链接图标
	public final int				MAX_CHN_COUNT			= 12;
	public final int				MIN_CHN_COUNT			= 6;
	
	private int						w;						//控件宽度
	private int						h;						//控件高度
	private int						chn_w;					//单个通道控件宽度
	private int						chn_h;					//单个通道控件高度
	private int						chn_font_size;			//通道字体大小
	/**
	 * Visible slots; the highlight sits in slot MAX_CHN_ONE_SCREEN / 2.
	 */
	private int						MAX_CHN_ONE_SCREEN		= 5;
	private int						chn_num					= 12;
	private int						lnk_w;					//Link线长度
	private int						lnk_h;					//Link线在Y轴的长度
	private int						lnk_bmp_w;				//Link图标的宽度
	/**
	 * Recomputed as chn_num - 1 in the layout pass, so MOD + 1 is the wrap period.
	 */
	private int						MOD						= MAX_CHN_COUNT - 1;
	
	private int						cur_chn					= 0;	//当前活动通道号
	private float					cur_chn_posx			= 0;	//当前通道在X轴的座标
	private int						cur_chn_in_display_idx	= 0;	//当前通道在显示数组中的ID
	private int						chn_buf_len				= MAX_CHN_ONE_SCREEN * 3;
	/**
	 * Three screens of channel numbers: one left of view, the visible one, one right. It is sized
	 * from the initial five per screen, and again by updateChnConfig.
	 */
	private int[]					chn_buf					= new int[chn_buf_len];
	private int[]					links					= new int[] {0, 1, 1, 0, 0, 0};
	
	/**
	 * False makes the next onDraw recompute all sizes, and updateChnConfig clears it.
	 */
	boolean							is_calc					= false;
	
	private float					start_drag_x			= 0;
	private float					offset_x				= 0;
	private int						aim_chn					= 0;
	private float					aim_offset_x			= 0;
	private boolean					is_drag					= false;
	private Timer					snap_timer;				//正在吸附的定时器
	
	public ChannelSelectBarX(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		me = this;
		initBar(context);
	}
	
	public ChannelSelectBarX(Context context)
	{
		super(context);
		me = this;
		initBar(context);
	}
	
	
	/**
	 * Clamps the count, e.g. 4 becomes 6 and 16 becomes 12, while cur_chn and links are left as
	 * they are.
	 */
	public void updateChnConfig(ChnConfig v)
	{
		//设置通道数量
		chn_num = v.chn_count;
		if (chn_num > MAX_CHN_COUNT) chn_num = MAX_CHN_COUNT;
		if (chn_num < MIN_CHN_COUNT) chn_num = MIN_CHN_COUNT;
		
		MAX_CHN_ONE_SCREEN = v.chn_count_one_screen;
		chn_buf_len = MAX_CHN_ONE_SCREEN * 3;
		chn_buf = new int[chn_buf_len];
		
		is_calc = false;
		
		MainActivity.me().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				invalidate();
			}
		});
	}
	
	public void updateData(ChnData sts)
	{
		if (sts.cur_chn != cur_chn)
		{
			//当前显示通道
			cur_chn = sts.cur_chn;
		}
		
		// Keeps the caller's array rather than a copy, so later taps write into it.
		links = sts.links;
		
		MainActivity.me().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				invalidate();
			}
		});
	}
	
	/**
	 * Scales both icons to 29dp, and a drawable that is not a BitmapDrawable becomes a green
	 * square of that size.
	 */
	private void initBar(Context context)
	{
		this.ctx = context;
		
		// 获取图标
		Drawable drLnk;
		Bitmap bmpLnk;
		drLnk = getResources().getDrawable(R.drawable.lk_gray);
		int width = ToolKit.dip2px(ctx, 29), height = ToolKit.dip2px(ctx, 29);
		if (drLnk instanceof BitmapDrawable)
		{
			bmpLnk = ((BitmapDrawable) drLnk).getBitmap();
			lnk_bmp_gray = Bitmap.createScaledBitmap(bmpLnk, width, height, true);
		}
		else
		{
			Paint paint = new Paint();
			lnk_bmp_gray = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			lnk_bmp_gray.eraseColor(Color.GREEN);
		}
		
		drLnk = getResources().getDrawable(R.drawable.lk_blue);
		if (drLnk instanceof BitmapDrawable)
		{
			bmpLnk = ((BitmapDrawable) drLnk).getBitmap();
			lnk_bmp_blue = Bitmap.createScaledBitmap(bmpLnk, width, height, true);
		}
		else
		{
			Paint paint = new Paint();
			lnk_bmp_blue = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			lnk_bmp_blue.eraseColor(Color.GREEN);
		}
		
		MainActivity.me().RegChnSelBarListener(this);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		Paint pen = new Paint();
		float origin_x = 0 + offset_x;
		
		// E.g. a 1000px canvas with 5 slots gives chn_w 200 and puts the highlight at slot 2, x
		// 400, where it stays while the labels slide.
		if (!is_calc)
		{
			is_calc = true;
			w = canvas.getWidth();
			h = canvas.getHeight();
			
			chn_w = w / MAX_CHN_ONE_SCREEN; 	// 一个控件的宽度
			chn_h = ToolKit.dip2px(ctx, 38); 	//一个控件高度
			lnk_w = ToolKit.dip2px(ctx, 16);	//Link线的长度
			lnk_h = ToolKit.dip2px(ctx, 17); 	//Link线在Y轴的长度
			chn_font_size = ToolKit.dip2px(ctx, 16);	//字体大小
			MOD = chn_num - 1;
			
			lnk_bmp_w = ToolKit.dip2px(ctx, 29) / 2;
			
			//当前通道在显示数组中的位置
			cur_chn_in_display_idx = MAX_CHN_ONE_SCREEN / 2;
			cur_chn_posx = cur_chn_in_display_idx * chn_w;
		}
		
		//画出当前通道的背景色
		pen.setColor(0xff4A90E2);
		canvas.drawRect(cur_chn_posx, 0, cur_chn_posx + chn_w, chn_h, pen);
		
		// Starts one screen left of view. E.g. with cur_chn 0, 5 slots and 12 channels, -7 wraps
		// to 5, giving 5..11 then 0..7, so entry 7 holds cur_chn.
		int tmp_chn = cur_chn - cur_chn_in_display_idx - MAX_CHN_ONE_SCREEN;
		
		for (int i = 0; i < chn_buf_len; i++)
		{
			//小于0时回绕到末尾
			if (tmp_chn < 0)
			{
				while (tmp_chn < 0)
				{
					tmp_chn += MOD + 1;
				}
				chn_buf[i] = tmp_chn;
			}
			else if (tmp_chn > chn_num - 1)
			{
				tmp_chn -= chn_num;
				chn_buf[i] = tmp_chn;
			}
			else
			{
				chn_buf[i] = tmp_chn;
			}
			tmp_chn++;
		}
		
		pen.setTextAlign(Paint.Align.CENTER);
		pen.setAntiAlias(true);
		pen.setColor(0xffffffff);
		pen.setStyle(Paint.Style.FILL);
		pen.setStrokeWidth(ToolKit.dip2px(ctx, 1));
		pen.setTextSize(chn_font_size);
		
		// 绘制通道名称
		for (int i = -MAX_CHN_ONE_SCREEN; i < MAX_CHN_ONE_SCREEN * 2; i++)
		{
			//索引
			int idx = i + MAX_CHN_ONE_SCREEN;
			canvas.drawText(chn_strs[chn_buf[idx]], i * chn_w + origin_x + chn_w / 2.0f, chn_h / 2.0f + 15, pen);
		}
		
		float y0 = chn_h;
		float y1 = y0 + lnk_h;
		
		// 染色竖线
		pen.setColor(0xff808080);
		// Index 0 is CH-1, so even indexes start a pair: they draw the line rightward and the
		// pair's icon at the slot's right edge, while odd ones draw leftward.
		for (int i = -MAX_CHN_ONE_SCREEN; i < MAX_CHN_ONE_SCREEN * 2; i++)
		{
			int idx = i + MAX_CHN_ONE_SCREEN;
			int chn = chn_buf[idx];	//通道号
			float chn_pos_x = i * chn_w + origin_x + chn_w / 2.0f;	//通道标签名称的X轴位置
			//画竖线
			canvas.drawLine(chn_pos_x, y0, chn_pos_x, y1, pen);
			// 画横线，如果是双数，那么横线在右边画，如果是单数，那么在左边画
			if (chn % 2 == 0)
			{
				canvas.drawLine(chn_pos_x, y1, chn_pos_x + lnk_w, y1, pen);
				if (links[chn / 2] == 0)
				{
					canvas.drawBitmap(lnk_bmp_gray, i * chn_w + origin_x + chn_w - lnk_bmp_w, y1 - lnk_bmp_w, pen);
				}
				else
				{
					canvas.drawBitmap(lnk_bmp_blue, i * chn_w + origin_x + chn_w - lnk_bmp_w, y1 - lnk_bmp_w, pen);
				}
				
			}
			else
			{
				canvas.drawLine(chn_pos_x - lnk_w, y1, chn_pos_x, y1, pen);
			}
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				is_drag = false;
				// A touch stops a snap that is still running and drags on from where it left the labels.
				if (snap_timer != null) snap_timer.cancel();
				start_drag_x = event.getX() - offset_x;
				break;
			case MotionEvent.ACTION_MOVE:
				offset_x = event.getX() - start_drag_x;
				is_drag = true;
				MainActivity.me().runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						invalidate();
					}
				});
				break;
			// A tap toggles a link and still snaps; at rest the offset rounds to 0 and the timer
			// stops on its first tick.
			case MotionEvent.ACTION_UP:
				int lnk = getLnkAt(event.getX(), event.getY());
				if (lnk != -1)
				{
					if (links[lnk] == 0)
					{
						links[lnk] = 1;
						NotifyLnkChange(lnk, 1);
					}
					else
					{
						links[lnk] = 0;
						NotifyLnkChange(lnk, 0);
					}
				}
				
				// E.g. with chn_w 200, offset 260 rounds to 1, aiming at offset 200 and cur_chn -
				// 1, while offset -320 gives cur_chn + 2. The result wraps once, e.g. 0 - 1
				// becomes 11 with 12 channels.
				int round_clk = Math.round(offset_x / chn_w);
				aim_offset_x = chn_w * round_clk;
				aim_chn = cur_chn - round_clk;
				if (aim_chn > MOD) aim_chn = aim_chn - MOD - 1;
				if (aim_chn < 0) aim_chn = aim_chn + MOD + 1;
				
				// Every 2 ms on the Timer thread it moves 5px, so 200px takes about 80 ms. At the
				// target it zeroes the offset and commits aim_chn together so the labels do not
				// jump, then cancels its own timer t.
				final Timer t = snap_timer = new Timer();
				t.schedule(new TimerTask()
				{
					@Override
					public void run()
					{
						if (offset_x > aim_offset_x)
						{
							offset_x-=5;
							if (offset_x < aim_offset_x) offset_x = aim_offset_x;
						}
						else if (offset_x < aim_offset_x)
						{
							offset_x+=5;
							if (offset_x > aim_offset_x) offset_x = aim_offset_x;
						}
						else
						{
							aim_offset_x = 0;
							offset_x = 0;
							if (cur_chn != aim_chn)
							{
								final int tmp_chn = cur_chn;
								cur_chn = aim_chn;
								LogKit.ex("==CHN:", "" + cur_chn);
								MainActivity.me().runOnUiThread(new Runnable()
								{
									@Override
									public void run()
									{
										NotifyChnChange(tmp_chn, aim_chn);
									}
								});
							}
							t.cancel();
							t.purge();
						}
						MainActivity.me().runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								invalidate();
							}
						});						
					}
				}, 0, 2);
				
				is_drag = false;
				break;
		}

		// Each event posts a redraw, and returning true keeps the rest of the gesture coming.
		MainActivity.me().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				invalidate();
			}
		});
		return true;
	}
	
	/**
	 * Returns the tapped pair index or -1. It measures from the fixed center slot without
	 * offset_x, so it matches the labels only at rest.
	 */
	private int getLnkAt(float x, float y)
	{
		int lnk;
		float lnk_0;
		float lnk_1;
		float half_lnk_w = lnk_w / 2.0f;
		
		if (y < chn_h*4/5) return -1;
		// lnk_0..lnk_1 spans the current pair between its two label centers, inset by half lnk_w.
		// E.g. with chn_w 200, center x 400 and lnk_w 32, the span is 516..684 if cur_chn is even
		// and 316..484 if odd.
		if (cur_chn % 2 == 0)
		{
			lnk_0 = cur_chn_posx + chn_w / 2.0f + half_lnk_w;
			lnk_1 = cur_chn_posx + chn_w + chn_w / 2.0f - half_lnk_w;
		}
		else
		{
			lnk_1 = cur_chn_posx + chn_w / 2.0f - half_lnk_w;
			lnk_0 = cur_chn_posx - chn_w + chn_w / 2.0f + half_lnk_w;
		}
		
		boolean find_chn_grad_right = false;
		boolean find_chn_grad_left = false;
		int gard_num = 0;
		int cur_lnk = cur_chn / 2;				//当前通道所在的Link序号
		int max_lnk = chn_num / 2 - 1;			//最大Link序号
		float min_y = chn_h / 2.0f + 1;
		float grad_w = chn_w * 2;				//两个通道共用一个Link键

		// Steps right two slots at a time, and the hit count is added to cur_lnk, wrapping by
		// chn_num / 2, e.g. 5 + 1 becomes 0.
		float index = lnk_0;
		while (index < w)
		{
			index = lnk_0 + gard_num * grad_w;
			
			//判断是否在区域范围内
			if (x >= index && x <= gard_num * grad_w + lnk_1 && y >= min_y && y <= h)
			{
				find_chn_grad_right = true;
				break;
			}
			gard_num += 1;
		}
		
		
		if (find_chn_grad_right)
		{
			lnk = gard_num + cur_lnk;
			//超出上限时回绕
			if (lnk > max_lnk)
			{
				while (lnk > max_lnk)
				{
					lnk -= max_lnk + 1;
				}
			}
			return lnk;
		}

		
		// Otherwise steps left the same way and subtracts, e.g. 0 - 1 becomes 5.
		gard_num = 0;
		index = lnk_1;
		while (index > 0)
		{
			index = lnk_1 - gard_num * grad_w;
			//判断是否在区域范围内
			if (x >= lnk_0 - gard_num * grad_w && x <= index && y >= min_y && y <= h)
			{
				find_chn_grad_left = true;
				break;
			}
			gard_num += 1;
		}
		
		if (find_chn_grad_left)
		{
			lnk = cur_lnk - gard_num;
			//小于0时回绕
			if (lnk < 0)
			{
				while (lnk < 0)
				{
					lnk += max_lnk + 1;
				}
			}
			
			return lnk;
		}
		
		return -1;
	}
	
	/**
	 * Resets the bar to CH-1 with all six link entries cleared.
	 */
	public void onX8UpdateFinished(gcsx_param cfg)
	{
		ChnData tmp = new ChnData();
		tmp.cur_chn = 0;
		tmp.links = new int[] {0, 0, 0, 0, 0, 0};
		updateData(tmp);
	}
	
	/**
	 * E.g. channel 7 reads links[3]; setLinkVal writes the same entry but posts no redraw.
	 */
	public int getLinkVal(int chn)
	{
		return links[chn/2];
	}
	
	public void setLinkVal(int chn, int val)
	{
		links[chn/2] = val;
	}
	
	public int getCurrentChn()
	{
		return cur_chn;
	}
	
	public String getCurrentChnName()
	{
		return chn_strs[cur_chn];
	}
	
	public String getChnName(int idx)
	{
		return chn_strs[idx];
	}
	
	/**
	 * v must be in 0..chn_num-1 because it indexes chn_strs, and the listener is not notified.
	 */
	public void setCurrentChn(int v)
	{
		cur_chn = v;
		MainActivity.me().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				invalidate();
			}
		});
	}
}
