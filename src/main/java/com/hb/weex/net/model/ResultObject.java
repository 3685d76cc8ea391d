/*
 * Holds a parsed portal reply: a head with a status code and a message, and a loosely typed data
 * part. getData turns that data into a model class by writing it back to JSON and parsing the
 * result as the class.
 */
package com.hb.weex.net.model;

import com.alibaba.fastjson.JSON;

/**
 * A reply of the portal: {"head": {"code", "message"}, "data": ...}.
 */
public class ResultObject {

    /**
     * Starts as an empty head with code 0, so getHead is not null unless setHead(null) was called.
     */
    private Head head = new Head();
    private Object data;

    /**
     * The reply's data read again as the given class; what the class lacks is dropped.
     */
    public static <T> T getData(ResultObject result, Class<T> clazz) {
        return JSON.parseObject(JSON.toJSONString(result.getData()), clazz);
    }

    public Head getHead() {
        return head;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public static class Head {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
