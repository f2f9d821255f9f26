/*
 * Same shape as the friend-referral holder: one ReferASiteBean with only Result and ErrorCode
 * strings. Both stay null until set, and a caller must null-check the wrapper before reading them.
 */
package com.velrelia.vishwas.bean;

public class ReferSite {

    private ReferASiteBean ReferASite;

    public ReferASiteBean getReferASite() {
        return ReferASite;
    }

    public void setReferASite(ReferASiteBean ReferASite) {
        this.ReferASite = ReferASite;
    }

    static public class ReferASiteBean {

        private String Result;
        private String ErrorCode;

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
