package com.veldenia.app.entity;

/**
 * The promotion centre's summary and one page of its courses, fetched together.
 */
public class PromotionDataEntity {

    private final PublicEntity publicEntity;
    private final ExtensionEntity extensionEntity;

    public PromotionDataEntity(PublicEntity publicEntity, ExtensionEntity extensionEntity) {
        this.publicEntity = publicEntity;
        this.extensionEntity = extensionEntity;
    }

    public PublicEntity getPublicEntity() {
        return publicEntity;
    }

    public ExtensionEntity getExtensionEntity() {
        return extensionEntity;
    }
}
