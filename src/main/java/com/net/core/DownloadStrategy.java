/*
 * Returned by DownloadInfo.getStrategy to choose how the transfer runs.
 */
package com.net.core;

/**
 * How a download runs: in one piece or in parallel parts.
 */
public enum DownloadStrategy {
    SINGLE,
    MULTI_THREAD
}
