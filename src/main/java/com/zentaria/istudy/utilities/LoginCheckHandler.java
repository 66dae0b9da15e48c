/*
 * Reacts to the login-status reply that LoginStatusRequest sends as message code 211. The reply is
 * decrypted with DESTool; "0" shows the activity's dialog and "5" calls showOut.
 */
package com.zentaria.istudy.utilities;

import android.os.Handler;
import android.os.Message;

final class LoginCheckHandler extends Handler {
	
	final BaseActivity activity;

	LoginCheckHandler(BaseActivity baseactivity) {
		super();
		activity = baseactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		try {
			switch(message.what){
			// reply of the login status request
			case 211 :
				// A null reply makes equals throw, and the outer catch swallows it, so the message
				// is ignored. An empty reply skips decryption and matches no case.
				String flags = (String) message.obj;
				if (!flags.equals("")) {
					try {
						flags = DESTool.decrypt(flags);
					} catch (Exception e) {
						e.printStackTrace();
						System.out.println("解密错误!");
					}
				}

				if (flags.equals("0")) {
					activity.setDialog(activity);
				} else {
					if (flags.equals("1")) {

					} else if (flags.equals("2")) {

					} else if (flags.equals("3")) {

					} else if (flags.equals("4")) {

					} else if (flags.equals("5")) {
						activity.showOut();
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
