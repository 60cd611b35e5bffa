/*
 * Handles a click in one of two roles chosen by index. Zero treats target as a FourFragment and
 * opens DownActivity. Any other value treats target as a TextInputLayout whose password field is
 * shown or hidden. A target of the other type throws ClassCastException.
 */
package app.media;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.app.atlas.DownActivity;
import com.app.music.fragment.FourFragment;
import com.google.android.material.textfield.TextInputLayout;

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
            TextInputLayout holder = (TextInputLayout) target;
            EditText passwordView = holder.getEditText();
            if (passwordView != null) {
                // The caret is saved before the swap because replacing the transformation method
                // can move it. A value of -1 means there is no selection, and the restore below
                // skips it.
                int selectionEnd = passwordView.getSelectionEnd();
                // toggle between hidden and visible password text
                passwordView.setTransformationMethod(passwordView != null
                        && passwordView.getTransformationMethod() instanceof PasswordTransformationMethod
                        ? null : PasswordTransformationMethod.getInstance());
                if (selectionEnd >= 0) {
                    passwordView.setSelection(selectionEnd);
                }

                // Lets the end icon redraw to match the new visibility.
                holder.refreshEndIconDrawableState();
            }

        } else {
            ((FourFragment) target).startActivity(new Intent(view.getContext(), DownActivity.class));
        }
    }
}
