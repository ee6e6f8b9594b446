/*
 * Parcelable creator for UAFMessage: it rebuilds a message from a Parcel through its (Parcel,
 * byte) constructor and makes arrays of the requested size.
 */
package cn.com.dalrevex.fido.bean.uafclient;

import android.os.Parcel;
import android.os.Parcelable;

public final class UAFMessageCreator implements Parcelable.Creator<UAFMessage> {
    @Override
    public UAFMessage createFromParcel(Parcel in) {
        return new UAFMessage(in, (byte) 0);
    }

    @Override
    public UAFMessage[] newArray(int size) {
        return new UAFMessage[size];
    }
}
