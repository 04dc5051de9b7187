/*
 * Contract for sending one request: a url path, a query string, a target type for parsing and a
 * cache flag go in, and the parsed object comes out.
 */
package com.galsatra.hami.dao.base;

import java.lang.reflect.Type;

public interface Requester {

    Object execute(String url,String query,Type beanType,boolean onCache);

}
