package com.veldenia.app.entity;

/**
 * The newest Android version of the app: its number, what it changes and where to download it.
 */
public class VersionCheckEntity extends BaseBean<VersionCheckEntity.EntityBean> {

    public static class EntityBean {

        private String anVersion;
        private String anDepict;
        private String anUrl;

        public String getAnVersion() {
            return anVersion;
        }

        public String getAnDepict() {
            return anDepict;
        }

        public String getAnUrl() {
            return anUrl;
        }
    }
}
