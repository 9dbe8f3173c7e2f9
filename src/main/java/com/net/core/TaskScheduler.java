/*
 * Holds background work until a one-time start. addTask queues runnables until start hands the
 * queue, in insertion order, to ThreadUtils' worker pool; tasks added after that go to the pool at
 * once. Both methods lock the instance, so a task added while start drains the queue is either
 * queued before the drain or submitted after it, and is never lost.
 */
package com.net.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 后台任务调度：start之前加入的任务先排队，start后依次在工作线程执行；start之后加入的任务立即执行
 */
public class TaskScheduler {

    private static volatile TaskScheduler instance;

    private final List<Runnable> pendingTasks = new ArrayList<>();
    private boolean started;

    public static TaskScheduler getInstance(Context context) {
        return getInstance();
    }

    public static TaskScheduler getInstance() {
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler();
                }
            }
        }
        return instance;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        for (Runnable task : pendingTasks) {
            ThreadUtils.runInWorkThread(task);
        }
        pendingTasks.clear();
    }

    public synchronized void addTask(Runnable task) {
        if (started) {
            ThreadUtils.runInWorkThread(task);
        } else {
            pendingTasks.add(task);
        }
    }
}
