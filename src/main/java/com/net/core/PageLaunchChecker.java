package com.net.core;

/**
 * Decides whether a page the ad SDK opens is intercepted.
 */
public interface PageLaunchChecker {
}
