/*
 * Captures ArrayList<String> as the Gson type for JSON string arrays.
 */
package com.app.music.fragment;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public final class StringListToken
        extends
            TypeToken<ArrayList<String>> {}
