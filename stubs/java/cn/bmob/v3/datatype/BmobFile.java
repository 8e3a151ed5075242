/*
 * Stand-in for Bmob's BmobFile (a cloud table service; its Android SDK is not served): the type of
 * a file column of a row. The project reads none of its members.
 */
package cn.bmob.v3.datatype;

public class BmobFile {
}
