/*
 * Declares an empty class with no fields or methods.
 */
package com.bratemex.submodule.eat.bean;

public class EatContentBean {
}
