/*
 * Checks a membership key with the service asynchronously. Once a check returns account data, the
 * shared singleton keeps it and copies its API key and secret into Constant's static fields.
 * Liveness capture is allowed only after such a check: it launches the camera to write a photo
 * into the liveness directory, and the result returns to the calling activity.
 */
package library.cdpdata.com.cdplibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

import library.cdpdata.com.cdplibrary.bean.BaseModel;
import library.cdpdata.com.cdplibrary.bean.CheckUserModel;
import library.cdpdata.com.cdplibrary.call.CallBackListener;
import library.cdpdata.com.cdplibrary.net.ApiUrlService;
import library.cdpdata.com.cdplibrary.util.Constant;
import library.cdpdata.com.cdplibrary.util.GsonUtils;
import library.cdpdata.com.cdplibrary.util.IntentUtils;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 数据宝接口入口：先用 appKey 校验会员资格，校验通过后才能做活体检测
 */
public class CDPDataApi {

    private static final CDPDataApi instance = new CDPDataApi();

    /**
     * 会员校验返回的账号信息，校验未通过时为 null
     */
    private CheckUserModel checkUserModel;

    public static CDPDataApi getInstance() {
        return instance;
    }

    /**
     * 校验会员资格：服务商返回的 JSON 交给 onSuccess，请求失败交给 onFailure
     */
    public void init(Context context, String appKey, final CallBackListener listener) {
        ApiUrlService.getInstance().checkMembership(appKey).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx status or a missing body reports the status code, e.g. HTTP 500, and
                // leaves the stored account as it was.
                if (!response.isSuccessful() || response.body() == null) {
                    listener.onFailure("HTTP " + response.code());
                    return;
                }
                try {
                    String json = response.body().string();
                    BaseModel<CheckUserModel> model = GsonUtils.getInstance().fromJson(json, CheckUserModel.class);
                    // A reply without data clears the stored account, so a later startLiveness is
                    // refused; if reading or parsing throws first, the earlier account is kept.
                    checkUserModel = model == null ? null : model.data;
                    if (checkUserModel != null) {
                        Constant.apiKeyValue = checkUserModel.apiKey;
                        Constant.apiSecretValue = checkUserModel.apiSecret;
                    }
                    // Success is reported with the raw JSON even when data was absent.
                    listener.onSuccess(json);
                } catch (Exception e) {
                    listener.onFailure(e.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.onFailure(t.toString());
            }
        });
    }

    /**
     * 活体检测，结果以 requestCode 0 回到 activity 的 onActivityResult，照片在 IntentUtils.livenessDir/0.jpg。
     * 这里用系统相机拍照代替服务商的检测页
     */
    public void startLiveness(Activity activity, Context context) {
        // Refuses until init has stored account data.
        if (checkUserModel == null) {
            Toast.makeText(context, "活体检测未开通", Toast.LENGTH_SHORT).show();
            return;
        }
        File photo = new File(IntentUtils.livenessDir, "0.jpg");
        // Creates the directory so the camera has somewhere to write the photo.
        photo.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        activity.startActivityForResult(intent, 0);
    }
}
