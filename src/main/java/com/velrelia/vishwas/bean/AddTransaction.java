/*
 * Wraps the reply to adding a transaction: an outer object whose one field holds an error code and
 * a free-text result, both as Strings.
 */
package com.velrelia.vishwas.bean;

public class AddTransaction  {

    private AddTransactionBean AddTransaction;

    public AddTransactionBean getAddTransaction() {
        return AddTransaction;
    }

    public void setAddTransaction(AddTransactionBean AddTransaction) {
        this.AddTransaction = AddTransaction;
    }

    public static class AddTransactionBean  {

        /**
         * ErrorCode : 0
         * Result : Trans Point :200,previous point:0,utilipoint s:200
         */

        private String ErrorCode;
        /**
         * Result is a single free-text string; the sample packs several point figures into it
         * instead of separate fields.
         */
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
