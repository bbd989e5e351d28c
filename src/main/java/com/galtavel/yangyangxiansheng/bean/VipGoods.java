/*
 * Holds a paged product-list reply as private fields behind getters and setters: a return code and
 * a result, which pairs a pagination block with a list of marketing products. Each product splits
 * into five parts: commission and share links, prices, sale data, vendor product details and stock
 * state. No member computes or checks anything. Every getter returns the field itself and every
 * setter stores its argument as given, so lists and nested objects are shared with callers rather
 * than copied. Unset fields stay null, zero or false.
 */
package com.galtavel.yangyangxiansheng.bean;

import java.util.List;

public class VipGoods {

    private ResultBean result;
    /**
     * returnCode is text, so a caller compares it as a string; it is null until set.
     */
    private String returnCode;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    /**
     * Returns null until a result is set, so callers must check it before reading pagination or
     * products.
     */
    public ResultBean getResult() {
        return result;
    }

    /**
     * Stores the given result object as is; passing null clears it.
     */
    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Pairs paging data with the page's products; either may be null when unset.
     */
    public static class ResultBean {

        private PaginationBean pagination;
        /**
         * The list is held by reference, so a caller adding to it after setMarketing_products
         * changes this bean's list too.
         */
        private List<MarketingProductsBean> marketing_products;

        public PaginationBean getPagination() {
            return pagination;
        }

        public void setPagination(PaginationBean pagination) {
            this.pagination = pagination;
        }

        /**
         * Returns the stored list, which may be null or empty; an empty page and an unset list are
         * different cases for callers.
         */
        public List<MarketingProductsBean> getMarketing_products() {
            return marketing_products;
        }

        public void setMarketing_products(List<MarketingProductsBean> marketing_products) {
            this.marketing_products = marketing_products;
        }

        /**
         * page, size and total are int and start at 0.
         */
        public static class PaginationBean {

            private int page;
            /**
             * size starts at 0, so dividing total by size before it is set throws
             * ArithmeticException in int arithmetic.
             */
            private int size;
            private int total;

