package com.veldenia.app;

import com.facebook.imagepipeline.core.ImagePipelineExperiments;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The JVM cannot load Fresco's Android .so files: answer Fresco's own switch "native code disabled", so its
 * pipeline uses the Java memory chunks and no native transcoder.
 */
@Implements(ImagePipelineExperiments.class)
public class ShadowFrescoNativeCodeDisabled {
    @Implementation
    protected boolean isNativeCodeDisabled() {
        return true;
    }
}
