/*
 * Returns the hex MD5 of each signing certificate of the running app, joined in array order, so
 * one certificate gives 32 characters.
 */
package com.ef.parents.utils.signaturegen;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class Signature {
	public static String getSignature(Context context) {
		String msg = "";
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(),
							PackageManager.GET_SIGNATURES);
			android.content.pm.Signature signs[] = packageInfo.signatures;

			if (signs != null) {
				for (android.content.pm.Signature sig : signs) {
					msg += MD5.getMessageDigest(sig.toByteArray());
				}
			}

		} catch (Exception ex) {
			// The exception message is shown in a toast, and the text built so far is returned
			// (empty if the failure came before the loop).
			Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
		}

		return msg;
	}
}
