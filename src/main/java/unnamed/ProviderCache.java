/*
 * Holds an owner and two volatile cache slots, which other threads see once they are assigned.
 */
package unnamed;

public final class ProviderCache {

    public final ViewOwner owner;
    public volatile ViewProvider firstCache;
    public volatile KodiConnection secondCache;

    public ProviderCache(ViewOwner owner) {
        this.owner = owner;

    }
}
