package com.app.atlas;

import java.util.HashMap;

import reflect.TypeToken;

public final class ConfigMapTypeToken
        extends TypeToken<HashMap<String, Object>> {

}
