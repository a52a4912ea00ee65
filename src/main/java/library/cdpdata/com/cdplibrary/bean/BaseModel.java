/*
 * Generic envelope whose JSON "data" member Gson fills with type T.
 */
package library.cdpdata.com.cdplibrary.bean;

import com.google.gson.annotations.SerializedName;

public class BaseModel<T> {


    @SerializedName("data")
    public T data;

}
