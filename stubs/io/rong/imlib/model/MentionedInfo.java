// Stand-in for the IM client library's mention info: a mention's type and the ids of the users it names.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MentionedInfo implements Parcelable {

    public static final Creator<MentionedInfo> CREATOR = new Creator<MentionedInfo>() {
        @Override
        public MentionedInfo createFromParcel(Parcel source) {
            return new MentionedInfo(source.readInt(), source.createStringArrayList());
        }

        @Override
        public MentionedInfo[] newArray(int size) {
            return new MentionedInfo[size];
        }
    };
    private final int type;
    private final List<String> mentionedUserIdList;

    /**
     * The type here is a plain int and there is no mention text. The library's MentionedInfo takes
     * a MentionedType enum and a mentioned-content string.
     */
    public MentionedInfo(int type, List<String> mentionedUserIdList) {
        this.type = type;
        this.mentionedUserIdList = mentionedUserIdList;
    }

    public int getType() {
        return type;
    }

    public List<String> getMentionedUserIdList() {
        return mentionedUserIdList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeStringList(mentionedUserIdList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
