/*
 * Request to light up a word: the word text, its Word object and the game actions.
 */
package com.valdeza.toefl.model.words.dto;

import com.valdeza.toefl.model.user.dto.ActionReq;
import com.valdeza.toefl.model.words.Word;

import java.util.List;

/**
 * @description 描述该类作用：点亮单词请求
 */
public class WordNewReq {

    public String wordTxt;//单词
    public Word word;//单词对象

    public List<ActionReq> actions;//游戏动作信息列表

}
