/*
 * Holds quiz content in three levels: Quiz wraps one GetQuestionAndAnswerBean, whose list of
 * ResponseBean questions each carries its own list of ResponseAnswerBean choices. A caller walks
 * getQuizMaster, then getResponse, then getAnswerResponse on each question. Nothing is
 * initialised, so each step must be checked for null. Lists are handed back as the same references
 * that were set, so changes made through a getter are seen by every holder of that list.
 */
package com.velrelia.vishwas.bean;

import java.util.List;

public class Quiz{

    /**
     * The field name GetQuestionAndAnswerAPI differs from its accessors getQuizMaster and
     * setQuizMaster. Code that maps by field name sees GetQuestionAndAnswerAPI, while code that
     * maps by bean property sees quizMaster, so renaming either side changes what such code
     * matches.
     */
    private GetQuestionAndAnswerBean GetQuestionAndAnswerAPI;

    public GetQuestionAndAnswerBean getQuizMaster() {
        return GetQuestionAndAnswerAPI;
    }

    public void setQuizMaster(GetQuestionAndAnswerBean quizMaster) {
        this.GetQuestionAndAnswerAPI = quizMaster;
    }

    static public class GetQuestionAndAnswerBean{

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

            private String QuestionId;
            private String Question;
            private String AdditionalPointText;
            private String Doyouknow;
            /**
             * Iscorrect and Doyouknow are strings, not booleans, so a caller compares their text;
             * no conversion or allowed set of values is defined here.
             */
            private String Iscorrect;
            /**
             * The only lowercase field in this class, and its accessors use a different property
             * name, answerResponse, so field-based and property-based mapping see different keys.
             */
            private List<ResponseAnswerBean> answerList;

            public String getIscorrect() {
                return Iscorrect;
            }

            public void setIscorrect(String iscorrect) {
                Iscorrect = iscorrect;
            }

            public String getQuestionId() {
                return QuestionId;
            }

            public void setQuestionId(String QuestionId) {
                this.QuestionId = QuestionId;
            }

            public String getQuestion() {
                return Question;
            }

            public void setQuestion(String Question) {
                this.Question = Question;
            }

            public void setDoyouknow(String doyouknow) {
                Doyouknow = doyouknow;
            }

            public String getDoyouknow() {
                return Doyouknow;
            }

            public void setAdditionalPointText(String additionalPointText) {
                AdditionalPointText = additionalPointText;
            }

            public String getAdditionalPointText() {
                return AdditionalPointText;
            }

            public List<ResponseAnswerBean> getAnswerResponse() {
                return answerList;
            }

            public void setAnswerResponse(List<ResponseAnswerBean> answerList) {
                this.answerList = answerList;
            }

            static public class ResponseAnswerBean {

                /**
                 * Each choice holds only its id and text. No per-choice correctness flag exists;
                 * the only such value is the question-level Iscorrect string.
                 */
                private String AnswerId;
                private String Answers;

                public String getAnswerId() {
                    return AnswerId;
                }

                public void setAnswerId(String AnswerId) {
                    this.AnswerId = AnswerId;
                }

                public String getAnswers() {
                    return Answers;
                }

                public void setAnswers(String Answers) {
                    this.Answers = Answers;
                }
            }
        }
    }
}
