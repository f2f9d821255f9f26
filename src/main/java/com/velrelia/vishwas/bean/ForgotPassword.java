/*
 * Wraps the reply to a forgot-password request: one bean with an error code and a result message,
 * both Strings.
 */
package com.velrelia.vishwas.bean;

public class ForgotPassword {

    private ForgotPasswordBean ForgotPassword;

    public ForgotPasswordBean getForgotPassword() {
        return ForgotPassword;
    }

    public void setForgotPassword(ForgotPasswordBean ForgotPassword) {
        this.ForgotPassword = ForgotPassword;
    }

    /**
     * ErrorCode is text, so checks against it are string comparisons. Both fields stay null if the
     * reply lacks them.
     */
    public static class ForgotPasswordBean {

        /**
         * ErrorCode : 12
         * Result : Invalid Login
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
