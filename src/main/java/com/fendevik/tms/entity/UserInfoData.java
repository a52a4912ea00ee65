/*
 * Holds a user-profile payload as nested plain beans: the outer object extends BaseData and
 * carries one DataBean, which holds account, company and login fields plus a list of
 * TypeUserDTOListBean entries. Every field is public and mirrored by a getter and setter that read
 * or write it directly, so the bean applies no validation, defaults or conversions. Wrapper types
 * such as Integer and Long can be null when unset, while primitive fields fall back to 0.
 */
package com.fendevik.tms.entity;

import java.util.List;

public class UserInfoData extends BaseData {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Mixes boxed and primitive fields, which matters to callers. auditState, companyId, id and
     * userId return null when unset, and unboxing them into int or long throws
     * NullPointerException. companyStatus, status and loginTimes simply read 0.
     */
    public static class DataBean {

        public Integer auditState;
        public Long companyId;
        public String companyName;
        public String companyStatuStr;
        public int companyStatus;
        public Long id;
        public String lastLoginIp;
        /**
         * Both timestamps are primitive long, so an unset value reads as 0 rather than null; the
         * class does not interpret their unit.
         */
        public long lastLoginTime;
        public int loginTimes;
        public int loginUserType;
        public String mobile;
        public String nickName;
        public String phone;
        public long registerTime;
        public int source;
        public int status;
        /**
         * Stored by reference, and the getter hands back the same list object, so adding or
         * removing entries through it changes this bean's contents. The list may be null if it was
         * never set.
         */
        public List<TypeUserDTOListBean> typeUserDTOList;
        public Long userId;
        public String userName;

        /**
         * Returns the Integer as stored, possibly null; writing int s = getAuditState() throws
         * NullPointerException when nothing was set.
         */
        public Integer getAuditState() {
            return auditState;
        }

        public Long getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyStatuStr() {
            return companyStatuStr;
        }

        public int getCompanyStatus() {
            return companyStatus;
        }

        public Long getId() {
            return id;
        }

        public String getLastLoginIp() {
            return lastLoginIp;
        }

        public long getLastLoginTime() {
            return lastLoginTime;
        }

        public int getLoginTimes() {
            return loginTimes;
        }

        public int getLoginUserType() {
            return loginUserType;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhone() {
            return phone;
        }

        public long getRegisterTime() {
            return registerTime;
        }

        public int getSource() {
            return source;
        }

        public int getStatus() {
            return status;
        }

        public List<TypeUserDTOListBean> getTypeUserDTOList() {
            return typeUserDTOList;
        }

        public Long getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setAuditState(Integer auditState) {
            this.auditState = auditState;
        }

        public void setCompanyId(Long companyId) {
            this.companyId = companyId;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setCompanyStatuStr(String companyStatuStr) {
            this.companyStatuStr = companyStatuStr;
        }

        public void setCompanyStatus(int companyStatus) {
            this.companyStatus = companyStatus;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setLastLoginIp(String lastLoginIp) {
            this.lastLoginIp = lastLoginIp;
        }

        public void setLastLoginTime(long lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
        }

        public void setLoginTimes(int loginTimes) {
            this.loginTimes = loginTimes;
        }

        public void setLoginUserType(int loginUserType) {
            this.loginUserType = loginUserType;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRegisterTime(long registerTime) {
            this.registerTime = registerTime;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Replaces the list reference outright; later changes the caller makes to the passed list
         * show through getTypeUserDTOList.
         */
        public void setTypeUserDTOList(List<TypeUserDTOListBean> typeUserDTOList) {
            this.typeUserDTOList = typeUserDTOList;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * One entry of typeUserDTOList, with only primitive and String fields, so every number
         * reads 0 when unset.
         */
        public static class TypeUserDTOListBean {

            /**
             * Unlike DataBean.companyId, which is a Long, this is a primitive int. Comparing the
             * two means unboxing the Long, which throws NullPointerException when that Long is
             * null.
             */
            public int companyId;
            public String companyName;
            public int companyType;
            public int id;
            /**
             * updateTime is a primitive long, like the outer login and register times, so it reads
             * 0 when unset.
             */
            public long updateTime;
            public int userInfoId;

            public int getCompanyId() {
                return companyId;
            }

            public String getCompanyName() {
                return companyName;
            }

            public int getCompanyType() {
                return companyType;
            }

            public int getId() {
                return id;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public int getUserInfoId() {
                return userInfoId;
            }

            public void setCompanyId(int companyId) {
                this.companyId = companyId;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public void setCompanyType(int companyType) {
                this.companyType = companyType;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public void setUserInfoId(int userInfoId) {
                this.userInfoId = userInfoId;
            }
        }
    }
}
