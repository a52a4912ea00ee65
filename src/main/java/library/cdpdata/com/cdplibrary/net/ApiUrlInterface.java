/*
 * Declares a form-encoded POST to the checkMembership path, sending membershipKey as a field and
 * returning the raw body.
 */
package library.cdpdata.com.cdplibrary.net;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiUrlInterface {


    @FormUrlEncoded
    @POST("checkMembership")
    Call<ResponseBody> checkMembership(@Field("membershipKey") String membershipKey);

}
