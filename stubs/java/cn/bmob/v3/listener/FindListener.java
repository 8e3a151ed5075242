/*
 * Stand-in for Bmob's FindListener (a cloud table service; its Android SDK is not served): the
 * answer of BmobQuery.findObjects. Callers subclass it with the row class as type argument
 * (new FindListener<T_VERSION>() {...}); findObjects reads the row class from there.
 */
package cn.bmob.v3.listener;

import java.util.List;

public abstract class FindListener<T> {

	public abstract void onSuccess(List<T> list);

	public abstract void onError(int code, String msg);
}
