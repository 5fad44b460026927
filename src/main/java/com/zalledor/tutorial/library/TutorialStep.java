/*
 * Values set once in the constructor and afterwards only read through the getters. Parcelable
 * support writes the three strings and then the two ints, and CREATOR rebuilds an instance by
 * reading them back in that same order.
 */
package com.zalledor.tutorial.library;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One page of the tutorial: texts, an image resource and the page's background colour. Parcelable
 * so it can travel in the step fragment's arguments.
 */
public class TutorialStep implements Parcelable {

    private String title;
    private String content;
    private String summary;
    private int drawable;
    private int backgroundColor;

    public TutorialStep(String title, String content, String summary, int drawable, int backgroundColor) {
        this.title = title;
        this.content = content;
        this.summary = summary;
        this.drawable = drawable;
        this.backgroundColor = backgroundColor;
    }

    /**
     * Reads must follow writeToParcel's order exactly: title, content, summary, then drawable,
     * then background colour. Swapping two reads of the same type would silently put values into
     * the wrong fields.
     */
    protected TutorialStep(Parcel in) {
        title = in.readString();
        content = in.readString();
        summary = in.readString();
        drawable = in.readInt();
        backgroundColor = in.readInt();
    }

    /**
     * Parcelable rebuilds instances through this public static field named CREATOR; newArray
     * supplies typed arrays of the requested size.
     */
    public static final Creator<TutorialStep> CREATOR = new Creator<TutorialStep>() {
        @Override
        public TutorialStep createFromParcel(Parcel in) {
            return new TutorialStep(in);
        }

        @Override
        public TutorialStep[] newArray(int size) {
            return new TutorialStep[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSummary() {
        return summary;
    }

    public int getDrawable() {
        return drawable;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public int describeContents() {
        // 0 says the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any of the three strings may be null; Parcel writes null and readString returns it as
        // null again.
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(summary);
        dest.writeInt(drawable);
        dest.writeInt(backgroundColor);
    }
}
