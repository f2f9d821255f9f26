/*
 * Holds a login reply: an error code, result text and a list of user records. Each record gives
 * the user id, registered mobile number, profile image, member type, member name, Guid, tier name
 * and balance. The outer class keeps all of it in its one Login field. Every value is a String,
 * and none of the classes is Serializable.
 */
package com.velrelia.vishwas.bean;

import java.util.List;

public class Login {

    private LoginBean Login;

    public LoginBean getLogin() {
        return Login;
    }

    public void setLogin(LoginBean Login) {
        this.Login = Login;
    }

    public static class LoginBean {
        /**
         * ErrorCode : 0
         * Result : Success
         */

        private String ErrorCode;
        private String Result;
        /**
         * The sample above includes no Response key, so this list may stay null. Check it for null
         * before calling get(0) or iterating.
         */
        private List<ResponseBean> Response;

        public String getErrorCode() {
            return ErrorCode;
        }

        public void setErrorCode(String ErrorCode) {
            this.ErrorCode = ErrorCode;
        }

        public String getResult() {
            return Result;
        }

        public void setResult(String Result) {
            this.Result = Result;
        }

        public List<ResponseBean> getResponse() {
            return Response;
        }

        public void setResponse(List<ResponseBean> Response) {
            this.Response = Response;
        }

        /**
         * One user record. MemberType and Balance are numbers held as text and need parsing before
         * comparison or arithmetic. In the sample several fields are empty strings rather than
         * absent, and TextUtils.isEmpty treats those the same as null.
         */
        public static class ResponseBean {
            /**
             * UserId :
             * RegisteredMobileNo :
             * ProfileImage :
             * MemberType : 4
             * MemberName :
             * Guid :
             * TierName : Preferred
             * Balance :
             */

            private String UserId;
            private String RegisteredMobileNo;
            private String ProfileImage;
            private String MemberType;
            private String MemberName;
            /**
             * Guid is kept as an opaque string; nothing here checks its format.
             */
            private String Guid;
            private String TierName;
            private String Balance;

            public String getUserId() {
                return UserId;
            }

            public void setUserId(String UserId) {
                this.UserId = UserId;
            }

            public String getRegisteredMobileNo() {
                return RegisteredMobileNo;
            }

            public void setRegisteredMobileNo(String RegisteredMobileNo) {
                this.RegisteredMobileNo = RegisteredMobileNo;
            }

            public String getProfileImage() {
                return ProfileImage;
            }

            public void setProfileImage(String ProfileImage) {
                this.ProfileImage = ProfileImage;
            }

            public String getMemberType() {
                return MemberType;
            }

            public void setMemberType(String MemberType) {
                this.MemberType = MemberType;
            }

            public String getMemberName() {
                return MemberName;
            }

            public void setMemberName(String MemberName) {
                this.MemberName = MemberName;
            }

            public String getGuid() {
                return Guid;
            }

            public void setGuid(String Guid) {
                this.Guid = Guid;
            }

            public String getTierName() {
                return TierName;
            }

            public void setTierName(String TierName) {
                this.TierName = TierName;
            }

            public String getBalance() {
                return Balance;
            }

            public void setBalance(String Balance) {
                this.Balance = Balance;
            }
        }
    }
}
