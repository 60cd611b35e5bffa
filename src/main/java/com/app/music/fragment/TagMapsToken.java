/*
 * Captures ArrayList<HashMap<String, Object>> as a Gson type token for parsing JSON arrays of
 * objects.
 */
package com.app.music.fragment;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public final class TagMapsToken
        extends
            TypeToken<ArrayList<HashMap<String, Object>>> {}
