/*
 * A success listener parameterised by request type: it parses the reply as a ReqEntity and reports
 * it to the UserApi owner under the stored code.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.m1905.mobile.videopolymerization.bean.ReqEntity;
import com.m1905.mobile.videopolymerization.parser.ResponseParser;

class CodedResponseListener implements Response.Listener<String> {
  final UserApi owner;
  final int code;

  CodedResponseListener(final UserApi owner, int code) {
    this.owner = owner;
    this.code = code;
  }

  @Override
  public void onResponse(String response) {
    final ReqEntity reqEntity = ResponseParser.parseReqEntity(response);
    // A non-null entity means status 100 and null means 0. Built with code 7, this listener
    // behaves like UpdateNicknameResponseListener and passes the possibly null entity to
    // observers.
    if (reqEntity != null) {
      owner.status = 100;
    } else {
      owner.status = 0;
    }
    owner.requestType = code;
    owner.setChanged();
    owner.notifyObservers(reqEntity);
  }

}
