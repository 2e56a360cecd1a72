package com.cmcm.cmgame.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncUtils {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(final Task task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName(task.getName());
                task.run();
            }
        });
    }

    public interface Task {
        void run();

        String getName();
    }
}
