/*
 * Callbacks for the outcome of a feedback submission, one for success and one for failure.
 */
package com.elmeno.library.common.feedback;

public interface FeedbackListener {

    public void onFeedbackSuccess();
    public void onFeedbackFail();

}
