/*
 * Holds a list of site types: SiteTypes wraps one GetSiteTypeBean with Result and ErrorCode
 * strings and a list of ResponseBean entries, each pairing a SiteTypeId with a SiteTypeName.
 * Accessors only store and return references without copying, and every field is null until set,
 * so a caller checks the wrapper, then the list, before reading entries.
 */
package com.velrelia.vishwas.bean;

import java.util.List;

public class SiteTypes {

    private GetSiteTypeBean GetSiteType;

    public GetSiteTypeBean getGetSiteType() {
        return GetSiteType;
    }

    public void setGetSiteType(GetSiteTypeBean GetSiteType) {
        this.GetSiteType = GetSiteType;
    }

    static public class GetSiteTypeBean {

        private String Result;
        private String ErrorCode;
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

        static public class ResponseBean {

            /**
             * Both values are text, and nothing checks that ids are unique or that a name is
             * present; an empty list, a null list and duplicate ids all pass through unchanged.
             */
            private String SiteTypeId;
            private String SiteTypeName;

            public String getSiteTypeId() {
                return SiteTypeId;
            }

            public void setSiteTypeId(String SiteTypeId) {
                this.SiteTypeId = SiteTypeId;
            }

            public String getSiteTypeName() {
                return SiteTypeName;
            }

            public void setSiteTypeName(String SiteTypeName) {
                this.SiteTypeName = SiteTypeName;
            }
        }
    }
}
