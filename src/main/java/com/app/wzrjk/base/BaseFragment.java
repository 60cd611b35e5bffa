/*
 * Creates a fragment's binding and root view once and returns the same root on later onCreateView
 * calls. lazyLoad runs on the first onResume only. onInitView runs once, at first creation, and
 * receives the binding and the host activity.
 */
package com.app.wzrjk.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import util.AesUtil;

public abstract class BaseFragment<T extends ViewBinding> extends Fragment {

    public FragmentActivity context;
    private boolean isFirstLoad = true;
    protected View mRootView;
    protected T binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater,
                             ViewGroup viewGroup,
                             Bundle savedinstance) {
        // Only the first call inflates and initialises. When the view is recreated, the cached
        // mRootView is returned and onInitView is not called again.
        if (mRootView == null) {
            binding = (T) AesUtil.inflate(getClass(), layoutInflater, viewGroup);
            mRootView = binding.getRoot();
            context = requireActivity();
            onInitView(savedinstance, binding, context);
        }
        // context is reassigned on every call, not only the first, so it follows requireActivity
        // each time.
        context = requireActivity();
        return mRootView;
    }

    public abstract void lazyLoad();

    public abstract void onInitView(Bundle savedinstance, T binding, FragmentActivity activity);

    @Override
    public void onResume() {
        super.onResume();

        // isFirstLoad belongs to the instance, so only a new fragment instance will call lazyLoad
        // again.
        if (isFirstLoad) {
            lazyLoad();
            isFirstLoad = false;
        }
    }
}
