package com.app.music.fragment;

import java.util.ArrayList;
import java.util.HashMap;

import reflect.TypeToken;

public final class CategoryMapsToken
        extends
            TypeToken<ArrayList<HashMap<String, Object>>> {}
