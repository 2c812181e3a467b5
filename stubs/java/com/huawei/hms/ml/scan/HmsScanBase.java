// Stand-in for the scan kit's code types: one bit per zxing barcode format (by its ordinal), so a
// format mask such as 8191 selects the first 13 formats.
package com.huawei.hms.ml.scan;

import com.google.zxing.BarcodeFormat;

public class HmsScanBase {
    public static final int QRCODE_SCAN_TYPE = typeOf(BarcodeFormat.QR_CODE);

    public static int typeOf(BarcodeFormat format) {
        return 1 << format.ordinal();
    }
}
