/*
 * Declares an empty bean class with no fields or methods.
 */
package com.bratemex.submodule.all.bean;

public class LeftBean {

}
