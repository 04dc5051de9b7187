package com.galsatra.hami.entity;

/**
 * @方法名:PointLog.java
 * @描述:积分流水对象
 * 
 */
public class PointLog extends Log {

}
