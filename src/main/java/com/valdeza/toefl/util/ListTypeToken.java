/*
 * Subclasses Gson's TypeToken so that getType() returns the generic type ArrayList<JsonElement>,
 * which type erasure would otherwise hide.
 */
package com.valdeza.toefl.util;

import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonElement;

import java.util.ArrayList;

class ListTypeToken extends TypeToken<ArrayList<JsonElement>> {
    final  ListResponseCallback owner;

    ListTypeToken(ListResponseCallback response) {
        this.owner = response;
    }
}
