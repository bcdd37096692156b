/*
 * A plain holder for one node's gray and red images and their resource ids, a label, offsets for
 * each and an image scale.
 */
package com.jalvavia.main;

import android.widget.ImageView;
import android.widget.TextView;

public class HornNode
{	
	int gray_res_id;
	int red_res_id;
	ImageView img_gray;
	ImageView img_red;
	TextView tv;
	float img_x_offset;
	float img_y_offset;
	float tv_x_offset;
	float tv_y_offset;
	float img_sc;

}
