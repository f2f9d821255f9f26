/*
 * Holds a notification list reply. The single GetNotification field carries an error code, result
 * text and a list of notification rows. Each row has a notification id, a user id, the member's
 * recorded response and the content text. All values are Strings, and no class here is
 * Serializable.
 */
package com.velrelia.vishwas.bean;

import java.util.List;

public class Notifications {

    private GetNotificationBean GetNotification;

    public GetNotificationBean getGetNotification() {
        return GetNotification;
    }

    public void setGetNotification(GetNotificationBean GetNotification) {
        this.GetNotification = GetNotification;
    }

    public static class GetNotificationBean {

        /**
         * ErrorCode : 0
         * Result : List of Data
         * Response : []
         */

        private String ErrorCode;
        private String Result;
        /**
         * The sample reply carries an empty array here, so code reading it must handle a list with
         * no rows. It must also handle a null list when the field was never set.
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
         * One notification. NotificationId and UserId are Strings and are compared as text.
         * MemberResponse holds whatever response text the reply gives, with no fixed set of values
         * enforced here.
         */
        public static class ResponseBean {

            /**
             * NotificationId : 111
             * UserId : 1
             * MemberResponse : Intrest
             * NotificationContent : Vishwas Car Service Discount
             */

            private String NotificationId;
            private String UserId;
            private String MemberResponse;
            /**
             * NotificationContent is stored as received; nothing here trims or limits it.
             */
            private String NotificationContent;

            public String getNotificationId() {
                return NotificationId;
            }

            public void setNotificationId(String NotificationId) {
                this.NotificationId = NotificationId;
            }

            public String getUserId() {
                return UserId;
            }

            public void setUserId(String UserId) {
                this.UserId = UserId;
            }

            public String getMemberResponse() {
                return MemberResponse;
            }

            public void setMemberResponse(String MemberResponse) {
                this.MemberResponse = MemberResponse;
            }

            public String getNotificationContent() {
                return NotificationContent;
            }

            public void setNotificationContent(String NotificationContent) {
                this.NotificationContent = NotificationContent;
            }
        }
    }
}
