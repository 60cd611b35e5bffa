package com.app.music.fragment;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Type token for parsing a playlist as a list of HashMap<String, Object>.
 */
public final class PlaylistMapsToken
        extends
            TypeToken<ArrayList<HashMap<String, Object>>> {}
