/*
 * Holds a single ReferAFriendBean, reached through getReferAFriend, which carries just a Result
 * and an ErrorCode string. Both stay null until set and are returned unchanged, and no list of
 * records is attached.
 */
package com.velrelia.vishwas.bean;

public class ReferFriend {

    private ReferAFriendBean ReferAFriend;

    public ReferAFriendBean getReferAFriend() {
        return ReferAFriend;
    }

    public void setReferAFriend(ReferAFriendBean ReferAFriend) {
        this.ReferAFriend = ReferAFriend;
    }

    static public class ReferAFriendBean {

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
