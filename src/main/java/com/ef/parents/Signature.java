/*
 * Builds a text fingerprint of the app's own signing certificates by concatenating, in array
 * order, the MD5.getMessageDigest result for each signature's bytes.
 */
package com.ef.parents;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.ef.parents.utils.signaturegen.MD5;

public class Signature {

	public static String getSignature(Context context) {
		String hash = "";

		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);

			android.content.pm.Signature[] signatures = info.signatures;
			if (signatures != null) {
				for (android.content.pm.Signature signature : signatures) {
					hash += MD5.getMessageDigest(signature.toByteArray());
				}
			}
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		return hash;
	}
}
