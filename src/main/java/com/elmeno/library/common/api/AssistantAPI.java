/*
 * Declares no methods, so it only names a type, such as the one FeedbackSubmitter holds.
 */
package com.elmeno.library.common.api;

public interface AssistantAPI {
}
