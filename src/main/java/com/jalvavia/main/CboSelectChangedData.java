package com.jalvavia.main;

/**
 * 选项发生变化时的数据类
 */
public class CboSelectChangedData
{
}
