/*
 * Bridges a compat content payload to View's platform receive-content API and back, and passes
 * through the view's accepted MIME types.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.View;

import java.util.Objects;

public abstract class ReceiveContentHelper {

    public static String[] getMimeTypes(View view) {
        return view.getReceiveContentMimeTypes();
    }

    public static ContentInfoCompat performReceiveContent(View view, ContentInfoCompat payload) {
        ContentInfo payloadPlatform = payload.compat.toContentInfo();
        Objects.requireNonNull(payloadPlatform);
        // A null result means all the content was consumed. Getting the same instance back means
        // none of it was, so the original wrapper is reused.
        ContentInfo resultPlatform = view.performReceiveContent(payloadPlatform);
        if (resultPlatform == null) {
            return null;
        }
        if (resultPlatform == payloadPlatform) {
            return payload;
        }
        return new ContentInfoCompat(new PlatformContentInfo(resultPlatform));
    }
}
