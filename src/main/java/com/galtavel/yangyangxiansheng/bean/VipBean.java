/*
 * Builds the request object for the VIP product search. Callers set a RequestBean on the outer
 * wrapper and fill its pagination, query types, sort attributes, on-sale flag and product name
 * through setters, with no getters, so the object only travels outward as the serialised body.
 */
package com.galtavel.yangyangxiansheng.bean;

import java.util.List;

/**
 * Body of the VIP getPumaProducts request, written with Gson:
 * {"request":{"pagination":{"page":1,"size":10},"query_types":[1,2,3,4,5],
 * "sort_attres":[{"attr_code":2,"sort_rule":1}],"is_on_sale":0,"product_name":"..."}}.
 */
public class VipBean {

    /**
     * Gson leaves out null fields by default, so a wrapper with no request set serialises as an
     * empty object.
     */
    private RequestBean request;

    public void setRequest(RequestBean request) {
        this.request = request;
    }

    public static class RequestBean {

        private PaginationBean pagination;
        /**
         * The underscored names are the JSON keys Gson writes, so renaming a field changes the
         * request body.
         */
        private List<Integer> query_types;
        private List<SortAttresBean> sort_attres;
        /**
         * A primitive, so an unset flag is still sent as 0.
         */
        private int is_on_sale;
        private String product_name;

        public void setPagination(PaginationBean pagination) {
            this.pagination = pagination;
        }

        public void setQuery_types(List<Integer> query_types) {
            this.query_types = query_types;
        }

        public void setSort_attres(List<SortAttresBean> sort_attres) {
            this.sort_attres = sort_attres;
        }

        public void setIs_on_sale(int is_on_sale) {
            this.is_on_sale = is_on_sale;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public static class PaginationBean {

            private int page;
            private int size;

            public void setPage(int page) {
                this.page = page;
            }

            public void setSize(int size) {
                this.size = size;
            }
        }

        /**
         * Each entry pairs an attribute code with a sort direction; the list allows more than one
         * sort key.
         */
        public static class SortAttresBean {

            /** 2 price, 6 sales */
            private int attr_code;
            /** 0 descending, 1 ascending */
            private int sort_rule;

            public void setAttr_code(int attr_code) {
                this.attr_code = attr_code;
            }

            public void setSort_rule(int sort_rule) {
                this.sort_rule = sort_rule;
            }
        }
    }
}
