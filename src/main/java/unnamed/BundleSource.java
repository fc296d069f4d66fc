/*
 * Produces a saved-state Bundle from one of two sources, chosen by kind. Kind 0 delegates to
 * FragmentStateStore.saveAllState. Any other kind treats the source as a StateHandle: it first
 * writes each flow's current value and each nested provider's saved state into the handle, then
 * turns the handle's values into key-value pairs for BundleHelper.bundleOf.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class BundleSource implements StateProvider {

    public final byte kind;
    public final Object source;
    
    
    public BundleSource(final Object source, final byte bytes) {
        this.kind = bytes;
        this.source = source;
    }
    
    @Override
    public final Bundle saveState() {
        final byte kind = this.kind;
        final Object source = this.source;

        switch(kind) {
            case 0:
                return ((FragmentStateStore) source).saveAllState();
            default:
                StateHandle handle = (StateHandle) source;

                // Iterates over a copy, so the loop never walks the live map while handle.set
                // runs.
                for (Map.Entry entry : (Set<Map.Entry>) MapHelper.copyOf((LinkedHashMap) handle.flows).entrySet()) {
                    String key = (String) entry.getKey();
                    handle.set(((StateFlowValue) entry.getValue()).getValue(), key);
                }

                // Providers are written after flows, so when both hold the same key, the
                // provider's set call comes last.
                for (Map.Entry entry : (Set<Map.Entry>) MapHelper.copyOf((LinkedHashMap) handle.providers).entrySet()) {
                    String key = (String) entry.getKey();
                    handle.set(((StateProvider) entry.getValue()).saveState(), key);
                }

                LinkedHashMap values = (LinkedHashMap) handle.values;
                KeyValuePair[] pairs;
                // An empty map yields a zero-length array for bundleOf. Otherwise the pairs keep
                // the LinkedHashMap's insertion order.
                if (values.isEmpty()) {
                    pairs = new KeyValuePair[0];
                } else {
                    ArrayList list = new ArrayList<>(values.size());

                    for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
                        String key = (String) entry.getKey();
                        Object value = entry.getValue();
                        list.add(new KeyValuePair(key, value));
                    }

                    pairs = (KeyValuePair[]) list.toArray(new KeyValuePair[0]);
                }

                return BundleHelper.bundleOf(Arrays.copyOf(pairs, pairs.length));
        }
    }
}
