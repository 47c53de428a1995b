/*
 * Starts the IM client from an app key and an optional setup object. init checks for a context and
 * a non-empty key, then stores the key in a static field. It applies any navigation, file and
 * statistic server addresses, turns push on only when the setup carries a push config, and starts
 * the client. Last, it sets the app version on the started client. The two-argument init passes a
 * setup built with no values, so no servers are set and push stays off.
 */
package cn.rongcloud.imlib.iw;

import android.content.Context;
import android.text.TextUtils;

import cn.rongcloud.imlib.iw.confg.RCIMIWEngineSetup;

import io.rong.common.rlog.RLog;
import io.rong.imlib.RongIMClient;
import io.rong.push.RongPushClient;

public class RCIMIWEngine {

    static String appKey;
    private static final RCIMIWEngine ourInstance = new RCIMIWEngine();
    private static final String TAG = RCIMIWEngine.class.getCanonicalName();

    private RCIMIWEngine() {
    }

    public static void init(Context context, String appKey) {
        init(context, appKey, RCIMIWEngineSetup.newBuilder().build());
    }

    public static void init(Context context, String appKey, RCIMIWEngineSetup setup) {
        // A missing argument is logged and init returns before anything is stored, so the static
        // key keeps its earlier value.
        if (context == null || TextUtils.isEmpty(appKey)) {
            RLog.e(TAG, "init: the parameter cannot be empty or null.");
            return;
        }
        RCIMIWEngine.appKey = appKey;
        beforeInit(context, appKey, setup);
        // Push is turned on only when a config object is present, and the same boolean is passed
        // to the client so the two settings always match.
        boolean enablePush = setup.getAndroidPushConfig() != null;
        if (enablePush) {
            RongPushClient.setPushConfig(setup.getAndroidPushConfig());
        }
        RongIMClient.init(context, appKey, enablePush);
        afterInit(context, appKey, setup);
    }

    private static void afterInit(Context context, String appKey, RCIMIWEngineSetup setup) {
        RongIMClient.getInstance().setAppVer(setup.getAppVersion());

    }

    private static void beforeInit(Context context, String appKey, RCIMIWEngineSetup setup) {
        if (!TextUtils.isEmpty(setup.getNaviServer()) || !TextUtils.isEmpty(setup.getFileServer())) {
            RongIMClient.setServerInfo(setup.getNaviServer(), setup.getFileServer());
        }
        if (!TextUtils.isEmpty(setup.getStatisticServer())) {
            RongIMClient.setStatisticDomain(setup.getStatisticServer());
        }
    }

    public static RCIMIWEngine getInstance() {
        return ourInstance;
    }
}
