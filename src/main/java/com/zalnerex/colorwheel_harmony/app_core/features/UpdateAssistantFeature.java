/*
 * Exposes an UpdateAssistant as an always-enabled feature: the assistant is created and made the
 * featured object at construction, and its application-dependent setup runs in featureInit.
 */
package com.zalnerex.colorwheel_harmony.app_core.features;

import com.zalnerex.app_skeleton.AbstractFeature;
import com.zalnerex.app_skeleton.Application;
import com.zalnerex.colorwheel_harmony.app_core.AbstractColorWheelApplication;
import com.zalnerex.colorwheel_harmony.app_core.UpdateAssistant;

public class UpdateAssistantFeature extends AbstractFeature{

    public static final String FEATURE_NAME = "feature.update_assistant";
    public static final int FEATURE_ID = 10;
    private final UpdateAssistant ua;

    public UpdateAssistantFeature() {
        super(FEATURE_ID, FEATURE_NAME);
        ua = new UpdateAssistant();
        setFeaturedObject(ua);
    }

    @Override
    protected void featureInit(Application app) {
        // The cast requires the host to be an AbstractColorWheelApplication; any other Application
        // type throws ClassCastException here.
        ua.assistantInit((AbstractColorWheelApplication) app);
    }

    public boolean isEnabled() {
        return true;
    }
}
