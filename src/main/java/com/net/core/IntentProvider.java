package com.net.core;

import android.content.Intent;

/**
 * IntentProvider — 提供一个 {@link Intent}
 */
public interface IntentProvider {
    /**
     * Whether the result may be null, or is a new instance each time, is left to the
     * implementation.
     */
    Intent getIntent();
}
