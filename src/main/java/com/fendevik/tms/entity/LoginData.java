/*
 * Holds the login reply: a token for later requests and the user record. The user is typed as
 * UserInfoData.DataBean, so it shares the user-info reply's shape.
 */
package com.fendevik.tms.entity;

/**
 * Login reply (userInfo/login): the session token and the user.
 */
public class LoginData extends BaseData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept as a plain string; nothing here checks or expires it.
         */
        public String token;
        public UserInfoData.DataBean user;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public UserInfoData.DataBean getUser() {
            return user;
        }

        public void setUser(UserInfoData.DataBean user) {
            this.user = user;
        }
    }
}
