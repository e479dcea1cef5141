/*
 * Parsed poem page. showapi_res_body.poemInfo lists poems, and each poem carries its title,
 * dynasty, poet and a contentlist of passages. The nesting and field names follow the JSON keys,
 * and a key missing from the answer leaves its field null.
 */
package com.solratix.jin.model;

import java.util.List;

/**
 * Answer of route 1620-5: one page of a poet's poems, each with its lines.
 */
public class PoetryDetalsInfo {
    private ShowapiResBodyBean showapi_res_body;

    public ShowapiResBodyBean getShowapi_res_body() {
        return showapi_res_body;
    }

    public static class ShowapiResBodyBean {
        private List<PoemInfoBean> poemInfo;

        public List<PoemInfoBean> getPoemInfo() {
            return poemInfo;
        }

        public static class PoemInfoBean {
            private String title;
            private String dynasty;
            private String poet;
            /**
             * Passages keep the order of the JSON array.
             */
            private List<ContentlistBean> contentlist;

            public String getTitle() {
                return title;
            }

            public String getDynasty() {
                return dynasty;
            }

            public String getPoet() {
                return poet;
            }

            public List<ContentlistBean> getContentlist() {
                return contentlist;
            }

            /**
             * Three parallel texts for one passage: the original wording, its translation and its
             * annotation. Any of them may be null when the answer leaves it out.
             */
            public static class ContentlistBean {
                private String original;
                private String translation;
                private String annotation;

                public String getOriginal() {
                    return original;
                }

                public String getTranslation() {
                    return translation;
                }

                public String getAnnotation() {
                    return annotation;
                }
            }
        }
    }
}
