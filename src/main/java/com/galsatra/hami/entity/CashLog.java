package com.galsatra.hami.entity;

/**
 * @方法名:CashLog.java
 * @描述:钱包流水对象
 */
public class CashLog extends Log {

}
