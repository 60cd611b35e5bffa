package util;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class AesUtil {

    private AesUtil() {
    }

    /**
     * Inflates the binding named by the generic type argument of owner's superclass
     * (BaseActivity&lt;X&gt; or BaseFragment&lt;X&gt;) through its static inflate(LayoutInflater, ViewGroup, boolean).
     */
    public static ViewBinding inflate(Class<?> owner, LayoutInflater inflater, ViewGroup parent) {
        Type type = owner.getGenericSuperclass();
        // Walks up superclasses until one is parameterized. owner must have such an ancestor whose
        // first type argument is a concrete binding class, or a cast or null dereference throws.
        while (!(type instanceof ParameterizedType)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        return inflateBinding((Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0], inflater, parent);
    }

    /** Calls the binding class's static inflate(LayoutInflater, ViewGroup, boolean), not attached. */
    public static ViewBinding inflateBinding(Class<?> binding, LayoutInflater inflater, ViewGroup parent) {
        try {
            // parent is passed only for layout params; false keeps the returned root unattached. A
            // binding without this static method ends in IllegalStateException.
            return (ViewBinding) binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, parent, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot inflate " + binding.getName(), e);
        }
    }
}
