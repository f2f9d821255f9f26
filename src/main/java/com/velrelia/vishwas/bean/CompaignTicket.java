/*
 * Holds the monthly ticket summary reply that TicketAdapter displays. The outer object's single
 * field carries an error code, result text and a list of per-month rows. Each row gives a year, a
 * month name, a combined month-year label and a ticket count. All classes are Serializable, and
 * every value is a String.
 */
package com.velrelia.vishwas.bean;

import java.io.Serializable;
import java.util.List;

public class CompaignTicket implements Serializable{


    /**
     * The field name follows the reply's wrapper key, while its accessors are named
     * getCompaignTicket and setCompaignTicket, so the field and the property differ in name.
     */
    private CompaignTicketBean GetTicketSummaryAPI;

    public CompaignTicketBean getCompaignTicket() {
        return GetTicketSummaryAPI;
    }

    public void setCompaignTicket(CompaignTicketBean GetTicketSummaryAPI) {
        this.GetTicketSummaryAPI = GetTicketSummaryAPI;
    }

    public static class CompaignTicketBean implements Serializable {
        /**
         * ErrorCode : 0
         * Result : Ticket details
         * Response : [{"Year":"2017","Month":"November","TicketCount":"1","MonthYear":"November 2017"}]
         */

        private String ErrorCode;
        private String Result;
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
         * TicketAdapter uses MonthYear as the row label and TicketCount, through getEarnedTicket,
         * as the tappable count. It passes Month and Year as Intent extras.
         */
        public static class ResponseBean implements Serializable {
            /**
             * Year : 2017
             * Month : November
             * TicketCount : 1
             * MonthYear : November 2017
             */

            private String Year;
            private String Month;
            private String TicketCount;
            private String MonthYear;

            public String getYear() {
                return Year;
            }

            public void setYear(String Year) {
                this.Year = Year;
            }

            public String getMonthYear() {
                return MonthYear;
            }

            public void setMonthYear(String MonthYear) {
                this.MonthYear = MonthYear;
            }

            public String getMonth() {
                return Month;
            }

            public void setMonth(String Month) {
                this.Month = Month;
            }

            /**
             * Returns TicketCount; the accessor is named for earned tickets, not for the field it
             * reads.
             */
            public String getEarnedTicket() {
                return TicketCount;
            }

            public void setEarnedTicket(String TicketCount) {
                this.TicketCount = TicketCount;
            }
        }
    }
}
