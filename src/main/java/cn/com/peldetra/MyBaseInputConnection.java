/*
 * Declares an empty public class with no declared fields or methods.
 */
package cn.com.peldetra;

public class MyBaseInputConnection {

}
