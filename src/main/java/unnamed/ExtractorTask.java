package unnamed;

import com.priretec.fire2kodi.processing.extractors.Amazon;
import com.priretec.fire2kodi.processing.extractors.Bitchute;
import com.priretec.fire2kodi.processing.extractors.Joyn;
import com.priretec.fire2kodi.processing.extractors.Kick;
import com.priretec.fire2kodi.processing.extractors.Odysee;
import com.priretec.fire2kodi.processing.extractors.PrimeVideoUtil;
import com.priretec.fire2kodi.processing.extractors.Vimeo;
import com.priretec.fire2kodi.processing.extractors.WebPageHelper;
import com.priretec.fire2kodi.processing.extractors.Youtube;

/**
 * Runs one extractor's network fetch off the main thread. The kind picks the extractor, and the
 * result goes into that extractor's static field, which the caller reads after joining the thread.
 */
public final class ExtractorTask implements Runnable {

    public final String arg;
    public final byte kind;

    public ExtractorTask(String arg, byte kind) {
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                try {
                    Amazon.htmlTitle = PrimeVideoUtil.getTitleFromGTI(arg);
                } catch (Exception e) {
                    Amazon.htmlTitle = "";
                }
                break;
            case 1:
                Bitchute.pageSource = WebPageHelper.getWebPageSource(arg);
                break;
            case 2:
                Joyn.pageJson = Joyn.fetchJoynData(Joyn.extractJoynPath(arg), Joyn.detectCountryCode(arg));
                break;
            case 3:
                // arg is the channel name; the public channel API names the stream and its title
                Kick.responseJson = WebPageHelper.getWebPageSource("https://kick.com/api/v2/channels/" + arg);
                break;
            case 4:
                Odysee.pageSource = WebPageHelper.getWebPageSource(arg);
                break;
            case 5:
                Vimeo.pageHtml = WebPageHelper.getWebPageSource(arg);
                break;
            case 6:
                Youtube.videoTitle = Youtube.getYouTubeTitle(arg);
                break;
            default:
                break;
        }
    }
}
