package theme;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

/** Colours that follow the theme where it sets them. */
public final class ColorResolver {

    private ColorResolver() {
    }

    /** The colour the theme gives attr; where the theme has none, the colour resource colorRes. */
    public static int resolve(Context context, int attr, int colorRes) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, references are followed. A colour literal lands in data, while a
        // colour resource (such as a state list) only leaves resourceId.
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return value.data;
            }
            if (value.resourceId != 0 && "color".equals(context.getResources().getResourceTypeName(value.resourceId))) {
                return ContextCompat.getColor(context, value.resourceId);
            }
        }
        // Also reached when the attribute resolves to a non-colour such as a drawable.
        return ContextCompat.getColor(context, colorRes);
    }
}
