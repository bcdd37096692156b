package com.jalvavia.main;

// Notifies the UI about the state of a progress task
public interface IProgressNotify{

    public void updateProgress(String msg);
    /**
     * Overload that takes a numeric progress value; the other one takes a text message.
     */
    public void updateProgress(float progress);
    public void setProgressFail();
    public void setProgressOK();
}
