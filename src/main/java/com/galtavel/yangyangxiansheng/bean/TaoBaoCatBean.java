/*
 * Holds an item-category reply as private fields behind getters and setters: a response wraps a
 * request id and a category holder, which wraps a list of categories. Each category keeps its own
 * id, its parent's id, a name and a parent flag, so callers can link each category to its parent
 * by matching parent_cid against cid.
 */
package com.galtavel.yangyangxiansheng.bean;

import java.util.List;

public class TaoBaoCatBean {

    private ItemcatsGetResponseBean itemcats_get_response;

    public ItemcatsGetResponseBean getItemcats_get_response() {
        return itemcats_get_response;
    }

    public void setItemcats_get_response(ItemcatsGetResponseBean itemcats_get_response) {
        this.itemcats_get_response = itemcats_get_response;
    }

    public static class ItemcatsGetResponseBean {

        private ItemCatsBean item_cats;
        private String request_id;

        public ItemCatsBean getItem_cats() {
            return item_cats;
        }

        public void setItem_cats(ItemCatsBean item_cats) {
            this.item_cats = item_cats;
        }

        public String getRequest_id() {
            return request_id;
        }

        public void setRequest_id(String request_id) {
            this.request_id = request_id;
        }

        public static class ItemCatsBean {
            private List<ItemCatBean> item_cat;

            /**
             * Returns the stored list itself rather than a copy, so edits by a caller change this
             * bean.
             */
            public List<ItemCatBean> getItem_cat() {
                return item_cat;
            }

            public void setItem_cat(List<ItemCatBean> item_cat) {
                this.item_cat = item_cat;
            }

            public static class ItemCatBean {

                /**
                 * cid and parent_cid are int, so ids above 2147483647 can't be held.
                 */
                private int cid;
                private boolean is_parent;
                private String name;
                private int parent_cid;

                /**
                 * Declaring this constructor removes Java's implicit no-argument one, so every
                 * ItemCatBean must be built with all four values.
                 */
                public ItemCatBean(int cid, boolean is_parent, String name, int parent_cid) {
                    this.cid = cid;
                    this.is_parent = is_parent;
                    this.name = name;
                    this.parent_cid = parent_cid;
                }

                public int getCid() {
                    return cid;
                }

                public void setCid(int cid) {
                    this.cid = cid;
                }

                /**
                 * Named isIs_parent because the field is is_parent; JavaBeans introspection reads
                 * it as a boolean property called is_parent.
                 */
                public boolean isIs_parent() {
                    return is_parent;
                }

                public void setIs_parent(boolean is_parent) {
                    this.is_parent = is_parent;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getParent_cid() {
                    return parent_cid;
                }

                public void setParent_cid(int parent_cid) {
                    this.parent_cid = parent_cid;
                }
            }
        }
    }
}
