// Stand-in for the IM client library's client: keeps what it is given and connects to no server.
package io.rong.imlib;

import android.content.Context;

public class RongIMClient {

    private static final RongIMClient instance = new RongIMClient();
    private static Context context;
    private static String appKey;
    private static boolean pushEnabled;
    private static String naviServer;
    private static String fileServer;
    private static String statisticDomain;
    private String appVer;

    /**
     * Only keeps its arguments in static fields, while the library's init also sets up the client
     * for later connecting, which this stub does not do.
     */
    public static void init(Context context, String appKey, boolean enablePush) {
        RongIMClient.context = context;
        RongIMClient.appKey = appKey;
        RongIMClient.pushEnabled = enablePush;
    }

    public static void setServerInfo(String naviServer, String fileServer) {
        RongIMClient.naviServer = naviServer;
        RongIMClient.fileServer = fileServer;
    }

    public static void setStatisticDomain(String domain) {
        statisticDomain = domain;
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getAppVer() {
        return appVer;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static boolean isPushEnabled() {
        return pushEnabled;
    }

    public static String getNaviServer() {
        return naviServer;
    }

    public static String getFileServer() {
        return fileServer;
    }

    public static String getStatisticDomain() {
        return statisticDomain;
    }
}
