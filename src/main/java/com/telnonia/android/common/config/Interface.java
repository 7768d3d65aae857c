/*
 * Page paths here are appended to MAIN_URL, while the API URLs and the online config prefix are
 * rebuilt together whenever setMainUrl is called.
 */
package com.telnonia.android.common.config;

/**
 * 服务器接口地址.服务器地址来自APP配置(res/raw/app_config.json 的 main_url),
 * 其余地址都由它拼出,见 setMainUrl.
 */
public class Interface {
    /**
     * Stays empty until setMainUrl runs, so a URL built from it earlier has no server part.
     */
    public static String MAIN_URL = "";

    /**
     * 首页各按钮对应的页面路径,拼在 MAIN_URL 之后
     */
    public static final String DISTRIBUTOR_POSTER_URL = "distributor/poster";
    public static final String USER_CENTER_URL = "user/center";
    public static final String POINT_URL = "point/index";
    public static final String IDEA_MARK_URL = "idea/mark";
    public static final String SELLER_NEAR_2_URL = "seller/near2";
    public static final String GOODS_HOUSE_URL = "goods/house";
    public static final String SCHOOL_URL = "school/index";
    public static final String GOODS_CAR_URL = "goods/car";
    public static final String GOODS_URL = "goods/index";
    public static final String SELLER_NEAR_URL = "seller/near";
    public static final String CAR_BEAUTY_MALL_URL = "carbeauty/mall";
    public static final String CAR_BEAUTY_URL = "carbeauty/index";
    public static final String APP_INDEX_ADVERT_URL = "app/advert";
    public static final String PAY_SUCCESS_URL = "order/paysuccess";

    /**
     * setMainUrl assigns these, except SKIN_CONFIG and SKIN_DISPLAY_SECONDS, which UpdateConfig
     * sets.
     */
    public static String TOKEN_URL = null;
    public static String SKIN_CONFIG = null;
    public static String ALL_VERSIONS_SKIN_CONFIG = null;
    public static String SKIN_DISPLAY_SECONDS = null;
    public static String ALIPAY_PARAMETER_URL = null;
    public static String WECHAT_PAY_PARAMETER_URL = null;
    public static String WECHAT_PAY_UNIFIEDORDER_URL = null;

    /**
     * mainUrl is concatenated as is, so it has to end with a slash; for example, a main URL ending
     * in /m/ makes the token URL end in /m/api/token. Each call rebuilds every derived URL,
     * including the online config prefix in Config.
     */
    public static void setMainUrl(String mainUrl) {
        MAIN_URL = mainUrl;
        TOKEN_URL = mainUrl + "api/token";
        ALIPAY_PARAMETER_URL = mainUrl + "api/pay/alipay";
        WECHAT_PAY_PARAMETER_URL = mainUrl + "api/pay/wechat";
        WECHAT_PAY_UNIFIEDORDER_URL = mainUrl + "pay/unifiedorder";
        Config.UPDATE_CONFIG_FILE_URL = mainUrl + "app/config/";
    }
}
