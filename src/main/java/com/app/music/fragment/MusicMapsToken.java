/*
 * Captures ArrayList<HashMap<String, Object>> as a Gson type for object arrays.
 */
package com.app.music.fragment;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public final class MusicMapsToken
        extends TypeToken<ArrayList<HashMap<String, Object>>> {}
