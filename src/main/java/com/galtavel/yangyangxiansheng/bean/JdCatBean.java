/*
 * Holds a list of JD categories, either parsed by Gson or built by hand; only name is exposed, so
 * grade, id and parentId are stored but never read through this class.
 */
package com.galtavel.yangyangxiansheng.bean;

import java.util.List;

/**
 * JD goods categories: {"data":[{"grade":..,"id":..,"name":..,"parentId":..}]}. The shop screen
 * builds its fixed categories with the constructor.
 */
public class JdCatBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int grade;
        private int id;
        private String name;
        private int parentId;

        /**
         * Takes the fields in the JSON order: grade, id, name, parentId.
         */
        public DataBean(int grade, int id, String name, int parentId) {
            this.grade = grade;
            this.id = id;
            this.name = name;
            this.parentId = parentId;
        }

        public String getName() {
            return name;
        }
    }
}
