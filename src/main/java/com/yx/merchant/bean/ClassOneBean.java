package com.yx.merchant.bean;

import java.util.List;

/**
 * The platform's category tree: level one, its level-two subordList and their level-three
 * subordList (null where a level-two entry has no children).
 */
public class ClassOneBean {

    public int id;
    public String name;
    public List<SubordListBeanX> subordList;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SubordListBeanX> getSubordList() {
        return subordList;
    }

    /**
     * The option picker shows each item by its text.
     */
    @Override
    public String toString() {
        return name;
    }

    public static class SubordListBeanX {

        public int id;
        public String name;
        public List<SubordListBean> subordList;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<SubordListBean> getSubordList() {
            return subordList;
        }

        public static class SubordListBean {

            public int id;
            public String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
