package com.veldenia.app.entity;

/**
 * May a lesson be played, and the sign that asks for its play code. As the entity of
 * PublicEntity it carries the sign itself; as the check-play answer the same data sits in entity.
 */
public class PlayInfoEntity extends PublicEntity.EntityBean {

    private boolean play;
    /** The lesson is open for a free trial. */
    private boolean audition;
    private boolean needBuy;
    private String sign;
    private PlayInfoEntity entity;

    public boolean isPlay() {
        return play;
    }

    public boolean isAudition() {
        return audition;
    }

    public boolean isNeedBuy() {
        return needBuy;
    }

    public String getSign() {
        return sign;
    }

    public PlayInfoEntity getEntity() {
        return entity;
    }
}
