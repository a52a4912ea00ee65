/*
 * One interface entry, an integer id and an app key, read from JSON and passed through Parcels as
 * a Parcelable.
 */
package library.cdpdata.com.cdplibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InterfaceProduct implements Parcelable {

    @SerializedName("interfaceId")
    public int interfaceId;

    /**
     * The JSON key is lowercase "appkey", so a payload spelled "appKey" leaves this field null.
     */
    @SerializedName("appkey")
    public String appKey;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int is written before the string; the Parcel constructor reads them back in the same
        // order.
        dest.writeInt(this.interfaceId);
        dest.writeString(this.appKey);
    }

    public InterfaceProduct() {
    }

    public InterfaceProduct(Parcel in) {
        this.interfaceId = in.readInt();
        this.appKey = in.readString();
    }

    public static final Creator<InterfaceProduct> CREATOR = new Creator<InterfaceProduct>() {
        @Override
        public InterfaceProduct createFromParcel(Parcel source) {
            return new InterfaceProduct(source);
        }

        @Override
        public InterfaceProduct[] newArray(int size) {
            return new InterfaceProduct[size];
        }
    };

}
