/*
 * Stand-in for a_2 in JPush's repackaged, obfuscated Gson (com.google.gson.jpush; not served): the
 * streaming JSON reader that NameAwareReader works on. Only what NameAwareReader uses: the pending
 * peek code i (0 = nothing peeked yet), the peek itself and the line number through their static
 * accessors, and the token, column and path it puts into its error message. A concrete reader
 * supplies them.
 */
package com.google.gson.jpush.b;

public abstract class a_2 {
	/** The token code peeked but not consumed yet; 0 when none is pending. */
	int i;

	protected a_2() {
	}

	/** Reads ahead to the next token and returns its code. */
	protected abstract int doPeek();

	protected abstract int lineNumber();

	/** The next token, as text for a message. */
	public abstract String f();

	public abstract int u();

	public abstract String q();

	static int access$5200(a_2 reader) {
		return reader.doPeek();
	}

	static int access$5300(a_2 reader) {
		return reader.lineNumber();
	}
}
