/*
 * Stand-in for h_2 in JPush's repackaged, obfuscated Gson (com.google.gson.jpush; not served): the
 * reader over an already-parsed JSON tree, a kind of a_2. Only what NameAwareReader uses: o(),
 * which turns the name just read into a value; a concrete tree reader supplies it.
 */
package com.google.gson.jpush.internal.a;

import com.google.gson.jpush.b.a_2;

public abstract class h_2 extends a_2 {

	protected h_2() {
	}

	public abstract void o();
}
