/* Stand-in for Flurry's SDK (not served with these members): a unit of session work. */
package com.flurry.sdk;

public abstract class Task implements Runnable {
}
