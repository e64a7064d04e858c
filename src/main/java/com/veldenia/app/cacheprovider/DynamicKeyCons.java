package com.veldenia.app.cacheprovider;

/**
 * Keys under which the models cache server answers locally (per user).
 */
public class DynamicKeyCons {
    public static final String VOCATIONAL = "vocational";
    public static final String QUERY_SUBJECTLIST = "querySubjectList";
}
