/*
 * Declares an empty request class that carries no data.
 */
package com.im.zeepson.teacher.http.request;

public class GetListAddressRQ {
}
