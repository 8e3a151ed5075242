/*
 * Stand-in for Bmob's BmobObject (a cloud table service; its Android SDK is not served): the base
 * of a table row class such as T_VERSION.
 */
package cn.bmob.v3;

public class BmobObject {
}
