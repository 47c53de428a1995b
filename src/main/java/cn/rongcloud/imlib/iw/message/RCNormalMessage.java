/*
 * Defines a custom message content tagged RC:IWNormalMsg with flag 3, carrying a type string and a
 * string map plus the base class's user info, mention info, destruct settings and extra. encode
 * and the byte-array constructor convert it to and from UTF-8 JSON under the keys msgType,
 * msgFields, user, mentionedInfo and extra. writeToParcel and the Parcel constructor copy it
 * across Android components, and only that path keeps the destruct settings. The format matches
 * RCCommandMessage, which differs in its tag and uses flag 0.
 */
package cn.rongcloud.imlib.iw.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:IWNormalMsg", flag = 3)
public class RCNormalMessage extends MessageContent {

    /**
     * Android rebuilds a parcelled message through the Parcel constructor below.
     */
    public static final Parcelable.Creator<RCNormalMessage> CREATOR = new Parcelable.Creator<RCNormalMessage>() {
        @Override
        public RCNormalMessage createFromParcel(Parcel source) {
            return new RCNormalMessage(source);
        }

        @Override
        public RCNormalMessage[] newArray(int size) {
            return new RCNormalMessage[size];
        }
    };
    private static final String JSON_KEY_MSG_FIELD = "msgFields";
    private static final String JSON_KEY_MSG_TYPE = "msgType";
    /**
     * The limit is 102400 bytes. Exceeding it only produces a log entry, and the payload is still
     * decoded or encoded.
     */
    private static final int JSON_MAX_LENGTH = 1024 * 100;
    private static final String TAG = RCNormalMessage.class.getName();
    /**
     * These fields are public and may be assigned without the setters. encode checks the map field
     * itself rather than calling the getter.
     */
    public Map<String, String> messageFields;
    public String messageType;

    public RCNormalMessage(String messageType, Map<String, String> messageFields) {
        setMessageType(messageType);
        setMessageFields(messageFields);
    }

    /**
     * The read order must stay identical to writeToParcel: type, fields, user, mention, destruct
     * flag, destruct time, extra. If either side changes alone, every later value is read from the
     * wrong slot.
     */
    public RCNormalMessage(Parcel in) {
        setMessageType(ParcelUtils.readFromParcel(in));
        setMessageFields(ParcelUtils.readMapFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
        setDestruct(ParcelUtils.readIntFromParcel(in) == 1);
        setDestructTime(ParcelUtils.readLongFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
    }

    /**
     * Missing keys leave their fields null, and null data returns with nothing set. A
     * JSONException aborts the remaining keys but keeps those already applied, so a malformed user
     * object still leaves type and fields filled.
     */
    public RCNormalMessage(byte[] data) {
        if (data == null) {
            RLog.e(TAG, "data is null ");
            return;
        }

        String jsonStr = null;
        try {
            if (data.length > JSON_MAX_LENGTH) {
                RLog.e(TAG, "RCNormalMessage length is larger than 40KB, length :" + data.length);
            }

            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException", e);
        }

        if (jsonStr == null) {
            RLog.e(TAG, "jsonStr is null ");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            if (jsonObject.has(JSON_KEY_MSG_TYPE)) {
                setMessageType(jsonObject.optString(JSON_KEY_MSG_TYPE));
            }

            // The msgFields value is turned into text and parsed again, which accepts both a
            // nested object and a JSON string. For example, {"msgFields":"{\"k\":\"v\"}"} and
            // {"msgFields":{"k":"v"}} both give the map k="v".
            if (jsonObject.has(JSON_KEY_MSG_FIELD)) {
                resolveMsgFields(jsonObject);
            }

            if (jsonObject.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
            if (jsonObject.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(jsonObject.getJSONObject("mentionedInfo")));
            }
            if (jsonObject.has("extra")) {
                setExtra(jsonObject.optString("extra"));
            }

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    /**
     * Empty values are skipped, so an empty message encodes as {}. A null array comes back only if
     * UTF-8 is unsupported. The log text here names the other message class.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(getMessageType())) {
                jsonObj.put(JSON_KEY_MSG_TYPE, getMessageType());
            }
            if (messageFields != null && !messageFields.isEmpty()) {
                jsonObj.put(JSON_KEY_MSG_FIELD, encodeMessageFieldsToJson());
            }
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
            if (getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", getJsonMentionInfo());
            }
            if (!TextUtils.isEmpty(getExtra())) {
                jsonObj.put("extra", getExtra());
            }
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
        byte[] data = null;
        try {
            data = jsonObj.toString().getBytes("UTF-8");
            if (data.length > JSON_MAX_LENGTH) {
                RLog.e(TAG, "RCCommandMessage length is larger than 40KB, length :" + data.length);
            }
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }
        return data;
    }

    public Map<String, String> getMessageFields() {
        return messageFields;
    }

    public String getMessageType() {
        return messageType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getMessageType());
        ParcelUtils.writeToParcel(dest, getMessageFields());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
        // The destruct boolean is stored as 1 or 0 because the reading side compares an int with
        // 1.
        ParcelUtils.writeToParcel(dest, (isDestruct() ? 1 : 0));
        ParcelUtils.writeToParcel(dest, getDestructTime());
        ParcelUtils.writeToParcel(dest, getExtra());
    }

    public void setMessageFields(Map<String, String> messageFields) {
        this.messageFields = messageFields;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    /**
     * Each entry becomes one string property. Null values disappear because JSONObject.put with a
     * null value removes the key, and any JSONException makes the method return null.
     */
    private JSONObject encodeMessageFieldsToJson() {
        JSONObject jsonObj = new JSONObject();
        Iterator<String> iterator = messageFields.keySet().iterator();

        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = messageFields.get(key);

            try {
                jsonObj.put(key, value);
            } catch (JSONException e) {
                return null;
            }
        }
        return jsonObj;
    }

    /**
     * Entries are merged into any existing map, and a HashMap is created lazily on the first key,
     * so an empty nested object leaves the map null. Numbers and booleans become strings, so true
     * becomes "true".
     */
    private void resolveMsgFields(JSONObject jsonObject) {
        try {
            JSONObject fieldsJsonObject;
            fieldsJsonObject = new JSONObject(jsonObject.optString(JSON_KEY_MSG_FIELD));
            Iterator<String> iterator = fieldsJsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = fieldsJsonObject.optString(key);
                if (messageFields == null) {
                    messageFields = new HashMap<>();
                }
                messageFields.put(key, value);
            }
        } catch (JSONException e) {
            RLog.e(TAG, e.getMessage());
        }

    }

    public int describeContents() {
        return 0;
    }
}
