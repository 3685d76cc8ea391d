/*
 * Wraps one value under the key data and serializes it with fastjson when toString is called,
 * giving the JSON body of a portal request.
 */
package com.hb.weex.net.model;

import com.alibaba.fastjson.JSONObject;

/**
 * A request to the portal: its data, sent as the JSON {"data": ...}.
 */
public class RequestObject {

    private Object data;

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        json.put("data", data);
        return json.toJSONString();
    }
}
