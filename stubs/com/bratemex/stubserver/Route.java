package com.bratemex.stubserver;

/**
 * One path of the stand-in server: the data of the answer (a bean, a map, a JsonElement or null).
 */
public interface Route {
    Object handle(Call call) throws ApiException;
}
