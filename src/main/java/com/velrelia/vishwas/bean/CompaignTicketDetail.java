/*
 * Holds the ticket detail reply for one period. It carries an error code, result text, the
 * PremiumBags, RagularBags and TotalTicket counts, and a list of individual ticket rows. The outer
 * class keeps all of this in one field reached through getCompaignTicket, and TicketDetailAdapter
 * draws the rows. Everything is Serializable, and every value, counts included, is a String.
 */
package com.velrelia.vishwas.bean;

import java.io.Serializable;
import java.util.List;

public class CompaignTicketDetail implements Serializable {


    /**
     * The accessors reuse the getCompaignTicket name from CompaignTicket but return
     * CompaignTicketDetailBean, so the two wrappers differ only in type.
     */
    private CompaignTicketDetailBean GetTicketDetailsAPI;

    public CompaignTicketDetailBean getCompaignTicket() {
        return GetTicketDetailsAPI;
    }

    public void setCompaignTicket(CompaignTicketDetailBean GetTicketDetailsAPI) {
        this.GetTicketDetailsAPI = GetTicketDetailsAPI;
    }

    public static class CompaignTicketDetailBean implements Serializable {
        /**
         * ErrorCode : 0
         * Result : Ticket details
         * PremiumBags : 0
         * RagularBags : 0
         * TotalTicket : 0
         * Response : [{"BagType":"PremiumBag","TicketNumber":"43671765696","TicketEarningDate":"11/25/2017"}]
         */

        private String ErrorCode;
        private String Result;
        /**
         * These three counts are Strings, so parse them before any arithmetic. Expect null when a
         * key was absent, since nothing here sets a default.
         */
        private String PremiumBags;
        private String RagularBags;
        private String TotalTicket;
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

        public String getPremiumBags() {
            return PremiumBags;
        }

        public void setPremiumBags(String PremiumBags) {
            this.PremiumBags = PremiumBags;
        }

        public String getRagularBags() {
            return RagularBags;
        }

        public void setRagularBags(String RagularBags) {
            this.RagularBags = RagularBags;
        }

        public String getTotalTicket() {
            return TotalTicket;
        }

        public void setTotalTicket(String TotalTicket) {
            this.TotalTicket = TotalTicket;
        }

        public List<ResponseBean> getResponse() {
            return Response;
        }

        public void setResponse(List<ResponseBean> Response) {
            this.Response = Response;
        }

        /**
         * One earned ticket. TicketDetailAdapter shows TicketNumber, TicketEarningDate and BagType
         * and hides any that is empty.
         */
        public static class ResponseBean implements Serializable {
            /**
             * BagType : PremiumBag
             * TicketNumber : 43671765696
             * TicketEarningDate : 11/25/2017
             */

            private String BagType;
            /**
             * The ticket number is kept as text, which preserves long digit runs. An eleven-digit
             * value like the sample's is larger than int can hold.
             */
            private String TicketNumber;
            private String TicketEarningDate;

            public String getBagType() {
                return BagType;
            }

            public void setBagType(String BagType) {
                this.BagType = BagType;
            }

            public String getTicketNumber() {
                return TicketNumber;
            }

            public void setTicketNumber(String TicketNumber) {
                this.TicketNumber = TicketNumber;
            }

            public String getTicketEarningDate() {
                return TicketEarningDate;
            }

            public void setTicketEarningDate(String TicketEarningDate) {
                this.TicketEarningDate = TicketEarningDate;
            }
        }
    }
}
