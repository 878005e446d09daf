/*
 * Tests TaskQueue, a per-worker queue made of a ring buffer plus a separate last-task slot, and
 * how other queues steal from it. offerTask returns null when it accepts a task and gives the task
 * back when the ring is full. trySteal and tryStealLastScheduled return -1 after a steal, -2 when
 * nothing can be taken, and a positive wait time when the task is too recent. TaskMode 1 marks a
 * task as blocking.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TaskQueueTest {
    static final TaskMode NON_BLOCKING = new TaskMode(0);
    static final TaskMode BLOCKING = new TaskMode(1);

    @Test
    public void ringHolds127TasksInOrder() {
        TaskQueue queue = new TaskQueue();
        Task first = new Task(0, NON_BLOCKING);
        assertNull(queue.offerTask(first));
        // 127 tasks fill the ring; the next one is handed back to the caller.
        for (int i = 1; i < 127; i++) {
            assertNull(queue.offerTask(new Task(0, NON_BLOCKING)));
        }
        Task extra = new Task(0, NON_BLOCKING);
        assertSame(extra, queue.offerTask(extra));
        assertEquals(127, queue.size());
        // Polling returns the oldest task first.
        assertSame(first, queue.pollTask());
        assertEquals(126, queue.size());
    }

    @Test
    public void stealingTakesOnlyBlockingTasksAndOnlyOldLastTasks() {
        TaskQueue victim = new TaskQueue();
        TaskQueue thief = new TaskQueue();
        Task plain = new Task(0, NON_BLOCKING);
        Task blocking = new Task(0, BLOCKING);
        victim.offerTask(plain);
        victim.offerTask(blocking);

        // Only the blocking task is stolen, leaving plain with victim; thief's count becomes 1.
        assertEquals(-1L, thief.trySteal(victim));
        assertEquals(1, thief.size());
        assertSame(plain, victim.pollTask());
        assertNull(victim.pollTask());
        // victim is empty by now, so a steal returns -2.
        assertEquals(-2L, new TaskQueue().trySteal(victim));

        // The stolen task is now thief's last task; a recent one is left for later.
        TaskQueue other = new TaskQueue();
        // A submission time one second in the future makes the task too recent, so the steal is
        // declined with a positive value and the task stays.
        blocking.submissionTime = System.nanoTime() + 1000000000L;
        assertTrue(other.tryStealLastScheduled(thief, true) > 0);
        assertEquals(1, thief.size());
        // A submission time of 0 makes the task old enough, so other takes it.
        blocking.submissionTime = 0;
        assertEquals(-1L, other.tryStealLastScheduled(thief, true));
        assertEquals(0, thief.size());
        assertEquals(1, other.size());
    }

    @Test
    public void aFullQueueStealsNothingSoNoTaskIsLost() {
        // thief holds a last task and 127 tasks in its buffer; asLast holds only a last task
        TaskQueue thief = new TaskQueue();
        TaskQueue asLast = new TaskQueue();
        for (TaskQueue queue : new TaskQueue[] {thief, asLast}) {
            TaskQueue source = new TaskQueue();
            source.offerTask(new Task(0, BLOCKING));
            // A steal into an empty queue puts the task in that queue's last slot.
            assertEquals(-1L, queue.trySteal(source));
        }
        for (int i = 0; i < 127; i++) {
            thief.offerTask(new Task(0, NON_BLOCKING));
        }
        TaskQueue inBuffer = new TaskQueue();
        inBuffer.offerTask(new Task(0, BLOCKING));

        // thief has no room, so both steals are refused with -2 and each source keeps its task.
        assertEquals(-2L, thief.trySteal(inBuffer));
        assertEquals(-2L, thief.tryStealLastScheduled(asLast, false));
        // 128 is the last slot plus the 127 tasks in the ring.
        assertEquals(128, thief.size());
        assertEquals(1, inBuffer.size());
        assertEquals(1, asLast.size());
    }
}
