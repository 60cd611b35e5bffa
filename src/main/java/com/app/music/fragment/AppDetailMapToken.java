/*
 * Captures HashMap<String, Object> as a Gson type token for fromJson calls.
 */
package com.app.music.fragment;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public final class AppDetailMapToken
        extends
            TypeToken<HashMap<String, Object>> {}
