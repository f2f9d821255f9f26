/*
 * Wraps a reply carrying an error code and a result message, both as Strings, inside the single
 * UpdateNotificationResponse field.
 */
package com.velrelia.vishwas.bean;

public class NotificationInterest {

    private UpdateNotificationResponseBean UpdateNotificationResponse;

    public UpdateNotificationResponseBean getUpdateNotificationResponse() {
        return UpdateNotificationResponse;
    }

    public void setUpdateNotificationResponse(UpdateNotificationResponseBean UpdateNotificationResponse) {
        this.UpdateNotificationResponse = UpdateNotificationResponse;
    }

    /**
     * The field and its accessors use the name UpdateNotificationResponse rather than the class
     * name NotificationInterest, so code that reads the reply must use that name.
     */
    public static class UpdateNotificationResponseBean {

        /**
         * ErrorCode : 0
         * Result : Notification Update Successfully
         */

        private String ErrorCode;
        private String Result;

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
    }
}
