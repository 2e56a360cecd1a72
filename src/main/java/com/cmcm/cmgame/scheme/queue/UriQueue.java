/*
 * A process-wide, lazily created FIFO of pending URIs: offer appends to the tail and poll takes
 * from the head, returning null when the queue is empty.
 */
package com.cmcm.cmgame.scheme.queue;

import android.net.Uri;

import java.util.concurrent.LinkedBlockingDeque;

public class UriQueue {

    private static volatile UriQueue instance;

    public static UriQueue getInstance() {
        // Double-checked locking; volatile makes the new instance visible to other threads.
        if (instance == null) {
            synchronized (UriQueue.class) {
                if (instance == null) {
                    instance = new UriQueue();
                }
            }
        }
        return instance;
    }

    private final LinkedBlockingDeque<Uri> queue = new LinkedBlockingDeque<>();

    private UriQueue() {
    }

    public void offer(Uri uri) {
        if (uri == null) {
            return;
        }
        queue.addLast(uri);
    }

    public Uri poll() {
        return queue.pollFirst();
    }

}
