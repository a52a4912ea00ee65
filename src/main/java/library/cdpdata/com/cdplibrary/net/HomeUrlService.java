/*
 * Same lazily initialised singleton pattern as the file service, building a HomeUrlInterface proxy
 * for the home host over plain HTTP.
 */
package library.cdpdata.com.cdplibrary.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class HomeUrlService {


    public static HomeUrlService getInstance() {
        return SingletonHolder.getInstance();
    }

    private HomeUrlService() {
        OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS).build();
        HomeUrlInterface apiInterface = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl("http://www.vendor.example")
                .build()
                .create(HomeUrlInterface.class);
    }

    /**
     * The holder class loads on the first getInstance call, so construction happens once, with the
     * JVM's class initialisation lock ordering concurrent first calls.
     */
    public static class SingletonHolder {

        public static final HomeUrlService instance = new HomeUrlService();

        public static HomeUrlService getInstance() {
            return instance;
        }
    }


}
