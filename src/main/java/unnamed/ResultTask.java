/*
 * Background task that runs one ConnectionAttempt and hands its AttemptResult to the owning
 * ParallelConnector. A throwable from connect is not propagated; it is wrapped in an AttemptResult
 * with 2 as the last argument.
 */
package unnamed;

public final class ResultTask extends BackgroundTask {
    public final ConnectionAttempt task;
    public final ParallelConnector owner;

    public ResultTask(
            final String name,
            final ConnectionAttempt task,
            final ParallelConnector owner) {
        super(name, true);
        this.task = task;
        this.owner = owner;
    }

    @Override
    public final long runTask() {
        try {
            ConnectionAttempt task = this.task;
            AttemptResult result;
            try {

                result = task.connect();
            } catch (Throwable executionError) {
                result = new AttemptResult(task, executionError, 2);

            }
            ParallelConnector owner = this.owner;
            // The result is queued only while the owner still lists the task in inFlight;
            // otherwise it is dropped.
            if (owner.inFlight.contains(task)) {
                owner.results.put(result);
            }
            // Returns -1L after the single run.
            return -1L;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
