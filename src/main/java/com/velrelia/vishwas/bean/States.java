/*
 * Holds a list of states: States wraps one GetStateMasterBean with Result and ErrorCode strings
 * and a list of ResponseBean entries, each pairing a StateId with a StateName. As in the other
 * holders, accessors only store and return references, and every field is null until set, so the
 * wrapper and the list both need null checks.
 */
package com.velrelia.vishwas.bean;

import java.util.List;

public class States {

    private GetStateMasterBean GetStateMaster;

    public GetStateMasterBean getGetStateMaster() {
        return GetStateMaster;
    }

    public void setGetStateMaster(GetStateMasterBean GetStateMaster) {
        this.GetStateMaster = GetStateMaster;
    }

    static public class GetStateMasterBean {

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
             * StateId is text, so matching it against the StateId kept on a profile record must
             * use string equality; "5" and "05" would not match.
             */
            private String StateId;
            private String StateName;

            public String getStateId() {
                return StateId;
            }

            public void setStateId(String StateId) {
                this.StateId = StateId;
            }

            public String getStateName() {
                return StateName;
            }

            public void setStateName(String StateName) {
                this.StateName = StateName;
            }
        }
    }
}
