/*
 * Wraps the reply to a password change: the outer object carries one bean holding an error code
 * and a message, both kept as Strings.
 */
package com.velrelia.vishwas.bean;

public class ChangePassword {

    private ChangePasswordBean ChangePassword;

    public ChangePasswordBean getChangePassword() {
        return ChangePassword;
    }

    public void setChangePassword(ChangePasswordBean ChangePassword) {
        this.ChangePassword = ChangePassword;
    }

    /**
     * Unlike the statement and ticket beans, neither class here implements Serializable, so
     * instances can't be put into a Bundle as Serializable extras.
     */
    public static class ChangePasswordBean {

        /**
         * ErrorCode : 0
         * Result : Password change Sucessfully......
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
