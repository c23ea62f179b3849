/*
 * Holds string constants for the SDK. Most URL_ values are keys in the "default" group of
 * urlString's JSON, which maps each action to a path. It also holds a client key, the SDK version
 * and resource type names used for MResource lookups.
 */
package com.ky.com.usdk;

public class Constant {
    /**
     * These three are final. The other URL_ fields are plain statics, so any code may reassign
     * them at runtime.
     */
    public static final String URL_CUSTOM_DATA = "customdata";
    public static final String URL_QUERY_ORDER = "checkorder";//充值结果查询
    public static final String URL_ROLE_UPDATE = "role";//角色信息更新



    public static String URL_LOGOUT = "logout";//登出
    public static String URL_CRASH = "crash";
    /**
     * A complete address, unlike the URL_ keys above, which name entries in urlString.
     */
    public static String DEFAULT_URL_CRASH = "https://global.cnd.usdk.api.sdkvendor.example/api/crash/post_crash";
    public static String URL_LOGIN = "login";//登陆
    public static String URL_INIT = "init";//初始化
    public static String URL_INSTALL = "install";//安装上报
    public static String URL_NOTICE = "notice";//游戏公告
    public static String URL_PAY = "order";//充值
    public static String URL_SIMPACK = "simulator";
    public static String URL_PACKCOL = "device_pkg";
    public static String URL_GAMEUPDATE = "update";
    public static String URL_AUTH_QUERY = "auth_query";
    public static String URL_AUTH_CHECK = "auth_check";


    /**
     * A JSON document with two groups. Each group has base addresses plus one entry per action.
     * Most action entries are paths that start with "/" and are meant to follow a base address,
     * but "update" holds a complete address.
     */
    public static String urlString = "{\n" +
            "\t\"new-buy-api\": {\n" +
            "\t\t\"msg\": \"新买量SDK扣量接口\",\n" +
            "\t\t\"baseurl\": \"http://game-buy-api.sdkvendor.example/index.php/sdk\",\n" +
            "\t\t\"testbaseurl\": \"http://game-buy-api.sdkvendor.example/index.php/sdk\",\n" +
            "\t\t\"getDevId\": \"/device/getDevId\",\n" +
            "\t\t\"getAdid\": \"/ads/aid\",\n" +
            "\t\t\"gameinfo\": \"/game/gameinfo\",\n" +
            "\t\t\"eventlist\": \"/event/eventlist\",\n" +
            "\t\t\"regist_action\": \"/player/regist\",\n" +
            "\t\t\"login_action\": \"/player/login\",\n" +
            "\t\t\"install_action\": \"/device/install\",\n" +
            "\t\t\"device_open\": \"/device/open\",\n" +
            "\t\t\"rules_list\": \"/ad_rule/rules\",\n" +
            "\t\t\"rules_log\": \"/ad_rule/log\",\n" +
            "\t\t\"rule_action\": \"/rule/action\"\n" +
            "\t},\n" +
            "\t\"default\": {\n" +
            "\t\t\"msg\": \"聚合通用api\",\n" +
            "\t\t\"baseurl\": \"http://aliyun.usdk.api.gamevendor.example\",\n" +
            "\t\t\"httpsurl\": \"https://global.cnd.usdk.api.sdkvendor.example\",\n" +
            "\t\t\"cdnbaseurl\": \"https://global.cnd.usdk.api.sdkvendor.example\",\n" +
            "\t\t\"testbaseurl-2\": \"https://global.cnd.usdk.api.sdkvendor.example\",\n" +
            "\t\t\"testbaseurl\": \"http://203.0.113.10:44821\",\n" +
            "\t\t\"get_ad_url\": \"api/adv/spacemap\",\n" +
            "\t\t\"login\": \"/player/user/login\",\n" +
            "\t\t\"logout\": \"/player/userLogout/logout\",\n" +
            "\t\t\"checkorder\": \"/pay/pay/checkorder\",\n" +
            "\t\t\"order\": \"/pay/pay/index\",\n" +
            "\t\t\"role\": \"/player/userrole/updateRoleInfo\",\n" +
            "\t\t\"notice\": \"/index/system/notice\",\n" +
            "\t\t\"install\": \"/index/system/install\",\n" +
            "\t\t\"init\": \"/index/system/open\",\n" +
            "\t\t\"device_pkg\": \"/openapi/AndriodGetInfo/devive_pack_collection\",\n" +
            "\t\t\"simulator\": \"/openapi/AndriodGetInfo/packSimulator\",\n" +
            "\t\t\"crash\": \"/api/crash/post_crash\",\n" +
            "\t\t\"auth_query\": \"/api/Authentication/authentication_query\",\n" +
            "\t\t\"auth_check\": \"/api/Authentication/authentication_check\",\n" +
            "\t\t\"update\": \"https://global.cnd.usdk.api.sdkvendor.example/api/update/get_channel_update\",\n" +
            "\t\t\"check_nonage_Rule\": \"/api/Authentication/checkNonageRule\"\n" +
            "\t}\n" +
            "}\n";



    public static String CLIENTKEY = "12345678";  //扩建专用key
    /**
     * The version is kept as a string, not a number.
     */
    public static String SDK_VERS = "400";
    /**
     * Type names for MResource.getIdByName; AgentCallBack passes STRING to look up
     * "ky_login_confirm".
     */
    public final class Resource{
        public final static String STYLE = "style";
        public final static String LAYOUT= "layout";
        public final static String DRAWABLE="drawable";
        public final static String ID = "id";
        public final static String STRING = "string";
        public static final String COLOR = "color";
    }
}
