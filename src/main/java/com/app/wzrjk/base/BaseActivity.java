/*
 * Gives every subclass activity a view binding, made from its own class, which becomes the content
 * view before initActivity runs. Subclasses put their setup in initActivity.
 */
package com.app.wzrjk.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import util.AesUtil;

public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {

    public Context context;
    public T binding;

    @Override
    public void onCreate(@Nullable Bundle savedinstance) {
        super.onCreate(savedinstance);

        // AesUtil.inflate receives this subclass's class and no parent. The unchecked cast assumes
        // it returns that subclass's T.
        binding = (T) AesUtil.inflate(getClass(), LayoutInflater.from(this), null);

        setContentView(binding.getRoot());

        // context is set before initActivity so that subclasses can use it there.
        this.context = this;

        initActivity(savedinstance);

    }

    public abstract void initActivity(Bundle savedInstance);
}
