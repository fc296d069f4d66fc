/*
 * Delivers a RequestResult by kind. Kind 0 passes it to a single RequestCallback. Any other kind
 * treats the receiver as a key into RequestRegistry.pendingCallbacks and passes the result to
 * every ResultConsumer queued under that key.
 */
package unnamed;

import java.util.ArrayList;

public final class DispatchCallback
        implements ResultConsumer {
    public final byte kind;
    public final Object receiver;


    public DispatchCallback(
            final Object receiver, final byte initialKind) {
        kind = initialKind;
        this.receiver = receiver;
    }

    @Override
    public final void accept(final Object value) {
        switch (kind) {
            case 0:

                RequestResult result = (RequestResult) value;

                // A null result is replaced by RequestResult(-3), so onResult never receives null.
                if (result == null) {
                    result = new RequestResult(-3);
                }
                ((RequestCallback) receiver).onResult(result);
                break;

            default:

                result = (RequestResult) value;
                final ArrayList callbacks;
                // The list is fetched and removed while holding the lock, so a second accept for
                // the same key finds nothing and its break leaves the switch. The callbacks then
                // run after the lock is released, each getting the same result.
                synchronized (RequestRegistry.lock) {
                    final ArrayMapStore callbacksMap = RequestRegistry.pendingCallbacks;

                    callbacks = (ArrayList) callbacksMap.get((String) receiver);

                    if (callbacks == null) {
                        break;
                    }

                    callbacksMap.remove((String) receiver);

                }

                for (int idx = 0; idx < callbacks.size(); ++idx) {
                    final ResultConsumer runtimeMessageResultFn = (ResultConsumer) callbacks.get(idx);

                    runtimeMessageResultFn.accept(result);
                }
                break;
        }
    }

}
