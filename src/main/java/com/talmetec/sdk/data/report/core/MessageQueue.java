/*
 * Runs one background consumer thread that takes queued items in FIFO order and hands each to the
 * consumer supplied through QueueBuilder. enqueue adds an item under the queue's lock and starts a
 * thread if none is alive. That thread waits on the same lock and exits after an idle timeout,
 * clearing consumerThread so that the next enqueue starts a new one.
 */
package com.talmetec.sdk.data.report.core;

import com.talmetec.sdk.report.client.util.ReportLog;

import java.util.LinkedList;
import java.util.Queue;

public final class MessageQueue<E> {
    final Queue<E> queue;
    Thread consumerThread = null;
    final MessageConsumer<E> consumer;
    /**
     * Only the first consumer thread ever started sleeps 3 seconds before draining; later threads
     * start at once.
     */
    boolean firstRun = true;
    /**
     * If the queue is still empty after this idle wait (17 s), the consumer thread exits.
     */
    int waitTimeoutMs = 17000;

    public interface MessageConsumer<E> {
        void accept(E message);
    }

    MessageQueue(QueueBuilder<E> builder) {
        this.queue = new LinkedList();
        this.consumer = builder.consumer;
    }

    /**
     * Null messages are ignored, so poll below never returns null for an item that was queued.
     */
    public final void enqueue(E message) {
        if (message == null) {
            return;
        }
        synchronized (this.queue) {
            this.queue.offer(message);
            if (this.consumerThread == null) {
                this.consumerThread = new Thread() {
                    @Override
                    public final void run() {
                        ReportLog.info("创建消费队列线程");
                        if (MessageQueue.this.firstRun) {
                            MessageQueue.this.firstRun = false;
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        while (true) {
                            E obj;
                            synchronized (MessageQueue.this.queue) {
                                if (MessageQueue.this.queue.isEmpty()) {
                                    try {
                                        // Waking to an empty queue ends the thread. It clears
                                        // consumerThread while holding the lock that enqueue also
                                        // checks, so a newly added item always gets a thread.
                                        MessageQueue.this.queue.wait(MessageQueue.this.waitTimeoutMs);
                                        if (MessageQueue.this.queue.isEmpty()) {
                                            MessageQueue.this.consumerThread = null;
                                            return;
                                        }
                                    } catch (InterruptedException e2) {
                                        MessageQueue.this.consumerThread = null;
                                        return;
                                    }
                                }
                                obj = MessageQueue.this.queue.poll();
                            }
                            // Items are handed over outside the lock so that a slow consumer does
                            // not block enqueue; with no consumer, items are dequeued and dropped.
                            if (MessageQueue.this.consumer != null) {
                                MessageQueue.this.consumer.accept(obj);
                            }
                        }
                    }
                };
                this.consumerThread.start();
            }
            this.queue.notify();
        }
    }

    static final class QueueBuilder<E> {
        MessageConsumer<E> consumer = null;
    }
}
