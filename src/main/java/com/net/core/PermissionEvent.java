package com.net.core;

/**
 * Posted when the permission page has finished.
 */
public class PermissionEvent {
}
