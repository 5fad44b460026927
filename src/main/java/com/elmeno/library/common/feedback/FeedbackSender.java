package com.elmeno.library.common.feedback;

/**
 * Sends one feedback entry; the result reaches the FeedbackListener the sender was made for.
 */
public interface FeedbackSender {

    public void submit(String email, String message, int type);

}
