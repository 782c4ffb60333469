package com.galbeno.kancha.bean;

import java.util.List;

/**
 * The news list of the policies screen.
 */
public class StauceBean {
    private List<Item> list;//新闻列表

    public List<Item> getList() {
        return list;
    }

    public static class Item {
        private String id;//新闻id
        private String title;//标题

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
