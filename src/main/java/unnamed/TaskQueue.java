/*
 * Holds tasks in a 128-slot ring buffer indexed by producerIndex and consumerIndex masked with
 * 127, plus a single lastScheduledTask slot outside the ring. Tasks are added with offerTask and
 * taken with pollTask. Another queue can call trySteal with this one as the victim; it takes
 * blocking tasks from the ring first, and otherwise the last scheduled task once that task has
 * aged enough. blockingTasksInBuffer counts buffered tasks whose mode value is 1, so stealers can
 * tell when none are left.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class TaskQueue {
    public static final AtomicReferenceFieldUpdater LAST_SCHEDULED_TASK_UPDATER;
    public static final AtomicIntegerFieldUpdater PRODUCER_INDEX_UPDATER;
    public static final AtomicIntegerFieldUpdater CONSUMER_INDEX_UPDATER;
    public static final AtomicIntegerFieldUpdater BLOCKING_TASKS_UPDATER;
    public final AtomicReferenceArray buffer;
    /**
     * Kept outside the ring; a successful steal puts the taken task here and pushes any task it
     * displaces into the ring.
     */
    private volatile Object lastScheduledTask;
    private volatile int producerIndex;
    private volatile int consumerIndex;
    private volatile int blockingTasksInBuffer;

    static {
        LAST_SCHEDULED_TASK_UPDATER = AtomicReferenceFieldUpdater.newUpdater(TaskQueue.class, Object.class, "lastScheduledTask");
        PRODUCER_INDEX_UPDATER = AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class, "producerIndex");
        CONSUMER_INDEX_UPDATER = AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class, "consumerIndex");
        BLOCKING_TASKS_UPDATER = AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class, "blockingTasksInBuffer");
    }

    public TaskQueue() {
        this.buffer = new AtomicReferenceArray(128);
        this.lastScheduledTask = null;
        this.producerIndex = 0;
        this.consumerIndex = 0;
        this.blockingTasksInBuffer = 0;
    }

    // Returns the task back when the ring buffer is full, null once it is queued.
    public final Task offerTask(Task task) {
        // Mode value 1 marks a blocking task; pollTask and the steal paths lower the count when
        // they remove one.
        if (task.mode.value == 1) {
            BLOCKING_TASKS_UPDATER.incrementAndGet(this);
        }
        int producer = this.producerIndex;
        // At most 127 tasks sit in the ring at once; for example, producer 200 and consumer 73
        // differ by 127, so the task is handed back to the caller.
        if ((producer - this.consumerIndex) == 127) {
            return task;
        }
        int index = producer & 127;
        // A slot can still hold a task after consumerIndex has moved past it, because pollTask
        // advances the index before clearing the slot; the producer spins until it is emptied.
        while (this.buffer.get(index) != null) {
            Thread.yield();
        }
        this.buffer.lazySet(index, task);
        PRODUCER_INDEX_UPDATER.incrementAndGet(this);
        return null;
    }

    public final int size() {
        Object lastTask = this.lastScheduledTask;
        int producer = this.producerIndex;
        int consumer = this.consumerIndex;
        // The last scheduled task counts as one extra item, so a full ring of 127 plus a held last
        // task gives 128.
        return lastTask != null ? ((producer - consumer) + 1) : producer - consumer;
    }

    public final Task pollTask() {
        while (true) {
            int consumer = this.consumerIndex;
            if (consumer - this.producerIndex == 0) {
                return null;
            }
            int index = consumer & 127;
            if (CONSUMER_INDEX_UPDATER.compareAndSet(this, consumer, consumer + 1)) {
                Task task = (Task) this.buffer.getAndSet(index, null);
                // A null slot means a stealer already took this task by compare-and-set, so the
                // claimed index is skipped and the loop retries.
                if (task == null) {
                    continue;
                }
                if (task.mode.value == 1) {
                    BLOCKING_TASKS_UPDATER.decrementAndGet(this);
                }
                return task;
            }
        }
    }

    // Returns -1 when a task was stolen, -2 when there was nothing to steal or no room for it, or the
    // nanoseconds to wait.
    public final long trySteal(TaskQueue victim) {
        int consumer = victim.consumerIndex;
        int producer = victim.producerIndex;
        AtomicReferenceArray victimBuffer = victim.buffer;
        while (true) {
            // Scans the victim from its consumer to its producer index, but only while it still
            // reports blocking tasks and this queue has room for a task the steal displaces.
            if (consumer != producer) {
                int index = consumer & 127;
                if (victim.blockingTasksInBuffer == 0 || size() == 128) {
                    break;
                }
                Task task = (Task) victimBuffer.get(index);
                if (task != null && task.mode.value == 1) {
                    do {
                        // Only a compare-and-set from this exact task to null removes it, so when
                        // pollTask or another stealer races for the slot, only one of them wins.
                        // The loop retries only while the slot still holds the task.
                        if (victimBuffer.compareAndSet(index, task, null)) {
                            BLOCKING_TASKS_UPDATER.decrementAndGet(victim);
                            Task previous = (Task) LAST_SCHEDULED_TASK_UPDATER.getAndSet(this, task);
                            if (previous == null) {
                                return -1L;
                            }
                            offerTask(previous);
                            return -1L;
                        }
                    } while (victimBuffer.get(index) == task);
                }
                consumer++;
            } else {
                break;
            }
        }
        return tryStealLastScheduled(victim, true);
    }

    public final long tryStealLastScheduled(TaskQueue victim, boolean blockingOnly) {
        while (true) {
            Task task = (Task) victim.lastScheduledTask;
            // A full buffer under a held last task (size 128) leaves no room for the displaced task.
            if (task == null || size() == 128) {
                return -2L;
            }
            if (blockingOnly) {
                if (task.mode.value != 1) {
                    return -2L;
                }
            }
            SchedulerConfig.timeSource.getClass();
            // A task becomes stealable only once it is resolutionNanos old. For example, if
            // resolutionNanos were 100000 and the task had been submitted 40000 ns ago, 60000
            // would be returned as the time to wait.
            long remaining = SchedulerConfig.resolutionNanos - (System.nanoTime() - task.submissionTime);
            if (remaining > 0) {
                return remaining;
            }
            do {
                // The victim's last slot is emptied by compare-and-set before the task moves into
                // this queue's last slot. If another thread changed the slot first, the outer loop
                // reads it again.
                if (LAST_SCHEDULED_TASK_UPDATER.compareAndSet(victim, task, null)) {
                    Task previous = (Task) LAST_SCHEDULED_TASK_UPDATER.getAndSet(this, task);
                    if (previous == null) {
                        return -1L;
                    }
                    offerTask(previous);
                    return -1L;
                }
            } while (LAST_SCHEDULED_TASK_UPDATER.get(victim) == task);
        }
    }
}
