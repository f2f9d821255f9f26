/*
 * Holds the reply to a profile update: UpdateInfluencer wraps one UpdateInfluencerProfileBean
 * carrying only Result and ErrorCode strings. Both classes implement Serializable, and since they
 * hold only strings, a populated instance serializes without further requirements. Fields are null
 * until set.
 */
package com.velrelia.vishwas.bean;

import java.io.Serializable;

public class UpdateInfluencer implements Serializable{

    private UpdateInfluencerProfileBean UpdateInfluencerProfile;

    public UpdateInfluencerProfileBean getUpdateInfluencerProfile() {
        return UpdateInfluencerProfile;
    }

    public void setUpdateInfluencerProfile(UpdateInfluencerProfileBean UpdateInfluencerProfile) {
        this.UpdateInfluencerProfile = UpdateInfluencerProfile;
    }

    /**
     * Static so it can be created on its own; it has no response list, so the outcome is read from
     * Result and ErrorCode alone.
     */
    static public class UpdateInfluencerProfileBean implements Serializable{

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
