package com.net.core;

/**
 * Asks the main screen to show the splash ad again.
 */
public class StartAdEvent {
}
