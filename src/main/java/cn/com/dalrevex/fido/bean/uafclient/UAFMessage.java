/*
 * Carries a UAF protocol message and its additional data as two strings across Android Parcels.
 * writeToParcel writes them in the same order the private constructor reads them back, and CREATOR
 * is the hook Android uses to rebuild instances.
 */
package cn.com.dalrevex.fido.bean.uafclient;

import android.os.Parcel;
import android.os.Parcelable;

public class UAFMessage implements Parcelable {
    public String uafProtocolMessage;
    public String additionalData;

    public static final Parcelable.Creator<UAFMessage> CREATOR = new UAFMessageCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uafProtocolMessage);
        dest.writeString(this.additionalData);
    }

    public UAFMessage() {
    }

    private UAFMessage(Parcel in) {
        this.uafProtocolMessage = in.readString();
        this.additionalData = in.readString();
    }

    /**
     * The byte argument is ignored; this overload only delegates to the private parcel-reading
     * constructor.
     */
    UAFMessage(Parcel in, byte b) {
        this(in);
    }
}
