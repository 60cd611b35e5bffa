/*
 * Forwards HTML delivered by ContentLoader, together with the stored view binding, to the
 * fragment's parseWallResponse and returns that method's boolean unchanged as the callback result.
 */
package app.media;

import com.app.wzrjk.databinding.FragmentWallBinding;
import com.app.music.fragment.HcWallFragment;

import loader.ContentLoader;

public final class HcWallHolder implements ContentLoader.Callback {
    public final HcWallFragment fragment;
    public final FragmentWallBinding binding;

    public HcWallHolder(HcWallFragment fragment, FragmentWallBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final boolean onContentLoaded(String html) {
        return fragment.parseWallResponse(binding, html);
    }
}
