/*
 * Holds a parsed account statement reply: a wrapper whose single field carries the error code,
 * result text, total points and a list of transaction rows. Every class here implements
 * Serializable, so a whole statement can be written as one object graph, for example into an
 * Intent extra. All values, numeric ones included, are kept as Strings, so callers must parse
 * them.
 */
package com.velrelia.vishwas.bean;

import java.io.Serializable;
import java.util.List;

public class AccountStatement implements Serializable{


    /**
     * The field shares its class's name; in expressions that name resolves to this field, not to
     * the type.
     */
    private AccountStatementBean AccountStatement;

    public AccountStatementBean getAccountStatement() {
        return AccountStatement;
    }

    public void setAccountStatement(AccountStatementBean AccountStatement) {
        this.AccountStatement = AccountStatement;
    }

    /**
     * Must stay Serializable along with ResponseBean. Serializing the outer object also serializes
     * these fields, and a member that isn't serializable throws NotSerializableException.
     */
    public static class AccountStatementBean implements Serializable{
        /**
         * ErrorCode : 0
         * Result : Successfully
         * TotalPoints : 0
         * Response : [{"NoofMT":"0","TransactionDate":"2010-04-27 00:00:00.000","Balance":"1418917","TransactionId":"174635","CampaignProductName":"Warranty Redeem","PointEarn":"","PointSpent":"1"},{"NoofMT":"0","TransactionDate":"2010-04-27 00:00:00.000","Balance":"1418917","TransactionId":"174635","CampaignProductName":"Warranty Redeem","PointEarn":"","PointSpent":"1"}]
         */

        private String ErrorCode;
        private String Result;
        /**
         * Kept as text, so numeric comparisons must parse it first. A key absent from the data
         * leaves it null.
         */
        private String TotalPoints;
        /**
         * The List implementation stored here must itself be serializable, as ArrayList is, for
         * the enclosing object to serialize.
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

        public String getTotalPoints() {
            return TotalPoints;
        }

        public void setTotalPoints(String TotalPoints) {
            this.TotalPoints = TotalPoints;
        }

        public List<ResponseBean> getResponse() {
            return Response;
        }

        public void setResponse(List<ResponseBean> Response) {
            this.Response = Response;
        }

        /**
         * One transaction row. The sample above also has a Balance key, which no field in this
         * class holds, so that value is not kept on the row.
         */
        public static class ResponseBean implements Serializable {
            /**
             * NoofMT : 0
             * TransactionDate : 2010-04-27 00:00:00.000
             * Balance : 1418917
             * TransactionId : 174635
             * CampaignProductName : Warranty Redeem
             * PointEarn :
             * PointSpent : 1
             */

            private String NoofMT;
            private String TransactionDate;
            private String TransactionId;
            private String CampaignProductName;
            /**
             * PointEarn and PointSpent are separate strings, and in the sample one of them is
             * empty. Code that sums them must handle an empty value first, because
             * Integer.parseInt throws on it.
             */
            private String PointEarn;
            private String PointSpent;

            public String getNoofMT() {
                return NoofMT;
            }

            public void setNoofMT(String NoofMT) {
                this.NoofMT = NoofMT;
            }

            public String getTransactionDate() {
                return TransactionDate;
            }

            public void setTransactionDate(String TransactionDate) {
                this.TransactionDate = TransactionDate;
            }

            public String getTransactionId() {
                return TransactionId;
            }

            public void setTransactionId(String TransactionId) {
                this.TransactionId = TransactionId;
            }

            public String getCampaignProductName() {
                return CampaignProductName;
            }

            public void setCampaignProductName(String CampaignProductName) {
                this.CampaignProductName = CampaignProductName;
            }

            public String getPointEarn() {
                return PointEarn;
            }

            public void setPointEarn(String PointEarn) {
                this.PointEarn = PointEarn;
            }

            public String getPointSpent() {
                return PointSpent;
            }

            public void setPointSpent(String PointSpent) {
                this.PointSpent = PointSpent;
            }
        }
    }
}
