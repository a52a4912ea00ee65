/*
 * Builds, once per process through a lazily initialised holder, a Retrofit proxy of
 * FileApiUrlInterface against the file host.
 */
package library.cdpdata.com.cdplibrary.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class FileApiUrlService {


    public static FileApiUrlService getInstance() {
        return SingletonHolder.getInstance();
    }

    private FileApiUrlService() {
        // Uses its own OkHttpClient with a 20-second connect timeout, separate from the clients
        // built by the other services.
        OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS).build();
        FileApiUrlInterface apiInterface = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl("https://file.vendor.example")
                .build()
                .create(FileApiUrlInterface.class);

    }

    public static class SingletonHolder {

        public static final FileApiUrlService instance = new FileApiUrlService();

        public static FileApiUrlService getInstance() {
            return instance;
        }
    }


}
