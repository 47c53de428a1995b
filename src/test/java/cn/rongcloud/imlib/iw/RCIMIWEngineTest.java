/*
 * Checks under Robolectric what RCIMIWEngine.init leaves in the stub RongIMClient and
 * RongPushClient. The cases are a full setup, no setup, a navi server given without a file server,
 * and rejected input. Where a test expects a value to be cleared, replaced or kept, it first
 * stores an old value itself. That way a null or unchanged result proves what init did, and cannot
 * come from the stubs' default nulls.
 */
package cn.rongcloud.imlib.iw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import cn.rongcloud.imlib.iw.confg.RCIMIWEngineSetup;

import io.rong.imlib.RongIMClient;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RCIMIWEngineTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void initWithSetupConfiguresClientAndPush() {
        PushConfig pushConfig = new PushConfig();
        RCIMIWEngine.init(context, "key-setup", RCIMIWEngineSetup.newBuilder()
                .serverInfo("navi.test", "file.test")
                .statisticServer("stats.test")
                .androidPushConfig(pushConfig)
                .appVersion("2.1.0")
                .build());

        assertSame(context, RongIMClient.getContext());
        assertEquals("key-setup", RongIMClient.getAppKey());
        assertTrue(RongIMClient.isPushEnabled());
        assertEquals("navi.test", RongIMClient.getNaviServer());
        assertEquals("file.test", RongIMClient.getFileServer());
        assertEquals("stats.test", RongIMClient.getStatisticDomain());
        assertEquals("2.1.0", RongIMClient.getInstance().getAppVer());
        // assertSame checks that the very PushConfig instance from the builder is handed to the
        // push client, not just an equal one.
        assertSame(pushConfig, RongPushClient.getPushConfig());
        // appKey is read straight from the engine's field, which this test can reach because it
        // shares the package.
        assertEquals("key-setup", RCIMIWEngine.appKey);
    }

    @Test
    public void initWithoutSetupTurnsPushOffAndClearsAppVersion() {
        // Seeds an old version so the null check below shows that init without a setup actively
        // clears it.
        RongIMClient.getInstance().setAppVer("old");

        RCIMIWEngine.init(context, "key-plain");

        assertEquals("key-plain", RongIMClient.getAppKey());
        assertFalse(RongIMClient.isPushEnabled());
        assertNull(RongIMClient.getInstance().getAppVer());
    }

    @Test
    public void naviServerAlonePassesFileServerAsNull() {
        // Seeds an old file server so the null check below shows the null from serverInfo is
        // passed on rather than skipped.
        RongIMClient.setServerInfo("navi.old", "file.old");

        RCIMIWEngine.init(context, "key-navi", RCIMIWEngineSetup.newBuilder().serverInfo("navi.only", null).build());

        assertEquals("navi.only", RongIMClient.getNaviServer());
        assertNull(RongIMClient.getFileServer());
    }

    @Test
    public void nullContextOrEmptyAppKeyLogsAndInitialisesNothing() {
        // A valid init first, so the rejected calls below can be seen to leave key-before and the
        // old navi server in place.
        RCIMIWEngine.init(context, "key-before");
        RCIMIWEngineSetup setup = RCIMIWEngineSetup.newBuilder().serverInfo("navi.rejected", null).build();

        // There is one call per rejected case: a null context, then an empty key. Both carry a
        // setup that would otherwise change the navi server.
        RCIMIWEngine.init(null, "key-rejected", setup);
        RCIMIWEngine.init(context, "", setup);

        assertEquals("key-before", RCIMIWEngine.appKey);
        assertEquals("key-before", RongIMClient.getAppKey());
        assertFalse("navi.rejected".equals(RongIMClient.getNaviServer()));
        int errors = 0;
        // Logs are looked up under the canonical class name, so the engine's error tag must be
        // exactly that name. One ERROR per rejected call gives the expected 2.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(RCIMIWEngine.class.getCanonicalName())) {
            errors += item.type == Log.ERROR ? 1 : 0;
        }
        assertEquals(2, errors);
    }
}
