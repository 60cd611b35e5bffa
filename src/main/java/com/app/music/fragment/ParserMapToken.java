package com.app.music.fragment;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Type token for parsing a single HashMap<String, Object>.
 */
public final class ParserMapToken
        extends
            TypeToken<HashMap<String, Object>> {}
