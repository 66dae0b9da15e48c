/*
 * Encrypts and decrypts strings with DES, using a key obtained from EncryptKeyNative and carrying
 * the ciphertext as Base64 text. Both methods build the key identically, so output from encrypt
 * can be fed back to decrypt. Errors are printed, not thrown.
 */
package com.zentaria.istudy.utilities;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.apache.commons.codec.binary.Base64;

public final class DESTool {
	
	//解密
	public static String decrypt(String data)
	{
		String str = null;
		if(data != null)
		{
			byte[] array = new Base64().decode(data.getBytes());
			byte[] outdata_byte = null;
			try
			{
				String pass = EncryptKeyNative.decryptString("ejefdcdfdienejeb");
				SecureRandom secureRandom = new SecureRandom();
				// DESKeySpec uses only the first 8 bytes of the key string and throws if there are
				// fewer.
				DESKeySpec desKeySpec = new DESKeySpec(pass.getBytes());
				SecretKeyFactory secretKeyFactory = null ;
				secretKeyFactory = SecretKeyFactory.getInstance("DES");
				SecretKey secretKey = secretKeyFactory.generateSecret(desKeySpec);
				// A bare "DES" leaves mode and padding to the provider default, so the two
				// directions match only when both resolve to the same default.
				Cipher cipher = Cipher.getInstance("DES");
				cipher.init(Cipher.DECRYPT_MODE, secretKey, secureRandom);
				outdata_byte = cipher.doFinal(array);

			}
			catch (Exception e)
			{
				System.out.println("DESTool-----DES解密出錯!");
				e.printStackTrace();
			}
			str = new String(outdata_byte);
		}
		return str;
	}
	
	/**
	 * function : 加密
	 */
	public static String encrypt(String data)
	{
		// Encrypts the platform-charset bytes of data and returns Base64 text that decrypt
		// accepts.
		byte[] outdata_byte = null;
		try
		{
			byte[] indata_byte = data.getBytes();
			String pass = EncryptKeyNative.decryptString("ejefdcdfdienejeb");
			SecureRandom secureRandom = new SecureRandom();
			DESKeySpec desKeySpec = new DESKeySpec(pass.getBytes());
			SecretKeyFactory secretKeyFactory = null ;
			secretKeyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey secretKey = secretKeyFactory.generateSecret(desKeySpec);
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, secureRandom);
			outdata_byte = cipher.doFinal(indata_byte);
		}
		catch (Exception e)
		{
			System.out.println("DESTool-----DES加密出錯!");
			e.printStackTrace();
		}
		return new String(new Base64().encode(outdata_byte));
	}
}
