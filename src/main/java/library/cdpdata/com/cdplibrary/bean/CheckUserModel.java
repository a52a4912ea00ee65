/*
 * Carries an apiKey, an apiSecret and two InterfaceProduct lists parsed from JSON, and passes them
 * between Android components as a Parcelable.
 */
package library.cdpdata.com.cdplibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Extends the raw BaseModel, so it also inherits the untyped data field, which writeToParcel does
 * not write and which is therefore empty after unparceling.
 */
public class CheckUserModel extends BaseModel implements Parcelable {

    @SerializedName("apiKey")
    public String apiKey;
    @SerializedName("apiSecret")
    public String apiSecret;
    @SerializedName("interfaceProductOne")
    public ArrayList<InterfaceProduct> interfaceProductOne;
    @SerializedName("interfaceProductTwo")
    public ArrayList<InterfaceProduct> interfaceProductTwo;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is apiKey, apiSecret, list one, list two; the Parcel constructor must read
        // in exactly this order or fields receive each other's bytes.
        dest.writeString(this.apiKey);
        dest.writeString(this.apiSecret);
        dest.writeTypedList(this.interfaceProductOne);
        dest.writeTypedList(this.interfaceProductTwo);
    }

    public CheckUserModel() {
    }

    public CheckUserModel(Parcel in) {
        this.apiKey = in.readString();
        this.apiSecret = in.readString();
        // A list written as null comes back null, and each element is rebuilt through
        // InterfaceProduct.CREATOR.
        this.interfaceProductOne = in.createTypedArrayList(InterfaceProduct.CREATOR);
        this.interfaceProductTwo = in.createTypedArrayList(InterfaceProduct.CREATOR);
    }

    public static final Creator<CheckUserModel> CREATOR = new Creator<CheckUserModel>() {
        @Override
        public CheckUserModel createFromParcel(Parcel source) {
            return new CheckUserModel(source);
        }

        @Override
        public CheckUserModel[] newArray(int size) {
            return new CheckUserModel[size];
        }
    };
}
