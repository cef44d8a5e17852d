/*
 * Holds the quiz helpers: AES decryption whose key and IV are both derived from one integer
 * through AdBlock, and answer shuffling that keeps track of the right answer. It also holds
 * lookups between theme IDs, category colours, language codes and spinner positions. getLangList,
 * getLangFromPos and getPosFromLang all follow the same es, lat, en, de, it, fr order, so they
 * must change together. randomOrdering and cAnswer are meant to be called in turn on the same
 * list.
 */
package com.dratafen.android.bluzztrivial2.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.dratafen.android.bluzztrivial2.R;
import com.dratafen.android.bluzztrivial2.custom.SpinnerValue;
import com.dratafen.android.bluzztrivial2.data.Question;
import com.dratafen.android.bluzztrivial2.data.StaticData;
import com.dratafen.android.bluzztrivial2.manager.SharedManager;

import java.security.Key;
import java.util.ArrayList;
import java.util.Collections;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class UtilMethods {

	@SuppressLint("NewApi")
	public static String decrypt(byte[] byteArray, int value) throws Exception {
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(Cipher.DECRYPT_MODE, generateKey(value), generateIv(value));
		byte[] decValue = c.doFinal(byteArray);
		String decryptedValue = new String(decValue, "UTF-8");
		return decryptedValue;
	}

	private static Key generateKey(int number) throws Exception {
		// The 16-byte message holds the four bytes of number: high byte first in the first row,
		// with the middle two swapped in the other three rows. AdBlock is built with 8, and
		// a(null) works because a returns before it reads its argument.
		byte[] res = new AdBlock(new byte[] {(byte)(number >>> 24), (byte) (number >>> 16), (byte) (number >>> 8), (byte) number,
				(byte)(number >>> 24), (byte) (number >>> 8), (byte) (number >>> 16), (byte) number, 
				(byte)(number >>> 24), (byte) (number >>> 8), (byte) (number >>> 16), (byte) number, 
				(byte)(number >>> 24), (byte) (number >>> 8), (byte) (number >>> 16), (byte) number,}, (int) Math.pow(2, 3)).a(null);
		// Fixed positions of the 32-byte table are then overwritten with bytes of number. All 32
		// bytes go into the key, giving a 256-bit AES key.
		res[0] = (byte) (number >>> 24);
		res[4] = (byte) number;
		res[7] = (byte) (number >>> 16);
		res[25] = (byte) (number >>> 8);

		res[22] = (byte) (number >>> 16);
		res[16] = (byte) (number >>> 8);
		Key key = new SecretKeySpec(res, "AES");
		return key;
	}

	private static IvParameterSpec generateIv(int number) throws Exception {
		// Uses the same message as the key, but AdBlock is built with 4, so a different table
		// results.
		byte[] res = new AdBlock(new byte[] {(byte)(number >>> 24), (byte) (number >>> 16), (byte) (number >>> 8), (byte) number,
				(byte)(number >>> 24), (byte) (number >>> 8), (byte) (number >>> 16), (byte) number, 
				(byte)(number >>> 24), (byte) (number >>> 8), (byte) (number >>> 16), (byte) number, 
				(byte)(number >>> 24), (byte) (number >>> 8), (byte) (number >>> 16), (byte) number,}, (int) Math.pow(2, 2)).a(null);

		byte[] iv = new byte[16];

		res[3] = (byte) number;
		res[9] = (byte) (number >>> 24);

		res[6] = (byte) (number >>> 8);

		res[5] = (byte) (number >>> 24);

		res[14] = (byte) (number >>> 16);

		res[1] = (byte) (number >>> 8);

		// The IV is table bytes 1 to 16; position 0 is left out, and the 32-byte table leaves room
		// for the offset of one.
		for (int i = 0; i < iv.length; i++) {
			iv[i] = res[i + 1];
		}
		IvParameterSpec ivParams = new IvParameterSpec(iv);
		return ivParams;
	}
	
	/*
	 * Random order answers
	 */
	
	public static ArrayList<String> randomOrdering(Question question) {
		// Answers are collected in field order 1 to 4. Collections.shuffle uses its default random
		// source, so each call can give a new order.
		ArrayList<String> ansList = new ArrayList<String>();
		ansList.add(question.getAnswer1());
		ansList.add(question.getAnswer2());
		ansList.add(question.getAnswer3());
		ansList.add(question.getAnswer4());
		
		Collections.shuffle(ansList);
		return ansList;
	}
	
	public static Question cAnswer(ArrayList<String> ansList, Question question) {
		// The right answer is the question's own answer at getCorrectAnswer (1-based, so 1 to 4 or
		// the index throws); its new place in the shuffled list becomes the right-answer index.
		String right = new String[] {question.getAnswer1(), question.getAnswer2(), question.getAnswer3(), question.getAnswer4()}[question.getCorrectAnswer()-1];
		// Matching is by string equality and stops at the first hit, so with two identical answers
		// the earlier slot wins. If nothing matches, the old index stays, and the question is
		// changed in place.
		if (ansList.get(0).equals(right)) {
    		question.setCorrectAnswer(1);
    	} else if (ansList.get(1).equals(right)) {
    		question.setCorrectAnswer(2);
    	} else if (ansList.get(2).equals(right)) {
    		question.setCorrectAnswer(3);
    	} else if (ansList.get(3).equals(right)) {
    		question.setCorrectAnswer(4);
    	}
		return question;
	}
	
	/**
	 * Only codes starting with "es", "de", "fr" or "it" get their own array; "lat" and any other
	 * code fall to the English one. themeID must be a valid index of that array, or the access
	 * throws.
	 */
	public static String getThemeNameFromThemeID(Context con, int themeID) {
		String lang = SharedManager.getLangSelected(con);
		if (lang.startsWith("es")) {
			return StaticData.categoriesArrayES[themeID];
		} else if (lang.startsWith("de")) {
			return StaticData.categoriesArrayDE[themeID];
		} else if (lang.startsWith("fr")) { 
			return StaticData.categoriesArrayFR[themeID];
		} else if (lang.startsWith("it")) {
			return StaticData.categoriesArrayIT[themeID];
		} else {
			return StaticData.categoriesArrayEN[themeID];
		}
	}
	
	/**
	 * Known category IDs map to fixed colour resources. Any other ID uses defaultColor, which must
	 * be a colour resource ID rather than a colour value, since it goes through
	 * ContextCompat.getColor.
	 */
	public static int getCategoryColorFromID(Context con, int categoryID, int defaultColor) {
		int pickedColor = 0;
		switch (categoryID) {
		case StaticData.CATEGORY_GENERAL:
			pickedColor = ContextCompat.getColor(con, R.color.button_red);
			break;
		case StaticData.CATEGORY_GEOGRAFIA:
			pickedColor = ContextCompat.getColor(con, R.color.button_lightblue);
			break;
		case StaticData.CATEGORY_ESPECTACULOS:
			pickedColor = ContextCompat.getColor(con, R.color.button_pink);
			break;
		case StaticData.CATEGORY_HISTORIA:
			pickedColor = ContextCompat.getColor(con, R.color.button_yellow);
			break;
		case StaticData.CATEGORY_ARTELITERATURA:
			pickedColor = ContextCompat.getColor(con, R.color.button_brown);
			break;
		case StaticData.CATEGORY_CIENCIA:
			pickedColor = ContextCompat.getColor(con, R.color.button_green);
			break;
		case StaticData.CATEGORY_DEPORTES:
			pickedColor = ContextCompat.getColor(con, R.color.button_orange);
			break;
		case StaticData.CATEGORY_TODOS:
			pickedColor = ContextCompat.getColor(con, R.color.button_gray);
			break;
		default:
			pickedColor = ContextCompat.getColor(con, defaultColor);
			break;
		}
		return pickedColor;
	}
	
	public static int getCategoryColorFromThemeID(Context con, int themeID) {
		// Unmapped theme IDs come back as CATEGORY_GENERAL, so they are coloured like theme 0.
		int categoryID = getCategoryIDFromThemeID(themeID);
		return getCategoryColorFromID(con, categoryID, R.color.dark_grey);
	}
	
	public static int getCategoryIDFromThemeID(int themeID) {
		// Theme IDs with no case, such as 13 or -1, keep this general category. Theme 9, for
		// example, lands on ESPECTACULOS.
		int category = StaticData.CATEGORY_GENERAL;
		switch (themeID) {
		case 0:
			category = StaticData.CATEGORY_GENERAL;
			break;
		case 1:
			category = StaticData.CATEGORY_GEOGRAFIA;
			break;
		case 2:
		case 9:
		case 11:
			category = StaticData.CATEGORY_ESPECTACULOS;
			break;
		case 4:
			category = StaticData.CATEGORY_HISTORIA;
			break;
		case 6:
		case 7:
			category = StaticData.CATEGORY_ARTELITERATURA;
			break;
		case 3:
		case 5:
		case 8:
		case 12:
			category = StaticData.CATEGORY_CIENCIA;
			break;
		case 10:
			category = StaticData.CATEGORY_DEPORTES;
			break;
		}
		return category;
	}
	
	public static String getLangFromPos(int selectedItem) {
		// Inverts getPosFromLang for positions 0 to 5, in getLangList order. Any other position
		// returns null.
		String lang = null;
		switch (selectedItem) {
		case 0:
			lang = "es";
			break;
		case 1:
			lang = "lat";
			break;
		case 2:
			lang = "en";
			break;
		case 3:
			lang = "de";
			break;
		case 4:
			lang = "it";
			break;
		case 5:
			lang = "fr";
			break;
		default:
			break;
		}
		return lang;
	}
	
	public static int getPosFromLang(String lang) {
		// Unknown codes map to 0, the "es" position. A null lang throws NullPointerException, as
		// any switch on a null String does.
		int pos = 0;
		switch (lang) {
		case "es":
			pos = 0;
			break;
		case "lat":
			pos = 1;
			break;
		case "en":
			pos = 2;
			break;
		case "de":
			pos = 3;
			break;
		case "it":
			pos = 4;
			break;
		case "fr":
			pos = 5;
			break;
		default:
			break;
		}
		return pos;
	}
	
	/**
	 * Every entry has 0 as its first value, so entries differ only by position, which
	 * getLangFromPos turns into a language code.
	 */
	public static ArrayList<SpinnerValue> getLangList(Context con) {
		ArrayList<SpinnerValue> list = new ArrayList<SpinnerValue>();
		list.add(new SpinnerValue(0, con.getString(R.string.lang_es), R.drawable.flag_es));
		list.add(new SpinnerValue(0, con.getString(R.string.lang_lat), R.drawable.flag_ar));
		list.add(new SpinnerValue(0, con.getString(R.string.lang_en), R.drawable.flag_uk));
		list.add(new SpinnerValue(0, con.getString(R.string.lang_de), R.drawable.flag_de));
		list.add(new SpinnerValue(0, con.getString(R.string.lang_it), R.drawable.flag_it));
		list.add(new SpinnerValue(0, con.getString(R.string.lang_fr), R.drawable.flag_fr));
		return list;
	}
	
}
