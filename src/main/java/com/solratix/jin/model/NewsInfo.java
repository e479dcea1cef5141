/*
 * Parsed news page as NewsListFragment reads it through JsonUtils:
 * showapi_res_body.pagebean.contentlist, where each item holds a title and a link. Gson leaves any
 * level null when its key is missing from the JSON.
 */
package com.solratix.jin.model;

import java.util.List;

/**
 * Answer of route 109-35: one page of a channel's news.
 */
public class NewsInfo {
    private ShowapiResBodyBean showapi_res_body;

    public ShowapiResBodyBean getShowapi_res_body() {
        return showapi_res_body;
    }

    public static class ShowapiResBodyBean {
        private PagebeanBean pagebean;

        public PagebeanBean getPagebean() {
            return pagebean;
        }

        public static class PagebeanBean {
            private List<ContentlistBean> contentlist;

            public List<ContentlistBean> getContentlist() {
                return contentlist;
            }

            public static class ContentlistBean {
                private String title;
                /**
                 * When a row is tapped, link becomes the url extra and title becomes the title
                 * extra.
                 */
                private String link;

                public String getTitle() {
                    return title;
                }

                public String getLink() {
                    return link;
                }
            }
        }
    }
}
