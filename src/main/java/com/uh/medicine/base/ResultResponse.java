/*
 * Generic holder whose payload type T is chosen by the caller when a reply is parsed.
 */
package com.uh.medicine.base;

/**
 * 资讯接口的统一回复：{"message": "success", "data": {...}}
 */
public class ResultResponse<T> {
    public String message;
    public T data;
}
