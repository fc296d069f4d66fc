/*
 * Reads the bytes held for one stream of a connection from sourceBuffer. Every access to
 * sourceBuffer and closed, and every wait for data, happens while holding the DataStream's
 * monitor; close wakes waiting readers with notifyAll on it. As bytes are consumed, read records
 * them in pipe.readWindow and sends a window update to the connection once enough are
 * unacknowledged. Buffered bytes are handed out before any stream error is reported, and end of
 * stream is returned as -1.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Objects;

public final class PipeSource implements ReadableSource {

    public final DataBuffer sinkBuffer;
    public final DataBuffer sourceBuffer;

    public final DataStream pipe;
    public final long timeoutNanos;

    /**
     * Set by close; every read after that throws "stream closed".
     */
    public boolean closed;

    /**
     * When true, read returns -1 once sourceBuffer is empty and ignores any error code on the
     * pipe.
     */
    public boolean finished;

    public PipeSource(final DataStream pipe, final long timeoutNanos, final boolean finished) {
        this.pipe = pipe;
        this.timeoutNanos = timeoutNanos;
        this.finished = finished;

        sinkBuffer = new DataBuffer();
        sourceBuffer = new DataBuffer();
    }

    @Override
    public final IoTimeout timeout() {
        // The same timeout that read enters while it waits.
        return  pipe.readTimeout;
    }

    @Override
    public final long read(final long byteCount, final DataBuffer sink) {
        try {
            boolean tryAgain;
            IOException errorToDeliver;
            long bytesRead;
            do {
                DataStream pipe = this.pipe;
                synchronized (pipe) {
                    OutgoingSink outgoing = pipe.sink;
                    tryAgain = true;
                    // The read timeout is entered only when the outgoing sink is finished or
                    // closed. The finally below exits it even if wait throws.
                    boolean doReadTimeout = outgoing.finished || outgoing.closed;
                    if (doReadTimeout) {
                        pipe.readTimeout.enter();
                    }
                    try {
                        // Remember a stream error to report once no buffered bytes are left
                        if (pipe.errorCode() != null && !this.finished) {
                            errorToDeliver = pipe.errorException;
                            if (errorToDeliver == null) {
                                errorToDeliver = new StreamResetError(Objects.requireNonNull(pipe.errorCode()));
                            }
                        } else {
                            errorToDeliver = null;
                        }
                        if (closed) {
                            throw new IOException("stream closed");
                        }
                        DataBuffer sourceBuffer = this.sourceBuffer;
                        long available = sourceBuffer.size;
                        if (available > 0L) {
                            // Each call returns at most byteCount bytes. For example, with 20000
                            // buffered and a byteCount of 8192, three calls return 8192, 8192 and 3616.
                            bytesRead = sourceBuffer.read(Math.min(byteCount, available), sink);
                            DataWindow.update(pipe.readWindow, bytesRead, 0L, 2);
                            long unacknowledged = pipe.readWindow.unacknowledged();
                            // No update is sent while an error is pending. For example, with an
                            // initial window of 65535, half is 32767 by integer division, so an
                            // update goes out once 32767 or more bytes are unacknowledged, and
                            // that count is then recorded in readWindow.
                            if (errorToDeliver == null && unacknowledged >= pipe.connection.settings.initialWindowSize() / 2) {
                                pipe.connection.sendWindowUpdate(pipe.streamId, unacknowledged);
                                DataWindow.update(pipe.readWindow, 0L, unacknowledged, 1);
                            }
                            tryAgain = false;
                        } else if (!this.finished && errorToDeliver == null) {
                            try {
                                pipe.wait();
                                bytesRead = -1L;
                            } catch (InterruptedException ie) {
                                // Restores the interrupt flag before reporting the interruption as
                                // InterruptedIOException.
                                Thread.currentThread().interrupt();
                                throw new InterruptedIOException();
                            }
                        } else {
                            bytesRead = -1L;
                            tryAgain = false;
                        }
                    } finally {
                        if (doReadTimeout) {
                            pipe.readTimeout.exit();
                        }
                    }
                }
            } while (tryAgain);
            // A call that got bytes returns them even if an error was seen. The error is thrown by
            // the later call that finds the buffer empty.
            if (bytesRead != -1L) {
                return bytesRead;
            }
            if (errorToDeliver != null) {
                throw errorToDeliver;
            }
            return -1L;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void close() {
        long bytesDiscarded;
        DataStream monitor = pipe;
        synchronized (monitor) {
            // Buffered bytes are dropped and blocked readers are woken, so they see closed and
            // throw.
            closed = true;
            bytesDiscarded = sourceBuffer.size;
            sourceBuffer.skip(bytesDiscarded);
            monitor.notifyAll();
        }
        // Bytes discarded here are never counted by read, so they are reported to the connection
        // after the monitor is released.
        if (bytesDiscarded > 0L) {
            pipe.connection.acknowledgeRead(bytesDiscarded);
        }
        pipe.afterSourceClosed();
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
