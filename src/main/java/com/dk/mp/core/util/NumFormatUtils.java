/*
 * Parses strings into int, long, double or float and returns 0 instead of throwing when parsing
 * fails, after printing the stack trace. A real "0" and bad input therefore give the same result.
 */
package com.dk.mp.core.util;

/**
 * 数字类型转换工具类<br>
 * 
 */
public class NumFormatUtils {

    public static int stringToInt(String s) {
        int i = 0;
        try {
            // For example, "12a", null, or "3000000000" (beyond the int range) all give 0.
            i = Integer.parseInt(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }
    
    public static long stringToLong(String s) {
    	long i=0;
		try {
			i = Long.parseLong(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
    
    public static double stringToDouble(String s) {
    	double i=0;
		try {
			i = Double.parseDouble(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
    
    public static float stringToFloat(String s) {
		float i=0;
		try {
			i = Float.parseFloat(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

}
