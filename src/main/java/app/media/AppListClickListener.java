/*
 * Routes a tap on a list item to one of three screens by testing two of the item's map fields
 * against decoded strings. The first case fires an implicit intent built from one of the item's
 * fields. The second opens LanzouFolderActivity with a folder address. The third opens
 * AppDetailsActivity with copied fields, a rebuilt address, the list as JSON and the stored
 * position. Every map key and fixed text passes through decryptString first.
 */
package app.media;

import com.google.gson.Gson;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.atlas.AppDetailsActivity;
import com.app.atlas.LanzouFolderActivity;
import com.app.wzrjk.base.BaseAdapter;
import com.app.music.fragment.AppListRefreshCallback;

import java.util.ArrayList;
import java.util.HashMap;


import static util.FileSizeFormatter.extractBetween;

public final class AppListClickListener implements BaseAdapter.OnItemClickListener {
    public final Context context;
    public final String url;
    /**
     * Sent unchanged as an extra in both activity cases; it is fixed at construction and is not
     * the tapped index i.
     */
    public final int position;
    /**
     * Indexed by the tapped position i in the details case, so it must hold at least i+1 rows in
     * the same order as the adapter.
     */
    public final ArrayList<HashMap<String, Object>> listmap;
    public final ArrayList<HashMap<String, Object>> list;

    @Override
    public final void onItemClick(View view, Object o, int i) {
        HashMap item = (HashMap) o;

        // String.valueOf turns a missing key into the text "null", so absent fields fail these
        // tests instead of throwing. Any item whose second field contains the marker skips this
        // case and opens the folder screen, whatever its first field holds.
        if (String.valueOf(item.get(decryptString("104f464a"))).equals(decryptString("0d4e4c55"))
                && !String.valueOf(item.get(decryptString("1748515d")))
                .contains(decryptString("852544360a58061448"))) {
            try {
                Intent intent = new Intent();
                intent.setAction(decryptString(
                        "025a5f434853581f12524f445e4f0f1a5742485354152d4a5947"));
                intent.setData(Uri.parse(String.valueOf(item.get(decryptString("16524b")))));
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (String.valueOf(item.get(decryptString("1748515d")))
                .contains(decryptString("852544360a58061448"))) {
            // The folder URL is built from url, combined with two fixed pieces,
            // followed by the item's own id field.
            Intent intent = new Intent(context,
                    LanzouFolderActivity.class);
            // The same decoded text serves as both the leading piece and the first extractBetween
            // marker, and likewise the trailing piece is also the second marker.
            intent.putExtra(decryptString("16524b"),
                    decryptString("0b495551") + extractBetween(url,
                            decryptString("0b495551"),
                            decryptString("4d18595717")) + decryptString("4d18595717") +
                            item.get(decryptString("0a58")));
            intent.putExtra(decryptString("134a494f48485354"), position);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context,
                    AppDetailsActivity.class);
            intent.putExtra(decryptString("1748484d5c"), String.valueOf(item.get(decryptString(
                    "0d5a595d6f6b5855"))).replace(decryptString("4d1a444e"), ""));
            intent.putExtra(decryptString("104f464a"),String.valueOf(item.get(
                    decryptString("104f464a"))));
            intent.putExtra(decryptString("1748515d"),String.valueOf(item.get(
                    decryptString("1748515d"))));
            intent.putExtra(decryptString("0a51595357"),
                    decryptString("0b495551561c405513515953571e0c4d5540405555141859571713515953"
                            + "571f135f5915") + item.get(decryptString("0a5f59")));
            // Built like the folder address, but the final id comes from listmap at index i rather
            // than from the tapped item.
            intent.putExtra(decryptString("16524b"), decryptString("0b495551") + extractBetween(
                    url,
                    decryptString("0b495551"),
                    decryptString("4d18595717")) + decryptString("4d18595717") +
                    listmap.get(i).get(decryptString("0a58")));
            intent.putExtra(decryptString("0f504f52"), new Gson()
                    .toJson(list));
            intent.putExtra(decryptString("134a494f48485354"), position);
            context.startActivity(intent);
        }
    }

    public AppListClickListener(final Context context, final String url, final int position,
                                final ArrayList<HashMap<String, Object>> listmap,
                                final ArrayList<HashMap<String, Object>> list) {
        this.context = context;
        this.url = url;
        this.position = position;
        this.listmap = listmap;
        this.list = list;
    }

    private static String decryptString(String s) {
        return AppListRefreshCallback.decrypt(s);
    }
}
