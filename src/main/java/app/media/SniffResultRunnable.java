/*
 * Files one sniffed resource from a page by kind into the fragment's image, video or audio list.
 * The resource arrives as strings in values. Substring tests on values[0] pick the kind. Each
 * match builds a map holding the page URL and the strings, adds it to the list, sets the matching
 * tab title of the host SearchActivity to the new count and hands the map to that tab's fragment.
 * All keys and title text come from decryptString.
 */
package app.media;

import android.text.TextUtils;

import com.app.atlas.SearchActivity;
import com.app.music.fragment.SniffWebFragment;
import com.app.music.fragment.SniffResourceCallback;

import java.util.HashMap;
import java.util.Objects;

public final class SniffResultRunnable implements Runnable {
    public final SniffResourceCallback owner;

    /**
     * Read only at indices 0 and 1. Index 0 is tested for the kind, and index 1 is stored in every
     * item.
     */
    public final String[] values;

    public final String pageUrl;

    public SniffResultRunnable(SniffResourceCallback owner, String[] values, String pageUrl) {
        this.owner = owner;
        this.values = values;
        this.pageUrl = pageUrl;
    }

    @Override
    public final void run() {
        String[] result = this.values;
        boolean firstMatched;
        try {
            // A null or empty first value ends the run with nothing added. A null or empty array
            // throws, and the catch below ends the run.
            if (TextUtils.isEmpty(result[0])) {
                return;
            }

            // This test runs first, so a value that passes it is filed as an image even if it
            // would also match the video or audio tests.
            firstMatched = result[0].contains(SniffResourceCallback.decryptString("27565e5450"));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        String url = this.pageUrl;
        SniffWebFragment fragment = this.owner.fragment;
        try {
            if (firstMatched) {
                HashMap<String, Object> imageItem = new HashMap<>();
                imageItem.put(SniffResourceCallback.decryptString("a7287f0a3a79"), url);
                // Image items keep only values[1]; the video and audio items below also store
                // values[0].
                imageItem.put(SniffResourceCallback.decryptString("ab135110076d"), result[1]);
                fragment.imageList.add(imageItem);
                // The title is prefix, then list size, then suffix, so after the third image it
                // shows 3. requireNonNull throws if there is no tab at index 1, and the catch
                // below logs it.
                Objects.requireNonNull(((SearchActivity)fragment.requireActivity()).getBinding().tabs.getTabAt(1)).setText(SniffResourceCallback.decryptString("ab2c770b3c5cfd")+fragment.imageList.size()+SniffResourceCallback.decryptString("67"));
                ((SearchActivity)fragment.requireActivity()).sniffImageFragment.addImages(imageItem);
            } else if (result[0].contains(SniffResourceCallback.decryptString("384d5f5358"))) {
                // Reached only when the image test fails; if none of the three tests match,
                // nothing is added and no tab changes.
                HashMap<String, Object> videoItem = new HashMap<>();
                videoItem.put(SniffResourceCallback.decryptString("a7287f0a3a79"), url);
                videoItem.put(SniffResourceCallback.decryptString("a904580c2947"), result[0]);
                videoItem.put(SniffResourceCallback.decryptString("ab135110076d"), result[1]);
                fragment.videoList.add(videoItem);
                Objects.requireNonNull(((SearchActivity)fragment.requireActivity()).getBinding().tabs.getTabAt(2)).setText(SniffResourceCallback.decryptString("a61d733d1961eb")+fragment.videoList.size()+SniffResourceCallback.decryptString("67"));
                ((SearchActivity)fragment.requireActivity()).sniffVideoFragment.addVideo(videoItem);
            } else if (result[0].contains(SniffResourceCallback.decryptString("2f46435f54"))) {
                HashMap<String, Object> audioItem = new HashMap<>();
                audioItem.put(SniffResourceCallback.decryptString("a7287f0a3a79"), url);
                audioItem.put(SniffResourceCallback.decryptString("a904580c2947"), result[0]);
                audioItem.put(SniffResourceCallback.decryptString("ab135110076d"), result[1]);
                fragment.audioList.add(audioItem);
                Objects.requireNonNull(((SearchActivity)fragment.requireActivity()).getBinding().tabs.getTabAt(3)).setText(SniffResourceCallback.decryptString("a7247e081961eb")+fragment.audioList.size()+SniffResourceCallback.decryptString("67"));
                ((SearchActivity)fragment.requireActivity()).sniffAudioFragment.addAudio(audioItem);
            }
        } catch (Exception e) {
            // The list add comes before requireActivity and the SearchActivity cast. A failure
            // there is logged and leaves the item in the list without the tab or fragment update.
            e.printStackTrace();
        }

    }
}
