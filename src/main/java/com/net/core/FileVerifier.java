/*
 * Returns whether a file matches the given digest string.
 */
package com.net.core;

import java.io.File;

/**
 * Checks a finished download against its digest.
 */
public interface FileVerifier {

    boolean verify(File file, String digest);
}
