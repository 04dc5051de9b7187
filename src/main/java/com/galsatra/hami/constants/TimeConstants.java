package com.galsatra.hami.constants;

/**
 * 记录和时间相关的常量
 */
public class TimeConstants {

	// 10分钟
	public static final int TEN_MINUTES_MS        = 10 * 60 * 1000;
	// 1小时
	public static final int ONE_HOUR_MS           = 60 * 60 * 1000;

}
