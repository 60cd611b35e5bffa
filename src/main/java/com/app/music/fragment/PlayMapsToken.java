package com.app.music.fragment;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Type token for parsing a list of play entries as HashMap<String, Object>.
 */
public final class PlayMapsToken
        extends
            TypeToken<ArrayList<HashMap<String, Object>>> {}
