/*
 * Wraps one VideoUploadBean with Result and ErrorCode strings. The field is named
 * ProfileVideoUpload while its accessors use videoUpload, so field-based and property-based
 * mapping see different keys.
 */
package com.velrelia.vishwas.bean;

public class VideoUpload {

    private VideoUploadBean ProfileVideoUpload;

    public VideoUploadBean getVideoUpload() {
        return ProfileVideoUpload;
    }

    public void setVideoUpload(VideoUploadBean VideoUpload) {
        this.ProfileVideoUpload = VideoUpload;
    }

    static public class VideoUploadBean {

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
