/*
 * Holds a product list: Products wraps one GetProductMasterBean whose Result and ErrorCode strings
 * sit beside a list of ResponseBean entries, each pairing a ProductId with a ProductName.
 * Accessors only store and return references, and every field is null until set. Unlike the order
 * and profile classes, none of these types is Serializable.
 */
package com.velrelia.vishwas.bean;

import java.util.List;

public class Products {

    private GetProductMasterBean GetProductMaster;

    public GetProductMasterBean getGetProductMaster() {
        return GetProductMaster;
    }

    public void setGetProductMaster(GetProductMasterBean GetProductMaster) {
        this.GetProductMaster = GetProductMaster;
    }

    static public class GetProductMasterBean {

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
             * ProductId is a string, so ids compare by equals rather than numerically; "07" and
             * "7" count as different products.
             */
            private String ProductId;
            private String ProductName;
            public String getProductId() {
                return ProductId;
            }

            public void setProductId(String ProductId) {
                this.ProductId = ProductId;
            }

            public String getProductName() {
                return ProductName;
            }

            public void setProductName(String ProductName) {
                this.ProductName = ProductName;
            }
        }
    }
}
