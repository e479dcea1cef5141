/*
 * Parsed dynasty list. The nested classes follow the JSON path showapi_res_body.dynastyInfo, and
 * each entry pairs an id with the display name that DynastyAdapter puts in its cells. The fields
 * have getters only, so their values come from parsing.
 */
package com.solratix.jin.model;

import java.util.List;

/**
 * Answer of route 1620-3: the dynasties.
 */
public class DynastyInfo {
    private ShowapiResBodyBean showapi_res_body;

    public ShowapiResBodyBean getShowapi_res_body() {
        return showapi_res_body;
    }

    public static class ShowapiResBodyBean {
        private List<DynastyInfoBean> dynastyInfo;

        public List<DynastyInfoBean> getDynastyInfo() {
            return dynastyInfo;
        }

        public static class DynastyInfoBean {
            private String dynastyId;
            private String dynasty;

            public String getDynastyId() {
                return dynastyId;
            }

            public String getDynasty() {
                return dynasty;
            }
        }
    }
}
