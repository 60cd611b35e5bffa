package com.app.music.fragment;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Type token for parsing the playable media entry into a HashMap<String, Object>.
 */
public final class PlayMapToken
        extends
            TypeToken<HashMap<String, Object>> {}
