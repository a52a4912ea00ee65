package library.cdpdata.com.cdplibrary.call;

/**
 *
 * 判断接口调用是否成功回调
 */
public interface CallBackListener {

    /**
     * 成功后回到的结果信息
     * @param info
     */
    void onSuccess(String info);

    /**
     * 调用失败的消息
     * @param error
     */
    void onFailure(String error);

}
