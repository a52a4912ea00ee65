/*
 * Sends JSON POST requests whose completion is handled by a callback taken from the calling
 * screen. Each of the three methods follows the same steps: read the base URL for the context,
 * fill the common fields into the request body, build an OkGo POST with the path appended, tag it
 * with the context, add the stored token as the "app-token" header and serialize the body with
 * GsonUtil. The methods differ only in which callback factory they call on a BaseActivity or
 * BaseFragment observer. The request is never executed for any other observer type.
 */
package com.fendevik.tms.netbuild;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;
import com.fendevik.tms.reentity.BaseRequestData;
import com.fendevik.tms.utils.GsonUtil;
import com.fendevik.tms.utils.KvUtils;
import com.fendevik.tms.utils.RequestUrl;
import com.fendevik.tms.utils.RequestUtils;
import com.fendevik.tms.view.activity.base.BaseActivity;
import com.fendevik.tms.view.fragment.base.BaseFragment;

public class NetUtils {


    /**
     * 以json方式向接口地址发送post请求，回调由观察者创建
     *
     * @param observer 需要执行方法的观察者
     * @param requestData 请求json数据
     */
    public static <T> void  postJson(Object observer, Context context,Class<T> tClass, BaseRequestData
            requestData, String httpUrl) {

        // The path is joined to the base URL by plain string concatenation, so exactly one side
        // must supply the separating slash.
        String url  =  RequestUrl.getInstance().getUrl(context);
        // This must run before GsonUtil.toJson below, because the common fields are written into
        // requestData and only reach the server if they are present when the body is serialized.
        RequestUtils.addCommonParams(context, requestData);
        // Tagging with the context groups every request from one screen, so OkGo can cancel them
        // together by that tag.
        Request post = OkGo.post(url + httpUrl)
                .tag(context)
                .headers("app-token", KvUtils.getToken(context))
                .upJson(GsonUtil.toJson(requestData));
        // If the observer is neither a BaseActivity nor a BaseFragment, execute is never called
        // and no request is sent.
        if(observer instanceof BaseActivity){
            // Activities get the loading callback, while fragments fall back to their ordinary
            // createCallback.
            post.execute(((BaseActivity) observer).<T>createLoadingCallback(tClass, httpUrl));
        }else if(observer instanceof BaseFragment){
            post.execute(((BaseFragment) observer).<T>createCallback(tClass, httpUrl));
        }

    }

    /**
     * 同 postJson，使用观察者的另一种回调
     * @param requestData 请求json数据
     */
    public static <T> void postJsonWithSilentCallback(Object observer,Context context,Class<T> tClass, BaseRequestData
            requestData, String httpUrl){
        String url  =  RequestUrl.getInstance().getUrl(context);
        RequestUtils.addCommonParams(context, requestData);
        Request post = OkGo.post(url + httpUrl)
                .tag(context)
                .headers("app-token", KvUtils.getToken(context))
                .upJson(GsonUtil.toJson(requestData));
        if(observer instanceof BaseActivity){
            // Both observer kinds supply a silent callback here, so the choice does not depend on
            // the screen type.
            post.execute(((BaseActivity) observer).<T>createSilentCallback(tClass, httpUrl));
        }else if(observer instanceof BaseFragment){
            post.execute(((BaseFragment) observer).<T>createSilentCallback(tClass, httpUrl));
        }

    }

    /**
     * 同 postJson，使用观察者的另一种回调
     * @param requestData 请求json数据
     */
    public static <T> void postJsonWithPlainCallback(Object observer,Context context,Class<T> tClass, BaseRequestData
            requestData, String httpUrl){
        String url  =  RequestUrl.getInstance().getUrl(context);
        RequestUtils.addCommonParams(context, requestData);
        Request post = OkGo.post(url + httpUrl)
                .tag(context)
                .headers("app-token", KvUtils.getToken(context))
                .upJson(GsonUtil.toJson(requestData));
        if(observer instanceof BaseActivity){
            // Activities get the same createCallback that fragments use, unlike postJson, which
            // gives activities the loading callback.
            post.execute(((BaseActivity) observer).<T>createCallback(tClass, httpUrl));
        }else if(observer instanceof BaseFragment){
            post.execute(((BaseFragment) observer).<T>createCallback(tClass, httpUrl));
        }

    }
}