            public int getPage() {
                return page;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public int getSize() {
                return size;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public int getTotal() {
                // Returns 0 when unset, the same value as a real empty result, so 0 alone doesn't
                // show whether pagination arrived.
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }
        }

        /**
         * Groups one product's five parts; each part getter returns null when that part was not
         * set.
         */
        public static class MarketingProductsBean {

            private CpsBean cps;
            private PriceBean price;
            private MerchandiseBean merchandise;
            private VendorProductBean vendor_product;
            private StockBean stock;

            public StockBean getStock() {
                return stock;
            }

            public void setStock(StockBean stock) {
                this.stock = stock;
            }

            /**
             * Returns null when no commission block is set, so reads of share text and links need
             * a null check first.
             */
            public CpsBean getCps() {
                return cps;
            }

            public void setCps(CpsBean cps) {
                this.cps = cps;
            }

            public PriceBean getPrice() {
                return price;
            }

            public void setPrice(PriceBean price) {
                this.price = price;
            }

            public MerchandiseBean getMerchandise() {
                return merchandise;
            }

            public void setMerchandise(MerchandiseBean merchandise) {
                this.merchandise = merchandise;
            }

            public VendorProductBean getVendor_product() {
                return vendor_product;
            }

            public void setVendor_product(VendorProductBean vendor_product) {
                this.vendor_product = vendor_product;
            }

            /**
             * Holds a product's cps_url link, share title, description and image, a
             * wx_small_program_url link, commission amounts for regular and new customers, a sign
             * value and an exist_user flag.
             */
            public static class CpsBean {

                private String cps_url;
                private String share_title;
                private String share_desc;
                private String share_image_url;
                private String wx_small_program_url;
                /**
                 * Both commission values are text; Double.parseDouble on one throws
                 * NumberFormatException when it is blank or not a number, and NullPointerException
                 * when it is unset.
                 */
                private String commission_value;
                private String commission_value_newcust;
                private String sign;
                /**
                 * exist_user defaults to false, so an unset flag reads as false.
                 */
                private boolean exist_user;

                public String getCps_url() {
                    return cps_url;
                }

                public void setCps_url(String cps_url) {
                    this.cps_url = cps_url;
                }

                public String getShare_title() {
                    return share_title;
                }

                public void setShare_title(String share_title) {
                    this.share_title = share_title;
                }

                public String getShare_desc() {
                    return share_desc;
                }

                public void setShare_desc(String share_desc) {
                    this.share_desc = share_desc;
                }

                public String getShare_image_url() {
                    return share_image_url;
                }

                public void setShare_image_url(String share_image_url) {
                    this.share_image_url = share_image_url;
                }

                public String getWx_small_program_url() {
                    return wx_small_program_url;
                }

                public void setWx_small_program_url(String wx_small_program_url) {
                    this.wx_small_program_url = wx_small_program_url;
                }

                public String getCommission_value() {
                    return commission_value;
                }

                public void setCommission_value(String commission_value) {
                    this.commission_value = commission_value;
                }

                public String getCommission_value_newcust() {
                    return commission_value_newcust;
                }

                public void setCommission_value_newcust(String commission_value_newcust) {
                    this.commission_value_newcust = commission_value_newcust;
                }

                public String getSign() {
                    return sign;
                }

                public void setSign(String sign) {
                    this.sign = sign;
                }

                /**
                 * isExist_user follows the JavaBeans is-prefix rule for booleans, which
                 * introspection maps to a property named exist_user.
                 */
                public boolean isExist_user() {
                    return exist_user;
                }

                public void setExist_user(boolean exist_user) {
                    this.exist_user = exist_user;
                }
            }

            /**
             * Holds two prices and a discount as text, plus an effective time window as two ints.
             */
            public static class PriceBean {

                private String vip_price;
                private String market_price;
                private String discount;
                /**
                 * The window bounds are int, so no value above 2147483647 fits; their unit is not
                 * fixed here.
                 */
                private int effective_start_time;
                private int effective_end_time;

                /**
                 * vip_price and market_price are text, and comparing them as strings orders them
                 * by characters, so "9" sorts after "10".
                 */
                public String getVip_price() {
                    return vip_price;
                }

                public void setVip_price(String vip_price) {
                    this.vip_price = vip_price;
                }

                public String getMarket_price() {
                    return market_price;
                }

                public void setMarket_price(String market_price) {
                    this.market_price = market_price;
                }

                public String getDiscount() {
                    return discount;
                }

                public void setDiscount(String discount) {
                    this.discount = discount;
                }

                /**
                 * Returns 0 while unset, so an unset window reads as starting and ending at 0.
                 */
                public int getEffective_start_time() {
                    return effective_start_time;
                }

                public void setEffective_start_time(int effective_start_time) {
                    this.effective_start_time = effective_start_time;
                }

                public int getEffective_end_time() {
                    return effective_end_time;
                }

                public void setEffective_end_time(int effective_end_time) {
                    this.effective_end_time = effective_end_time;
                }
            }

            /**
             * Holds sale data for one product: an int number, a sell time window, a sales count,
             * an on-sale marker and the list of sites it sells on.
             */
            public static class MerchandiseBean {

                /**
                 * merchandise_no is int, so numbers above 2147483647 can't be held here.
                 */
                private int merchandise_no;
                /**
                 * The sell window bounds are int like the price window's, and start at 0.
                 */
                private int start_sell_time;
                private int end_sell_time;
                private int sales_no;
                /**
                 * is_on_sale is an int, not a boolean, so callers test it by value; which values
                 * mean on sale is not fixed here.
                 */
                private int is_on_sale;
                /**
                 * sales_sites is shared by reference and null until set.
                 */
                private List<String> sales_sites;

                public int getMerchandise_no() {
                    return merchandise_no;
                }

                public void setMerchandise_no(int merchandise_no) {
                    this.merchandise_no = merchandise_no;
                }

                public int getStart_sell_time() {
                    return start_sell_time;
                }

                public void setStart_sell_time(int start_sell_time) {
                    this.start_sell_time = start_sell_time;
                }

                public int getEnd_sell_time() {
                    return end_sell_time;
                }

                public void setEnd_sell_time(int end_sell_time) {
                    this.end_sell_time = end_sell_time;
                }

                public int getSales_no() {
                    return sales_no;
                }

                public void setSales_no(int sales_no) {
                    this.sales_no = sales_no;
                }

                public int getIs_on_sale() {
                    return is_on_sale;
                }

                public void setIs_on_sale(int is_on_sale) {
                    this.is_on_sale = is_on_sale;
                }

                /**
                 * Returns the stored list itself, so changes a caller makes show up through this
                 * bean.
                 */
                public List<String> getSales_sites() {
                    return sales_sites;
                }

                public void setSales_sites(List<String> sales_sites) {
                    this.sales_sites = sales_sites;
                }
            }

            /**
             * Holds one product's title, image, int type, brand id, three brand name fields,
             * third-level category id and name, and two image groups.
             */
            public static class VendorProductBean {

                private String title;
                private String image_url;
                /**
                 * product_type is an int that defaults to 0 when unset.
                 */
                private int product_type;
                private String brand_id;
                private String brand_name;
                /**
                 * The three brand name fields are independent; any one of them may be null while
                 * the others are set.
                 */
                private String brand_cn_name;
                private String brand_en_name;
                private int third_level_category_id;
                private String third_level_category_name;
                /**
                 * square_images and rectangle_images start null and stay so unless their setters
                 * run.
                 */
                private SquareImagesBean square_images;
                private RectangleImagesBean rectangle_images;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getImage_url() {
                    return image_url;
                }

                public void setImage_url(String image_url) {
                    this.image_url = image_url;
                }

                public int getProduct_type() {
                    return product_type;
                }

                public void setProduct_type(int product_type) {
                    this.product_type = product_type;
                }

                public String getBrand_id() {
                    return brand_id;
                }

                public void setBrand_id(String brand_id) {
                    this.brand_id = brand_id;
                }

                public String getBrand_name() {
                    return brand_name;
                }

                public void setBrand_name(String brand_name) {
                    this.brand_name = brand_name;
                }

                public String getBrand_cn_name() {
                    return brand_cn_name;
                }

                public void setBrand_cn_name(String brand_cn_name) {
                    this.brand_cn_name = brand_cn_name;
                }

                public String getBrand_en_name() {
                    return brand_en_name;
                }

                public void setBrand_en_name(String brand_en_name) {
                    this.brand_en_name = brand_en_name;
                }

                public int getThird_level_category_id() {
                    return third_level_category_id;
                }

                public void setThird_level_category_id(int third_level_category_id) {
                    this.third_level_category_id = third_level_category_id;
                }

                public String getThird_level_category_name() {
                    return third_level_category_name;
                }

                public void setThird_level_category_name(String third_level_category_name) {
                    this.third_level_category_name = third_level_category_name;
                }

                public SquareImagesBean getSquare_images() {
                    return square_images;
                }

                public void setSquare_images(SquareImagesBean square_images) {
                    this.square_images = square_images;
                }

                public RectangleImagesBean getRectangle_images() {
                    return rectangle_images;
                }

                public void setRectangle_images(RectangleImagesBean rectangle_images) {
                    this.rectangle_images = rectangle_images;
                }

                public static class SquareImagesBean {
                }

                public static class RectangleImagesBean {
                }
            }

            /**
             * Holds a product's stock state as an int status with a text description.
             */
            public static class StockBean {

                /**
                 * status defaults to 0, so an unset stock block reads the same as one whose status
                 * is 0.
                 */
                private int status;
                private String desc;

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }
            }
        }
    }
}
