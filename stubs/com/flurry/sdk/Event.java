/* Stand-in for Flurry's SDK (not served with these members): something a session is told about. */
package com.flurry.sdk;

public class Event {
}
