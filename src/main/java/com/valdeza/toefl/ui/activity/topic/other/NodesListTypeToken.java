/*
 * Gson type token subclass that captures List<NodesListResp>, so the note list JSON can be
 * deserialized with its element type kept.
 */
package com.valdeza.toefl.ui.activity.topic.other;

import com.google.gson.reflect.TypeToken;
import com.valdeza.toefl.model.nodes.dto.NodesListResp;

import java.util.List;

class NodesListTypeToken extends TypeToken<List<NodesListResp>>{
    final NodesLoadCallback loader;
    NodesListTypeToken(NodesLoadCallback loader){
        this.loader = loader;
    }
}
