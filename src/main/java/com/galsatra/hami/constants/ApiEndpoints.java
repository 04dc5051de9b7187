/*
 * Holds the server address and the relative REST paths used by requests. The base address is
 * resolved once when the class loads, and the image and download URLs are built from it at the
 * same time.
 */
package com.galsatra.hami.constants;

/**
 * 定义所需的服务器端地址
 */
public class ApiEndpoints {

	/**
	 * Reads the system property hami.base.url and falls back to the built-in default when it is
	 * unset. A later change to the property has no effect on these constants.
	 */
	public static final String BASE_URL             = System.getProperty("hami.base.url", "http://203.0.113.12:8090");

	/**
	 * This and the next three URLs join BASE_URL with fixed suffixes during class initialisation.
	 */
	public static final String PRODUCT_IMAGE_URL    =  BASE_URL + "/productImg/";

	public static final String ADVERT_IMAGE_URL     =  BASE_URL + "/advertImg/";

	public static final String BANNER_IMAGE_URL     =  BASE_URL + "/bannerImg/";

	public static final String APK_DOWNLOAD_URL     =  BASE_URL + "/download/hmncp.apk";

	// ====== POST 请求 =========

	public static final String QUERY_VERSION_PATH   = "/rest/app/queryVersion";

	/**
	 * The paths that follow are relative. HttpHelper.post puts BASE_URL in front of them and
	 * appends a query string after a question mark.
	 */
	public static final String SEND_VERIFY_CODE_PATH= "/rest/sendVerifyCode";

	public static final String REGISTER_PATH        = "/rest/register";

	public static final String LOGIN_PATH           = "/rest/login";

	public static final String FILL_MEMBER_PATH     = "/rest/fillMember";

	public static final String MEMBER_LIST_PATH     = "/rest/member/list";

	public static final String MEMBER_AMOUNT_LOG_PATH   = "/rest/member/amountLog";

	public static final String MEMBER_POINT_LOG_PATH   = "/rest/member/pointLog";

	public static final String MEMBER_COMMENT_PATH  = "/rest/member/comment";

	public static final String GET_QUESTION_PATH    = "/rest/getQuestion";

	public static final String PRODUCT_LIST_PATH    = "/rest/product/list";

	public static final String PRODUCT_DETAIL_PATH  = "/rest/product/getDetail";

	public static final String ORDER_LIST_PATH      = "/rest/order/list";

	public static final String ORDER_SUBMIT_PATH    = "/rest/order/submit";

	public static final String ORDER_PAY_PATH       = "/rest/order/pay";

	public static final String ORDER_UPDATE_STATUS_PATH = "/rest/order/updateOrderStatus";

	public static final String ORDER_DETAIL_PATH    = "/rest/order/getDetail";

	public static final String ADVERT_PATH          = "/rest/app/getAdvert";

	public static final String BANNER_PATH          = "/rest/app/getBanner";

	public static final String CONFIG_PATH          = "/rest/app/getConfig";

	public static final String UPDATE_PWD_PATH      = "/rest/updatePwd";

	public static final String ADD_POINTS_PATH      = "/rest/addPoints";

	public static final String MEMBER_DETAIL_PATH   = "/rest/loadMemberDetail";

}
