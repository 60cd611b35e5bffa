package util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.TransitionManager;

import com.app.wzrjk.databinding.DialogLoadingBinding;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.transition.MaterialContainerTransform;

import java.util.HashMap;
import java.util.Locale;

/** Static helpers the screens share: sizes, text cuts, corners, the loading dialog, card transitions. */
public final class FileSizeFormatter {

    /**
     * Replaced on every showLoading call; callers and tests dismiss or inspect the latest dialog
     * through it.
     */
    public static Dialog loadingDialog;

    private FileSizeFormatter() {
    }

    /** A byte count as text: "512 B", "1.5 KB", "2.0 MB", "1.1 GB". */
    public static String format(long size) {
        // Anything under 1024, zero and negatives included, prints as a whole byte count, e.g. 512
        // gives "512 B".
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        // Starts at -1 so the first division lands on KB (index 0): 1536 gives 1.5 and "KB".
        int unit = -1;
        // Divides until below 1024 or at TB; larger sizes stay in TB, e.g. 2^52 bytes gives
        // "4096.0 TB".
        do {
            value /= 1024;
            unit++;
        } while (value >= 1024 && unit < units.length - 1);
        // Locale.ROOT keeps the decimal point a dot whatever the device locale.
        return String.format(Locale.ROOT, "%.1f %s", value, units[unit]);
    }

    /**
     * The text of s between the first start marker and the next end marker after it; an empty end
     * takes the rest. Throws StringIndexOutOfBoundsException where a marker is missing.
     */
    public static String extractBetween(String s, String start, String end) {
        int from = s.indexOf(start);
        if (from < 0) {
            throw new StringIndexOutOfBoundsException("no start marker");
        }
        from += start.length();
        // An empty end marker would match right at from and yield "", so the rest of the string is
        // returned instead.
        if (end.isEmpty()) {
            return s.substring(from);
        }
        // The end marker is searched only after the start marker, so an end appearing earlier is
        // ignored.
        int to = s.indexOf(end, from);
        if (to < 0) {
            throw new StringIndexOutOfBoundsException("no end marker");
        }
        return s.substring(from, to);
    }

    /** Rounds the view's corners (top-left, top-right, bottom-right, bottom-left, in dp). */
    public static void setCornerRadius(Context context, View view, float topLeft, float topRight,
                                       float bottomRight, float bottomLeft) {
        float tl = dpToPx(context, topLeft), tr = dpToPx(context, topRight);
        float br = dpToPx(context, bottomRight), bl = dpToPx(context, bottomLeft);
        // Cards keep their own background, stroke and elevation; only the corners of their shape
        // model change.
        if (view instanceof MaterialCardView) {
            MaterialCardView card = (MaterialCardView) view;
            card.setShapeAppearanceModel(card.getShapeAppearanceModel().toBuilder()
                    .setTopLeftCornerSize(tl)
                    .setTopRightCornerSize(tr)
                    .setBottomRightCornerSize(br)
                    .setBottomLeftCornerSize(bl)
                    .build());
            return;
        }
        Drawable background = view.getBackground();
        GradientDrawable shape = new GradientDrawable();
        // Only a plain colour background is kept; any other background, or none, becomes white.
        shape.setColor(background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : Color.WHITE);
        // GradientDrawable takes an x and a y radius per corner, clockwise from top-left.
        shape.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        view.setBackground(shape);
    }

    /** Shows a modal loading dialog, kept in {@link #loadingDialog} for its caller to dismiss. */
    public static void showLoading(Context context) {
        loadingDialog = new Dialog(context);
        loadingDialog.setContentView(DialogLoadingBinding.inflate(LayoutInflater.from(context)).getRoot());
        // Back and outside touches don't close it; only dismiss() through loadingDialog does.
        loadingDialog.setCancelable(false);
        if (loadingDialog.getWindow() != null) {
            // Transparent window so only the layout's own shape shows, without the default dialog
            // frame.
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        loadingDialog.show();
    }

    /** Morphs one card into another inside root: from hides, to shows. */
    public static void transitionCards(ViewGroup root, View from, View to) {
        MaterialContainerTransform transform = new MaterialContainerTransform();
        transform.setStartView(from);
        transform.setEndView(to);
        transform.addTarget(to);
        transform.setScrimColor(Color.TRANSPARENT);
        // Must come before the visibility changes so the transition captures the start state and
        // animates them.
        TransitionManager.beginDelayedTransition(root, transform);
        from.setVisibility(View.INVISIBLE);
        to.setVisibility(View.VISIBLE);
    }

    /**
     * Density-scaled and rounded to whole pixels, e.g. 1.5 dp at density 1.0 becomes 2 px.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** A frame of the video at url (its first), or null where it can't be read. */
    public static Bitmap loadBitmap(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The header-map overload is the one that reads network URLs; the call may block on
            // I/O.
            retriever.setDataSource(url, new HashMap<>());
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            // release() may itself throw; it is swallowed so it cannot replace the returned frame
            // or null.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
