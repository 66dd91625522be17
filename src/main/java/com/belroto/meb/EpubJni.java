/*
 * Loads the native epub-jni library when the class is first used and wraps its loadFile call. The
 * constructor keeps five seed strings and folds MD5 hashes of three of them into a short hex
 * hashPrefix. loadContent derives further short hashes from the ticket numbers and from the book,
 * password and email values. It passes these with the seeds to loadFile and decodes the returned
 * bytes as UTF-8.
 */
package com.belroto.meb;

import com.twmacinta.util.MD5;

import java.io.UnsupportedEncodingException;
import java.nio.ByteOrder;

import unnamed.GlobalState;

public class EpubJni {

	static {
		System.loadLibrary("epub-jni");
	}
	
	
	public String seedA;
	public String seedB;
	public String seedC;
	public String seedD;
	public String seedE;
	public String hashPrefix;

	public EpubJni(String seedA, String seedB, String seedC, String seedD,
			String seedE) {

		this.seedA = seedA;
		this.seedB = seedB;
		this.seedC = seedC;
		this.seedD = seedD;
		this.seedE = seedE;

		// hashC + hashD + hashE
		String hashC = md5Hex(seedC).substring(0, 5);
		String hashE = md5Hex(seedE).substring(0, 5);
		String hashD = md5Hex(seedD).substring(0, 5);
		// Each part is the first 5 digits of a 32-digit MD5 hex string. For example, 0x1a2b3 +
		// 0x00001 + 0x00002 = 0x1a2b6, which is then cut to 1a2b. A sum below 0x10000 keeps fewer
		// digits and is not padded.
		hashPrefix = Integer.toHexString(Integer.parseInt(hashC, 16)
				+ Integer.parseInt(hashE, 16) + Integer.parseInt(hashD, 16));
		if (hashPrefix.length() > 4)
			hashPrefix = hashPrefix.substring(0, 4);
	}

	public final String md5Hex(String str) {
		// Null and empty input both hash as the text null, so they cannot be told apart from each
		// other or from that literal.
		if (str == null || str.equals(""))
			str = "null";

		MD5 md5 = new MD5();
		try {
			md5.Update(str, null);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		return md5.asHex();
	}

	public String loadContent(String source, String token, String email,
			String bookId, String password, int ticTotal, int id, int ticFrom,
			int acId) {

		GlobalState.logDebugTagged("Check",
				"ByteOrder: " + ByteOrder.nativeOrder().toString());

		// hashDate
		String tickineDiff = "date-"
				+ Integer.toString(Math.abs((ticTotal - id) % 10000) * 10000
						+ (acId - ticFrom) % 10000);
		String hashDate = md5Hex(tickineDiff);
		if (hashDate.length() > 4)
			hashDate = hashDate.substring(0, 4);

		// hashBookId
		String bookSeed = "meb-" + bookId + password + email;
		String hashBookId = md5Hex(bookSeed);
		if (hashBookId.length() > 4)
			hashBookId = hashBookId.substring(0, 4);

		// This repeats the number embedded in hashDate. With ticTotal 12345, id 45, acId 7 and
		// ticFrom 2, it gives 2300 * 10000 + 5 = 23000005; only the first term is made
		// non-negative.
		int _date = Math.abs((ticTotal - id) % 10000) * 10000
				+ (acId - ticFrom) % 10000;

		int hd = Integer.parseInt(hashPrefix, 16)
				+ Integer.parseInt(hashDate, 16)
				+ Integer.parseInt(hashBookId, 16);

		// Integer division of the three parsed hashes: 0x1a2b + 0x10 + 0x5 = 6720, and 6720 / 3 =
		// 2240, written as 8c0.
		hd = hd / 3;

		String hash = Integer.toHexString(hd);
		String tempTextFile = source + ".txt";
		String s = null;
		try {
			byte[] bs = loadFile(source, seedA, seedB, token, seedC, seedD,
					seedE, hashPrefix, email, bookId, password, hashBookId,
					ticTotal, id, ticFrom, acId, _date, hashDate, hash,
					tempTextFile);
			GlobalState.logDebugTagged("Check", "get result from native "
					+ bs.length + " bytes");

			s = new String(bs, "UTF-8");

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		return s;
	}

	public native byte[] loadFile(String source, String seedA, String seedB,
			String token, String seedC, String seedD, String seedE,
			String hashPrefix, String email, String bookId, String password,
			String hashBookId, int ticTotal, int id, int ticFrom, int acId,
			int _date, String hashDate, String hash, String tempTextFile);
}
