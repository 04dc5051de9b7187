package com.galsatra.hami.util;

import java.lang.reflect.Type;

import com.a.a.k;

/**
 * Shared JSON helpers. Every call goes through the single static instance in gson.
 */
public class JsonUtil {
	
	public static final k gson = new k();
	
	/**
	 * Each Type is built once at class load from a token class in this package, then passed to
	 * fromJson for that model.
	 */
	public static final Type baseDataType = new BaseDataToken().b();
    public static final Type verifyCodeDataType = new VerifyCodeDataToken().b();
    public static final Type listOrderDataType = new ListOrderDataToken().b();
    public static final Type listMemberDataType =new ListMemberDataToken().b();
    public static final Type listProductDataType =new ListProductDataToken().b();
    public static final Type productDataType =new ProductDataToken().b();
    public static final Type loginDataType = new LoginDataToken().b();
    public static final Type questionDataType =new QuestionDataToken().b();
    public static final Type orderDataType =new OrderDataToken().b();
    public static final Type cashLogDataType =new CashLogDataToken().b();
    public static final Type pointLogDataType =new PointLogDataToken().b();
    public static final Type advertDataType =new AdvertDataToken().b();
    public static final Type bannerDataType =new BannerDataToken().b();
    public static final Type systemConfigDataType =new SystemConfigDataToken().b();
    public static final Type memberDataType =new MemberDataToken().b();
    public static final Type versionDataType =new VersionDataToken().b();
	
	public static String toJson(Object object){
		return gson.b(object);
	}
	
	/**
	 * T is not checked against type. A mismatch surfaces as ClassCastException where the caller
	 * assigns the result.
	 */
	public static <T> T fromJson(String json,Type type){
		return gson.a(json, type);
	}
	
	public static <T> T fromJsonClass(String json,Class<T> clazz){
		return gson.a(json, clazz);
	}

}
