package com.app.atlas;

import java.util.ArrayList;
import java.util.HashMap;

import reflect.TypeToken;

public final class SearchListTypeToken
        extends TypeToken<ArrayList<HashMap<String, Object>>> {

}
