/*
 * Parsed channel list. showapi_res_body.channelList holds channels that each pair an id with a
 * name, and NewsTabAdapter shows that name as a page title.
 */
package com.solratix.jin.model;

import java.util.List;

/**
 * Answer of route 109-34: the news channels.
 */
public class TabInfo {
    private ShowapiResBodyBean showapi_res_body;

    public ShowapiResBodyBean getShowapi_res_body() {
        return showapi_res_body;
    }

    public static class ShowapiResBodyBean {
        private List<ChannelListBean> channelList;

        public List<ChannelListBean> getChannelList() {
            return channelList;
        }

        public static class ChannelListBean {
            private String channelId;
            private String name;

            public String getChannelId() {
                return channelId;
            }

            /**
             * Unlike the other answer models, channels have setters, so a channel can also be
             * built or changed in code.
             */
            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
