/*
 * A single callback reporting a view's float value, tagged by an int.
 */
package com.jalvavia.main;

import android.view.View;

public interface NotifyListener {
    void OnValueChanged(View target, int value_tag, float value);
}
