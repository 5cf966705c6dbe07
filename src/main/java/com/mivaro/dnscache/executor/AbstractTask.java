/*
 * Base for runnable tasks that carry an optional name. Subclasses put their work in doWork, and
 * run wraps it so that any Throwable is logged instead of reaching the thread that runs the task.
 * hashCode uses the name whenever it is set.
 */
package com.mivaro.dnscache.executor;

import com.mivaro.dnscache.util.HttpDnsUtils;

/**
 * 带名称的任务基类
 */
public abstract class AbstractTask implements NamedTask, Runnable {

    private String name;

    public AbstractTask() {
        super();
    }

    public AbstractTask(String name) {
        this.name = name;
    }

    protected abstract void doWork();

    public void run() {
        try {
            System.currentTimeMillis();
            doWork();
        } catch (Throwable t) {
            HttpDnsUtils.logError("running failure: " + t);
        }
    }

    @Override
    public int hashCode() {
        if (name == null) {
            return super.hashCode();
        }
        return name.hashCode();
    }

    public final String getName() {
        return this.name;
    }
}
