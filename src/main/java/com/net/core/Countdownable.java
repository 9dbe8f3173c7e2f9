/*
 * Contract for something with a duration that can be paused and resumed.
 */
package com.net.core;

interface Countdownable {
    long getDuration();
    void pause();
    void resume();
}
