/*
 * One class serves two roles on a field typed Object. As an accessibility command, it treats that
 * object as a View and returns the result of clicking it. As an item listener, it treats it as a
 * OneFragment and passes the tapped map and index to openBrowser.
 */
package app.media;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.app.wzrjk.base.BaseAdapter;
import com.app.music.fragment.OneFragment;

import java.util.HashMap;

public final class OneFragmentListener
        implements BaseAdapter.OnItemClickListener, AccessibilityViewCommand {
    public final Object fragment;

    public OneFragmentListener(final Object fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        return ((View) this.fragment).performClick();
    }

    @Override
    public final void onItemClick(View view, Object o, int i) {
        OneFragment.openBrowser((OneFragment) this.fragment, view, (HashMap) o, i);
    }
}
