/*
 * Checks that RCNormalMessage and RCCommandMessage keep their type, their fields and the base
 * MessageContent data through JSON encode and decode, and through a Parcel. It also covers null,
 * malformed and sparse input. filled sets every base property on a message, and assertShared
 * checks them on the copy. throughParcel and utf8 feed the Parcel and raw-JSON cases.
 */
package cn.rongcloud.imlib.iw.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Filled once in the static block and never changed. Every message is built from it, and every
     * copy's fields must equal it.
     */
    private static final Map<String, String> FIELDS = new HashMap<>();

    static {
        FIELDS.put("title", "hello");
        FIELDS.put("count", "5");
    }

    private static <T extends MessageContent> T filled(T message) {
        message.setUserInfo(new UserInfo("u1", "Alice"));
        // A non-zero type and two ids, so both the int and the list order are tested by the round
        // trip.
        message.setMentionedInfo(new MentionedInfo(2, Arrays.asList("u2", "u3")));
        message.setExtra("x");
        // Destruct values are set on every message, but they are checked only after a Parcel,
        // since the JSON tests call assertShared with false.
        message.setDestruct(true);
        message.setDestructTime(30L);
        return message;
    }

    private static void assertShared(MessageContent message, boolean withDestruct) {
        assertEquals("u1", message.getUserInfo().getUserId());
        assertEquals("Alice", message.getUserInfo().getName());
        assertEquals(2, message.getMentionedInfo().getType());
        assertEquals(Arrays.asList("u2", "u3"), message.getMentionedInfo().getMentionedUserIdList());
        assertEquals("x", message.getExtra());
        // The JSON tests pass false, so they make no claim that destruct and destruct time are
        // written into the JSON form.
        if (withDestruct) {
            assertTrue(message.isDestruct());
            assertEquals(30L, message.getDestructTime());
        }
    }

    private static <T> T throughParcel(Parcelable message, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        message.writeToParcel(parcel, 0);
        // Rewind to the start so the creator reads what writeToParcel just wrote.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private static byte[] utf8(String json) {
        return json.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void normalMessageRoundTripsThroughJson() {
        // Encodes a filled message and builds the copy through the byte[] constructor. So type,
        // fields, user, mention and extra must all appear in the JSON.
        RCNormalMessage copy = new RCNormalMessage(filled(new RCNormalMessage("greet", FIELDS)).encode());

        assertEquals("greet", copy.getMessageType());
        assertEquals(FIELDS, copy.getMessageFields());
        assertShared(copy, false);
        // The tag value and flag can be read here only because MessageTag has RUNTIME retention.
        assertEquals("RC:IWNormalMsg", RCNormalMessage.class.getAnnotation(MessageTag.class).value());
        assertEquals(3, RCNormalMessage.class.getAnnotation(MessageTag.class).flag());
    }

    @Test
    public void normalMessageRoundTripsThroughParcel() {
        RCNormalMessage copy = throughParcel(filled(new RCNormalMessage("greet", FIELDS)), RCNormalMessage.CREATOR);

        assertEquals("greet", copy.getMessageType());
        assertEquals(FIELDS, copy.getMessageFields());
        assertShared(copy, true);
    }

    @Test
    public void commandMessageRoundTripsThroughJson() {
        RCCommandMessage copy = new RCCommandMessage(filled(new RCCommandMessage("sync", FIELDS)).encode());

        assertEquals("sync", copy.getMessageType());
        assertEquals(FIELDS, copy.getMessageFields());
        assertShared(copy, false);
        assertEquals("RC:IWCmdMsg", RCCommandMessage.class.getAnnotation(MessageTag.class).value());
        assertEquals(0, RCCommandMessage.class.getAnnotation(MessageTag.class).flag());
    }

    @Test
    public void commandMessageRoundTripsThroughParcel() {
        RCCommandMessage copy = throughParcel(filled(new RCCommandMessage("sync", FIELDS)), RCCommandMessage.CREATOR);

        assertEquals("sync", copy.getMessageType());
        assertEquals(FIELDS, copy.getMessageFields());
        assertShared(copy, true);
    }

    @Test
    public void nullOrMalformedDataGivesEmptyMessage() {
        // Null input and an unterminated JSON object must both leave type and fields null on both
        // classes, without throwing.
        for (byte[] data : new byte[][] {null, utf8("{not json")}) {
            RCNormalMessage normal = new RCNormalMessage(data);
            RCCommandMessage command = new RCCommandMessage(data);
            assertNull(normal.getMessageType());
            assertNull(normal.getMessageFields());
            assertNull(command.getMessageType());
            assertNull(command.getMessageFields());
        }
    }

    @Test
    public void msgFieldsGivenAsJsonStringIsRead() {
        // msgFields here is a string that holds JSON, not a nested object. After Java and JSON
        // unescaping it reads {"a":"1"}, and both classes must parse it into the map a=1.
        byte[] data = utf8("{\"msgType\":\"t\",\"msgFields\":\"{\\\"a\\\":\\\"1\\\"}\"}");
        Map<String, String> expected = new HashMap<>();
        expected.put("a", "1");

        assertEquals(expected, new RCNormalMessage(data).getMessageFields());
        assertEquals(expected, new RCCommandMessage(data).getMessageFields());
    }

    @Test
    public void emptyTypeAndEmptyFieldsAreLeftOutOfJson() {
        // An empty type and an empty map must both be left out of the JSON, so each class encodes
        // exactly {}.
        String normal = new String(new RCNormalMessage("", new HashMap<>()).encode(), StandardCharsets.UTF_8);
        String command = new String(new RCCommandMessage("", new HashMap<>()).encode(), StandardCharsets.UTF_8);

        assertEquals("{}", normal);
        assertEquals("{}", command);
    }
}
