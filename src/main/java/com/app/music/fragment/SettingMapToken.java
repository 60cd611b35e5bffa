package com.app.music.fragment;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Type token for parsing settings data into a HashMap<String, Object>.
 */
public final class SettingMapToken
        extends
            TypeToken<HashMap<String, Object>> {}
