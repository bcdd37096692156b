package com.jalvavia.main;

// Progress task that can be started and stopped
public interface IProgressTask {
    /**
     * Both methods return void, so results must come back through another channel.
     */
    public void startTask();
    public void stopTask();
}
