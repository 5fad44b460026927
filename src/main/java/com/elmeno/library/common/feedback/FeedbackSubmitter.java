package com.elmeno.library.common.feedback;

import com.elmeno.library.common.api.AssistantAPI;

/**
 * The constructor receives the FeedbackListener and the app name passed by FeedbackActivity.
 */
public class FeedbackSubmitter implements FeedbackSender {

    private AssistantAPI assistant;
    private String appName;
    private FeedbackListener listener;

    public FeedbackSubmitter(FeedbackListener listener, String appName) {

    }

    @Override
    public void submit(String email, String message, int type) {

    }

}
