package com.veldenia.app.entity;

/**
 * The user's third-party bindings, keyed by the sign-in type ("QQ", "WEIXIN"); an unbound type is absent.
 */
public class BindingEntity {

    private boolean success;
    private String message;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private BindBean QQ;
        private BindBean WEIXIN;

        public BindBean getQQ() {
            return QQ;
        }

        public BindBean getWEIXIN() {
            return WEIXIN;
        }
    }

    public static class BindBean {

        /** Name of the bound third-party account. */
        private String name;

        public String getName() {
            return name;
        }
    }
}
