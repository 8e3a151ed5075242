/*
 * Stand-in for u_2 in JPush's repackaged, obfuscated Gson (com.google.gson.jpush; not served):
 * the "promote the name just read to a value" hook that NameAwareReader overrides. Only what
 * NameAwareReader needs to compile: an abstract class a subclass in another package can extend,
 * and the hook, declared without checked exceptions.
 */
package com.google.gson.jpush.internal;

import com.google.gson.jpush.b.a_2;

public abstract class u_2 {

	public abstract void a(a_2 reader);
}
