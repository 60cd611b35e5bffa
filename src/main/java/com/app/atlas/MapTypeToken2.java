package com.app.atlas;

import java.util.HashMap;

import reflect.TypeToken;

public final class MapTypeToken2 extends TypeToken<HashMap<String, Object>> { }
