/*
 * Both fields are mutable, so a task's mode and submission time can change after creation.
 */
package unnamed;

/**
 * A scheduled unit of work with its mode and the time it was submitted.
 */
public class Task {
    public TaskMode mode;
    public long submissionTime;

    public Task(long submissionTime, TaskMode mode) {
        this.submissionTime = submissionTime;
        this.mode = mode;
    }
}
