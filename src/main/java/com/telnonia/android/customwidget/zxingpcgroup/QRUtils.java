/*
 * Accepts a scanned QR string only when UrlUtils judges it a valid URL and its host exactly equals
 * the host of Interface.MAIN_URL; every other input gives false.
 */
package com.telnonia.android.customwidget.zxingpcgroup;

import com.telnonia.android.common.config.Interface;
import com.telnonia.android.utils.UrlUtils;

public class QRUtils {

	public static boolean isValidQrResult(String qrResult) {

		UrlUtils qrUrl = new UrlUtils(qrResult);
		boolean isValid = false;
		if (qrUrl.isValidUrl()) {

			UrlUtils mainUrl = new UrlUtils(Interface.MAIN_URL);
			// String.equals makes the host match case-sensitive.
			if (qrUrl.getHost().equals(mainUrl.getHost())) {

				isValid = true;
			} else {

				isValid = false;
			}
		} else {

			isValid = false;
		}
		return isValid;
	}
}
