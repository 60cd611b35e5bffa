package com.app.music.fragment;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Type token for parsing a ranking into a HashMap<String, Object>.
 */
public final class RankMapToken
        extends
            TypeToken<HashMap<String, Object>> {}
