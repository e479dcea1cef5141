/*
 * Parsed poet page. showapi_res_body.poetInfo lists entries that each pair a poet id with a name,
 * and the nesting and field names follow the JSON keys. There are only getters, and a key missing
 * from the JSON leaves its field null.
 */
package com.solratix.jin.model;

import java.util.List;

/**
 * Answer of route 1620-4: one page of poets.
 */
public class PoetInfo {
    private ShowapiResBodyBean showapi_res_body;

    public ShowapiResBodyBean getShowapi_res_body() {
        return showapi_res_body;
    }

    public static class ShowapiResBodyBean {
        private List<PoetInfoBean> poetInfo;

        public List<PoetInfoBean> getPoetInfo() {
            return poetInfo;
        }

        public static class PoetInfoBean {
            private String poetId;
            private String poet;

            public String getPoetId() {
                return poetId;
            }

            public String getPoet() {
                return poet;
            }
        }
    }
}
