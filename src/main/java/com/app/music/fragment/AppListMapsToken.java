/*
 * Captures ArrayList<HashMap<String, Object>> as the Gson type for list rows in paged responses.
 */
package com.app.music.fragment;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public final class AppListMapsToken
        extends
            TypeToken<ArrayList<HashMap<String, Object>>> {}
