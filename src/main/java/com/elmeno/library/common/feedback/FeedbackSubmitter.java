/*
 * Forwards each submission to a new FeedbackServer built from the app name and listener given at
 * construction, so one submitter can send repeatedly with the same callbacks.
 */
package com.elmeno.library.common.feedback;

import com.elmeno.library.common.api.AssistantAPI;
import com.elmeno.library.common.api.FeedbackServer;

public class FeedbackSubmitter implements FeedbackSender {

    private AssistantAPI assistant;
    private String appName;
    private FeedbackListener listener;

    public FeedbackSubmitter(FeedbackListener listener, String appName) {
        this.listener = listener;
        this.appName = appName;
    }

    @Override
    public void submit(String email, String message, int type) {
        // the feedback server answers the listener for the app named here
        new FeedbackServer(appName, listener).submit(email, message, type);
    }

}
