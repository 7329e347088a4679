/*
 * Stand-in for the listener interface of a screen recorder library that the app calls but that is
 * not served by Maven Central. Written from its callers (LauncherAppActivity, the
 * CaptureScreenActivity listener): the recorder reports start, completion and errors through it.
 */
package com.hbisoft.hbrecorder;

public interface HBRecorderListener {
    void onRecordingStart();

    void onRecordingComplete();

    void onRecordingError(int errorCode, String reason);

    void onRecordingPause();

    void onRecordingStop();
}
