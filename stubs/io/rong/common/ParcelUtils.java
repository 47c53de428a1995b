// Stand-in for the IM client library's Parcel helpers: each value goes through Parcel.writeValue, which carries null.
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

@SuppressWarnings("unchecked")
public class ParcelUtils {

    public static void writeToParcel(Parcel out, String value) {
        out.writeValue(value);
    }

    public static void writeToParcel(Parcel out, Map<String, String> value) {
        out.writeValue(value);
    }

    public static void writeToParcel(Parcel out, Parcelable value) {
        out.writeValue(value);
    }

    public static void writeToParcel(Parcel out, Integer value) {
        out.writeValue(value);
    }

    public static void writeToParcel(Parcel out, Long value) {
        out.writeValue(value);
    }

    public static String readFromParcel(Parcel in) {
        return (String) in.readValue(null);
    }

    public static Map<String, String> readMapFromParcel(Parcel in) {
        return (Map<String, String>) in.readValue(null);
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> cls) {
        return (T) in.readValue(cls.getClassLoader());
    }

    public static Integer readIntFromParcel(Parcel in) {
        return (Integer) in.readValue(null);
    }

    public static Long readLongFromParcel(Parcel in) {
        return (Long) in.readValue(null);
    }
}
