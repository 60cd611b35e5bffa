package app.media;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.app.music.fragment.FourFragment;

import textfield.PasswordToggleHolder;

/**
 * index 0 forwards to FourFragment; any other value treats target as a password toggle holder.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int index;

    public ClickDispatcher(final int index, final Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (index != 0) {
            PasswordToggleHolder holder = (PasswordToggleHolder) target;
            if (holder.passwordView != null) {
                // Toggling the transformation moves the cursor, so the selection end is saved
                // first and put back afterward; -1 means no selection and is skipped.
                int e = holder.passwordView.getSelectionEnd();
                // toggle between hidden and visible password text
                holder.passwordView.setTransformationMethod(holder.passwordView != null
                        && holder.passwordView.getTransformationMethod() instanceof PasswordTransformationMethod
                        ? null : PasswordTransformationMethod.getInstance());
                if (e >= 0) {
                    holder.passwordView.setSelection(e);
                }

                // Called only after a toggle, so nothing updates while the password view is
                // absent.
                holder.updateState();
            }

        } else {
            FourFragment.lambda$setOnClickEventListener$3((FourFragment) target, view);
        }
    }
}
