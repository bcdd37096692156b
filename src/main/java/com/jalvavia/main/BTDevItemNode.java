/*
 * Groups one Bluetooth device with the row views that show its name, connection state and address,
 * and Lombok @Data generates accessors for these package-private fields.
 */
package com.jalvavia.main;

import android.bluetooth.BluetoothDevice;
import android.widget.LinearLayout;
import android.widget.TextView;

import lombok.Data;

/**
 * 蓝牙设备列表节点类
 */
@Data
public class BTDevItemNode {
    BluetoothDevice         btDev;          //蓝牙设备类
    LinearLayout            root;           //根节点
    TextView                tv_dev_name;    //主显示：设备名称
    TextView                tv_conn_state;  //次级显示：连接状态
    TextView                tv_dev_addr;    //次级显示：设备地址
}
