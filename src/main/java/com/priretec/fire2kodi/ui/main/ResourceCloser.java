/*
 * Releases a resource in whichever way its runtime type needs, testing AutoCloseable,
 * ExecutorService, TypedArray, MediaMetadataRetriever, MediaDrm, DrmManagerClient and
 * ContentProviderClient in that order, and throws IllegalArgumentException for any other type.
 * Checked exceptions from close or release leave through rethrow without a throws clause.
 */
package com.priretec.fire2kodi.ui.main;

import android.content.ContentProviderClient;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

/**
 * Closes or releases a resource in the way its type requires.
 */
public final class ResourceCloser {

    public static void close(Object resource) {
        // AutoCloseable is tested first, so a type that also matches a later branch is closed
        // through close().
        if (resource instanceof AutoCloseable) {
            uncheckedClose((AutoCloseable) resource);
        } else if (resource instanceof ExecutorService) {
            close((ExecutorService) resource);
        } else if (resource instanceof TypedArray) {
            ((TypedArray) resource).recycle();
        } else if (resource instanceof MediaMetadataRetriever) {
            // release() declares IOException from API 29 on; it is rethrown unchecked as in close()
            try {
                ((MediaMetadataRetriever) resource).release();
            } catch (Exception e) {
                throw ResourceCloser.<RuntimeException>rethrow(e);
            }
        } else if (resource instanceof MediaDrm) {
            ((MediaDrm) resource).release();
        } else if (resource instanceof DrmManagerClient) {
            ((DrmManagerClient) resource).release();
        } else if (resource instanceof ContentProviderClient) {
            ((ContentProviderClient) resource).release();
        } else {
            rejectUnknown(resource);
        }
    }

    // Rethrows any exception from close() without declaring it
    private static void uncheckedClose(AutoCloseable resource) {
        try {
            resource.close();
        } catch (Exception e) {
            throw ResourceCloser.<RuntimeException>rethrow(e);
        }
    }

    public static void close(ExecutorService executor) {
        // The shared common pool is returned from untouched, but only when the SDK level is above
        // 23.
        if (Build.VERSION.SDK_INT > 23 && executor == ForkJoinPool.commonPool()) {
            return;
        }
        if (executor.isTerminated()) {
            return;
        }
        executor.shutdown();
        boolean interrupted = false;
        boolean terminated = false;
        // awaitTermination is retried until it reports true. The first interrupt escalates to
        // shutdownNow, and later interrupts are absorbed. The flag is restored at the end so the
        // caller still sees the interrupt.
        while (!terminated) {
            try {
                terminated = executor.awaitTermination(1, TimeUnit.DAYS);
            } catch (InterruptedException interrupt) {
                if (!interrupted) {
                    executor.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public static void rejectUnknown(Object resource) {
        throw new IllegalArgumentException();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged. The
        // RuntimeException return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
