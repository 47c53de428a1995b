/*
 * Runs the engine init with a full setup under Robolectric, then logs what the stub client and
 * push client hold afterwards. It then sends a normal message and a command message through JSON
 * encode, decode and a Parcel, logging each form. roundTrip is generic over the message type: it
 * takes the class's byte[] constructor as the decoder and its CREATOR for the Parcel leg, so one
 * helper serves both classes.
 */
package cn.rongcloud.imlib.iw;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import cn.rongcloud.imlib.iw.confg.RCIMIWEngineSetup;
import cn.rongcloud.imlib.iw.message.RCCommandMessage;
import cn.rongcloud.imlib.iw.message.RCNormalMessage;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The example: run it with mvn -B test -Dtest=RCIMIWEngineExample. Robolectric is the Android host.
 */
@RunWith(RobolectricTestRunner.class)
public class RCIMIWEngineExample {

    private static final String TAG = "Example";

    @Test
    public void run() {
        // Set before any logging. Without it Robolectric only keeps Log output in memory, and none
        // of the Log.i lines below would reach the console.
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();

        RCIMIWEngine.init(context, "example-app-key", RCIMIWEngineSetup.newBuilder()
                .serverInfo("navi.example.test", "file.example.test")
                .statisticServer("stats.example.test")
                .androidPushConfig(new PushConfig())
                .appVersion("1.0.0")
                .build());
        // Reads back the values init stored on the stub clients. The push config is shown only as
        // present or absent, since PushConfig has no members to print.
        Log.i(TAG, "client: appKey=" + RongIMClient.getAppKey() + " push=" + RongIMClient.isPushEnabled()
                + " navi=" + RongIMClient.getNaviServer() + " file=" + RongIMClient.getFileServer()
                + " statistic=" + RongIMClient.getStatisticDomain()
                + " appVer=" + RongIMClient.getInstance().getAppVer()
                + " pushConfig=" + (RongPushClient.getPushConfig() != null));

        // Both messages share this map. HashMap keeps no key order, so the printed JSON may list
        // text and priority in either order.
        Map<String, String> fields = new HashMap<>();
        fields.put("text", "hello");
        fields.put("priority", "high");
        UserInfo user = new UserInfo("user-1", "Alice");

        RCNormalMessage normal = new RCNormalMessage("chat", fields);
        normal.setUserInfo(user);
        // RCNormalMessage::new resolves to the byte[] constructor here, because that is the only
        // shape that fits Function<byte[], T>.
        roundTrip(normal, RCNormalMessage::new, RCNormalMessage.CREATOR);
        RCCommandMessage command = new RCCommandMessage("refresh", fields);
        command.setUserInfo(user);
        roundTrip(command, RCCommandMessage::new, RCCommandMessage.CREATOR);
    }

    private static <T extends MessageContent> void roundTrip(T message, Function<byte[], T> decoder,
            Parcelable.Creator<T> creator) {
        String name = message.getClass().getSimpleName();
        byte[] json = message.encode();
        Log.i(TAG, name + " JSON: " + new String(json, StandardCharsets.UTF_8));
        // A fresh instance is decoded from the bytes and then encoded again, so the first two log
        // lines for a message can be compared by eye.
        T decoded = decoder.apply(json);
        Log.i(TAG, name + " decoded, encoded again: " + new String(decoded.encode(), StandardCharsets.UTF_8));
        Parcel parcel = Parcel.obtain();
        // The Parcel leg starts from the decoded copy, not the original, so one run exercises JSON
        // and then Parcel in sequence.
        decoded.writeToParcel(parcel, 0);
        // Rewind before reading. writeToParcel leaves the position at the end, and
        // createFromParcel would otherwise start from there.
        parcel.setDataPosition(0);
        T parcelled = creator.createFromParcel(parcel);
        // Recycled only after createFromParcel has built the copy, because the creator reads from
        // this parcel.
        parcel.recycle();
        Log.i(TAG, name + " from Parcel, encoded again: " + new String(parcelled.encode(), StandardCharsets.UTF_8));
    }
}
