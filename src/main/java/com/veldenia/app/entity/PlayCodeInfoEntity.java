package com.veldenia.app.entity;

/**
 * The play code of a lesson: what it is, where it plays, and for a live lesson its state and the
 * web player of its replay.
 */
public class PlayCodeInfoEntity extends PublicEntity.EntityBean {

    private EntityBean entity;
    /** Web player address of a live replay. */
    private String player;

    public EntityBean getEntity() {
        return entity;
    }

    public String getPlayer() {
        return player;
    }

    public static class EntityBean {

        private int id;
        private String catalogName;
        /** VIDEO, AUDIO, LIVE or ARTICLE. */
        private String materialTypeKey;
        private int studyNum;
        /** 1 live now, 2 not started, 3 ended. */
        private int livePlayState;
        /** 1 when the live lesson has a replay. */
        private int replay;
        /** Video code of the replay. */
        private String backCode;
        private MaterialBean material;

        public int getId() {
            return id;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public String getMaterialTypeKey() {
            return materialTypeKey;
        }

        public int getStudyNum() {
            return studyNum;
        }

        public int getLivePlayState() {
            return livePlayState;
        }

        public int getReplay() {
            return replay;
        }

        public String getBackCode() {
            return backCode;
        }

        public MaterialBean getMaterial() {
            return material;
        }

        public static class MaterialBean {

            private String playUrl;
            private String createTime;
            private String articleContext;
            /** Student code of the live room. */
            private String studentCode;

            public String getPlayUrl() {
                return playUrl;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getArticleContext() {
                return articleContext;
            }

            public String getStudentCode() {
                return studentCode;
            }
        }
    }
}
