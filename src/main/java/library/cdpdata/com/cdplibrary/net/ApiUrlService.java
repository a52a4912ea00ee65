/*
 * Lazily creates one shared Retrofit client for the API host and exposes checkMembership, which
 * returns an unexecuted Call that the caller must execute or enqueue.
 */
package library.cdpdata.com.cdplibrary.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

public class ApiUrlService {

    public ApiUrlInterface apiInterface;


    /**
     * The holder class is initialised on first access, so the private constructor runs once,
     * ordered by the JVM's class initialisation.
     */
    public static ApiUrlService getInstance() {
        return SingletonHolder.getInstance();
    }

    private ApiUrlService() {
        // One OkHttpClient per service, with a 20-second connect timeout.
        OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS).build();
        // No converter factory is added, so only raw ResponseBody results, as declared in
        // ApiUrlInterface, can be returned.
        apiInterface = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl("https://api.vendor.example")
                .build()
                .create(ApiUrlInterface.class);

    }

    public static class SingletonHolder {

        public static final ApiUrlService instance = new ApiUrlService();

        public static ApiUrlService getInstance() {
            return instance;
        }
    }


    public Call<ResponseBody> checkMembership(String membershipKey) {
        return apiInterface.checkMembership(membershipKey);
    }

}
