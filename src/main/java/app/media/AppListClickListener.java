package app.media;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.atlas.AppDetailsActivity;
import com.app.atlas.LanzouFolderActivity;
import com.app.wzrjk.base.BaseAdapter;
import com.app.music.fragment.AppListRefreshCallback;

import java.util.HashMap;

import convert.ListHelper;

import static com.app.music.fragment.AppListRefreshCallback.decryptString;
import static util.FileSizeFormatter.combine;

/**
 * Routes an item tap to one of three targets: a browser view for one item kind, a folder screen
 * for items whose field holds a marker, or a details screen otherwise.
 */
public final class AppListClickListener implements BaseAdapter.OnItemClickListener {
    public final AppListRefreshCallback fragment;

    @Override
    public final void onItemClick(View view, int i, Object o) {
        AppListRefreshCallback fragment = this.fragment;
        HashMap item = (HashMap) o;

        fragment.getClass();

        // Both first branches test the same field for the marker, so an item with the marker
        // always reaches the folder screen even when the first field matches.
        if (String.valueOf(item.get(decryptString("104f464a"))).equals(decryptString("0d4e4c55"))
                && !String.valueOf(item.get(decryptString("1748515d")))
                .contains(decryptString("852544360a58061448"))) {
            // Launch failures here, such as no activity able to handle the intent, are caught and
            // only printed, so the tap does nothing visible.
            try {
                Intent intent = new Intent();
                intent.setAction(decryptString(
                        "025a5f434853581f12524f445e4f0f1a5742485354152d4a5947"));
                intent.setData(Uri.parse(String.valueOf(item.get(decryptString("16524b")))));
                fragment.source.this$0.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (String.valueOf(item.get(decryptString("1748515d")))
                .contains(decryptString("852544360a58061448"))) {
            // The folder URL is built from the fragment's str, combined with two fixed pieces,
            // followed by the item's own id field.
            Intent intent = new Intent(fragment.source.this$0.requireContext(),
                    LanzouFolderActivity.class);
            intent.putExtra(decryptString("16524b"),
                    decryptString("0b495551") + combine(fragment.source.this$0.str,
                            decryptString("0b495551"),
                            decryptString("4d18595717")) + decryptString("4d18595717") +
                            item.get(decryptString("0a58")));
            intent.putExtra(decryptString("134a494f48485354"), fragment.source.this$0.position);
            fragment.source.this$0.startActivity(intent);
        } else {
            Intent intent = new Intent(fragment.source.this$0.requireContext(),
                    AppDetailsActivity.class);
            // String.valueOf turns a missing field into the text "null", so extras here are never
            // null but may hold that literal.
            intent.putExtra(decryptString("1748484d5c"), String.valueOf(item.get(decryptString(
                    "0d5a595d6f6b5855"))).replace(decryptString("4d1a444e"), ""));
            intent.putExtra(decryptString("104f464a"),String.valueOf(item.get(
                    decryptString("104f464a"))));
            intent.putExtra(decryptString("1748515d"),String.valueOf(item.get(
                    decryptString("1748515d"))));
            intent.putExtra(decryptString("0a51595357"),
                    decryptString("0b495551561c405513515953571e0c4d5540405555141859571713515953"
                            + "571f135f5915") + item.get(decryptString("0a5f59")));
            // The id is read from listmap at position i, not from the tapped item, so listmap must
            // stay aligned with the adapter's positions.
            intent.putExtra(decryptString("16524b"), decryptString("0b495551") + combine(
                    fragment.source.this$0.str,
                    decryptString("0b495551"),
                    decryptString("4d18595717")) + decryptString("4d18595717") +
                    fragment.source.this$0.listmap.get(i).get(decryptString("0a58")));
            // The whole list is serialized into the extra on every tap, so its size drives the
            // intent payload size.
            intent.putExtra(decryptString("0f504f52"), new ListHelper()
                    .serialize(fragment.source.this$0.list));
            intent.putExtra(decryptString("134a494f48485354"), fragment.source.this$0.position);
            fragment.source.this$0.startActivity(intent);
        }
    }

    public AppListClickListener(final AppListRefreshCallback fragment) {
        this.fragment = fragment;
    }
}
