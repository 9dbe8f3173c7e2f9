package com.net.core;

import java.util.concurrent.CountDownLatch;

/**
 * The identifier (OAID) service's binding: BindingCallback sets remote and counts down the latch
 * once the service is connected.
 */
class ServiceBridge {

    volatile IdentifierService remote;
    CountDownLatch latch;
}
