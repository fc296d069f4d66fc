package unnamed;

import com.priretec.fire2kodi.processing.extractors.Joyn;

/**
 * The live-stream twin of ExtractorTask: it also gets the shared URL, from which the country is
 * read. Kind 2 fills Joyn.liveChannelId.
 */
public final class LiveExtractorTask implements Runnable {

    public final String id;
    public final String url;
    public final byte kind;

    public LiveExtractorTask(String id, String url, byte kind) {
        this.id = id;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            Joyn.liveChannelId = Joyn.getChannelSlugViaLivestreamApi(id, Joyn.detectCountryCode(url));
        }
    }
}
