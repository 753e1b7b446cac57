/*
 * Converts times counted in hundredths of a second to and from text shaped as MM'SS''HH. It also
 * splits such times into minutes, seconds and hundredths, and picks between two times. Parsing
 * also accepts a spaced form, MM ' SS '' HH, and returns -1 for any text that fits neither form.
 */
package com.gartaro.androidaddons.tools;

import java.text.NumberFormat;

public class Time {

	/**
	 * For 12345, minutes first holds 123 whole seconds, so seconds is 3. Minutes then becomes 2
	 * and hundredth 45, giving 02'03''45.
	 */
	static public String stringFromTime(int time) {
		int hundredth = time;

		int minutes = (hundredth / 100);

		int seconds = (minutes % 60);

		minutes = (minutes - seconds) / 60;

		hundredth = hundredth - (time / 100) * 100;

		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumIntegerDigits(2);

		String string = nf.format(minutes) + "'";
		string += nf.format(seconds) + "''";
		string += nf.format(hundredth);

		return string;
	}

	static public int timeFromString(String string) {
		int hundredth = 0;
		// Fields are not range-checked, so 00'75''00 parses to 7500.
		if (string.length() == 9) {
			if (string.charAt(2) == '\'' && string.substring(5, 7).compareTo("''") == 0) {
				if (Time.isNumeric(string.substring(0, 2)) && Time.isNumeric(string.substring(3, 5)) && Time.isNumeric(string.substring(7))) {
					hundredth = (Integer.valueOf(string.substring(0, 2)).intValue() * 60) * 100;
					hundredth += Integer.valueOf(string.substring(3, 5)).intValue() * 100;
					hundredth += Integer.valueOf(string.substring(7)).intValue();
				}
				else {
					return -1;
				}
			}
			else {
				return -1;
			}
		}
		else if (string.length() == 13) {
			// The 13-character form has a space on each side of both quote marks.
			if (string.substring(2, 5).compareTo(" ' ") == 0 && string.substring(7, 11).compareTo(" '' ") == 0) {
				if (Time.isNumeric(string.substring(0, 2)) && Time.isNumeric(string.substring(5, 7)) && Time.isNumeric(string.substring(11))) {
					hundredth = (Integer.valueOf(string.substring(0, 2)).intValue() * 60) * 100;
					hundredth += Integer.valueOf(string.substring(5, 7)).intValue() * 100;
					hundredth += Integer.valueOf(string.substring(11)).intValue();
				}
				else {
					return -1;
				}
			}
			else {
				return -1;
			}
		}
		else {
			return -1;
		}
		return hundredth;
	}

	static public int getHundredthOfTime(int time) {
		return time - ((time / 100) * 100);
	}

	static public int getSecondsOfTime(int time) {
		return ((time / 100) % 60);
	}

	static public int getMinutesOfTime(int time) {
		return ((time / 100) - getSecondsOfTime(time)) / 60;
	}

	static public boolean isNumeric(String str) {
		if (str == null || str.length() == 0) {
			return false;
		}
		int length = str.length();
		for (int i = 0; i < length; i++) {
			if (!Character.isDigit(str.codePointAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns slowestTime when sourceHunth lies past the midpoint of lapTime and slowestTime, and
	 * returns lapTime otherwise, including on a tie. A slowestTime of -1 means there is none. For
	 * 500, 300 and 600: 200 > 100, so the result is 600.
	 */
	static public int getExtremTime(int sourceHunth, int lapTime, int slowestTime) {
		if (slowestTime != -1) {
			if (sourceHunth - lapTime > slowestTime - sourceHunth) {
				return slowestTime;
			}
		}
		return lapTime;
	}
}
