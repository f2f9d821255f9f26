/*
 * Wraps a SaveQuizAPIBean that carries only a Result and an ErrorCode string, with no response
 * list, so a caller learns the outcome of a save from those two values alone.
 */
package com.velrelia.vishwas.bean;

public class QuizPost {

    private SaveQuizAPIBean SaveQuizAPI;

    public SaveQuizAPIBean getSaveQuizAPI() {
        return SaveQuizAPI;
    }

    public void setSaveQuizAPI(SaveQuizAPIBean SaveQuizAPI) {
        this.SaveQuizAPI = SaveQuizAPI;
    }

    static public class SaveQuizAPIBean {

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
