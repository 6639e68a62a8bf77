/*
 * Declares user and word operations, each taking one request object and returning a response
 * object. Through NetworkClient.create, the method name becomes the pid header, the argument
 * becomes the JSON body, and the return type becomes the decoded reply class.
 */
package com.valdeza.toefl.network.inteface;

import com.valdeza.lib.error.ExecWithErrorCode;
import com.valdeza.toefl.model.user.dto.LoginRes;
import com.valdeza.toefl.model.user.dto.QQLoginReq;
import com.valdeza.toefl.model.user.dto.RegisterReq;
import com.valdeza.toefl.model.words.dto.WordsInfoReq;
import com.valdeza.toefl.model.words.dto.WordsInfoResp;

public interface IUser {
    LoginRes qqLand(QQLoginReq qqLoginReq) throws ExecWithErrorCode;

    LoginRes wxLand(QQLoginReq qqLoginReq) throws ExecWithErrorCode;

    LoginRes register(RegisterReq registerReq) throws ExecWithErrorCode;

    WordsInfoResp wordsInfo(WordsInfoReq req) throws ExecWithErrorCode;
}
