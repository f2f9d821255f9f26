/*
 * Plain data holders for an order listing: OrderHistory wraps one OrderHistoryBean, which carries
 * a Result string, an ErrorCode string and a list of ResponseBean rows. Each row holds one order
 * line's product, date, points, order and sub-order ids, shipping address and status. Every
 * accessor stores or returns the given reference unchanged, with no validation or copying, so
 * callers share the same list. Every field stays null until set, so each level must be checked for
 * null. All three classes implement Serializable, but serialization succeeds only while the list
 * held in Response is itself a serializable implementation.
 */
package com.velrelia.vishwas.bean;

import java.io.Serializable;
import java.util.List;

public class OrderHistory implements Serializable{

    /**
     * The field has the same name as the enclosing class and its setter parameter, so inside
     * setOrderHistory the parameter shadows the field and the this. prefix is what makes the
     * assignment reach the field.
     */
    private OrderHistoryBean OrderHistory;

    public OrderHistoryBean getOrderHistory() {
        return OrderHistory;
    }

    public void setOrderHistory(OrderHistoryBean OrderHistory) {
        this.OrderHistory = OrderHistory;
    }

    /**
     * Declared static so it can be built without an enclosing OrderHistory instance. Result and
     * ErrorCode are free text with no fixed values here, so any success check is left to the
     * caller.
     */
    static public class OrderHistoryBean implements Serializable{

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

        static public class ResponseBean implements Serializable{

            private String ProductName;
            private String OrderDate;
            /**
             * Points and dates are kept as text. A caller that sums or sorts them must parse each
             * value and handle null or malformed strings itself: "120" parses to 120, while an
             * empty string makes Integer.parseInt throw NumberFormatException.
             */
            private String TotalPoint;
            private String OrderNumber;
            /**
             * Nothing here enforces that OrderNumber or SuborderId is unique across the list, so
             * duplicate rows pass through unchanged.
             */
            private String SuborderId;
            private String ShippedAddress;
            private String Status;

            public String getOrderDate() {
                return OrderDate;
            }

            public void setOrderDate(String OrderDate) {
                this.OrderDate = OrderDate;
            }

            public String getProductName() {
                return ProductName;
            }

            public void setProductName(String ProductName) {
                this.ProductName = ProductName;
            }

            public String getTotalPoint() {
                return TotalPoint;
            }

            public void setTotalPoint(String TotalPoint) {
                this.TotalPoint = TotalPoint;
            }

            public String getOrderNumber() {
                return OrderNumber;
            }

            public void setOrderNumber(String OrderNumber) {
                this.OrderNumber = OrderNumber;
            }

            public String getSuborderId() {
                return SuborderId;
            }

            public void setSuborderId(String SuborderId) {
                this.SuborderId = SuborderId;
            }

            public String getShippedAddress() {
                return ShippedAddress;
            }

            public void setShippedAddress(String ShippedAddress) {
                this.ShippedAddress = ShippedAddress;
            }

            public String getStatus() {
                return Status;
            }

            public void setStatus(String Status) {
                this.Status = Status;
            }
        }
    }
}
