/*
 * Holds a district lookup reply: an error code, result text and a list of district id and name
 * pairs, all inside the single GetDistrictMaster field. None of these classes implements
 * Serializable, and all values are Strings.
 */
package com.velrelia.vishwas.bean;

import java.util.List;

public class Districts {


    private GetDistrictMasterBean GetDistrictMaster;

    public GetDistrictMasterBean getGetDistrictMaster() {
        return GetDistrictMaster;
    }

    public void setGetDistrictMaster(GetDistrictMasterBean GetDistrictMaster) {
        this.GetDistrictMaster = GetDistrictMaster;
    }

    public static class GetDistrictMasterBean {
        /**
         * ErrorCode : 0
         * Result : Records Found
         * Response : [{"DistrictId":"204","DistrictName":"Ahmed Nagar"}]
         */

        private String ErrorCode;
        private String Result;

        /**
         * Stays null until it is set, so code that iterates it has to check for null first.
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
         * Pairs a district id with its display name. Both are Strings, so an id taken from here is
         * compared as text.
         */
        public static class ResponseBean {
            /**
             * DistrictId : 204
             * DistrictName : Ahmed Nagar
             */

            private String DistrictId;
            private String DistrictName;

            public String getDistrictId() {
                return DistrictId;
            }

            public void setDistrictId(String DistrictId) {
                this.DistrictId = DistrictId;
            }

            public String getDistrictName() {
                return DistrictName;
            }

            public void setDistrictName(String DistrictName) {
                this.DistrictName = DistrictName;
            }
        }
    }
}
