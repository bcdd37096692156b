/*
 * Both constructors pass the context and any XML attributes (null when built from code) to
 * loadAttrs, whose body is empty.
 */
package com.jalvavia.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class IconButtonX extends View{
    public IconButtonX(Context c){
        super(c);
        loadAttrs(c,null);
    }

    public IconButtonX(Context c ,AttributeSet attrs){
        super(c,attrs);
        loadAttrs(c,attrs);
    }

    private void loadAttrs(Context context, AttributeSet attrs) {
    }

}
