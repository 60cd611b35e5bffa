/*
 * Captures HashMap<String, Object> as the Gson type for a whole list response.
 */
package com.app.music.fragment;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public final class AppMapToken
        extends
            TypeToken<HashMap<String, Object>> {}
