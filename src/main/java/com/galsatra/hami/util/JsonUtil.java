/*
 * Holds one shared Gson and one Type per response model, each built from a package-private
 * TypeToken subclass, so that callers parse generic models with fromJson(json, JsonUtil.SOME_TYPE)
 * and need no TypeToken code of their own.
 */
package com.galsatra.hami.util;

import java.lang.reflect.Type;

import com.google.gson.Gson;

public class JsonUtil {
	
	/**
	 * Gson is thread-safe, so this single instance serves all callers.
	 */
	public static final Gson gson = new Gson();
	
	/**
	 * getType reads the generic argument of the token's superclass, so BaseDataToken yields
	 * BaseData; each token is created once, when the class loads.
	 */
	public static final Type BASE_DATA_TYPE = new BaseDataToken().getType();
    public static final Type VERIFY_CODE_DATA_TYPE = new VerifyCodeDataToken().getType();
    public static final Type LIST_ORDER_DATA_TYPE = new ListOrderDataToken().getType();
    public static final Type LIST_MEMBER_DATA_TYPE =new ListMemberDataToken().getType();
    public static final Type LIST_PRODUCT_DATA_TYPE =new ListProductDataToken().getType();
    public static final Type PRODUCT_DATA_TYPE =new ProductDataToken().getType();
    public static final Type LOGIN_DATA_TYPE = new LoginDataToken().getType();
    public static final Type QUESTION_DATA_TYPE =new QuestionDataToken().getType();
    public static final Type ORDER_DATA_TYPE =new OrderDataToken().getType();
    public static final Type CASH_LOG_DATA_TYPE =new CashLogDataToken().getType();
    public static final Type POINT_LOG_DATA_TYPE =new PointLogDataToken().getType();
    public static final Type ADVERT_DATA_TYPE =new AdvertDataToken().getType();
    public static final Type BANNER_DATA_TYPE =new BannerDataToken().getType();
    public static final Type SYSTEM_CONFIG_DATA_TYPE =new SystemConfigDataToken().getType();
    public static final Type MEMBER_DATA_TYPE =new MemberDataToken().getType();
    public static final Type VERSION_DATA_TYPE =new VersionDataToken().getType();
	
	public static String toJson(Object object){
		return gson.toJson(object);
	}
	
	/**
	 * T is inferred where the result is used and is not checked against type, so a mismatch fails
	 * with ClassCastException at that assignment.
	 */
	public static <T> T fromJson(String json,Type type){
		return gson.fromJson(json, type);
	}
	
	/**
	 * For non-generic models the Class fixes T, so no Type constant is needed.
	 */
	public static <T> T fromJsonClass(String json,Class<T> clazz){
		return gson.fromJson(json, clazz);
	}

}
