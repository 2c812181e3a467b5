/*
 * Answers one yes/no question: whether a string exactly equals one of the fixed prefix strings in
 * a private static array. The class keeps no mutable state, because the array is built once when
 * the class loads and is only read afterwards. The one public method walks the array in order and
 * stops at the first equal entry. Callers must pass the table's own form, since no trimming, case
 * folding or separator removal happens here.
 */
package com.huawei.netopen.ifield.common.utils;

/**
 * Declared final so it cannot be subclassed; together with the private constructor, only the
 * static lookup can be used.
 */
public final class MacOuiUtils {
    /**
     * Entries are six uppercase hex digits with no separators, because the lookup compares whole
     * strings exactly. An entry listed more than once changes nothing, since the scan only asks
     * whether any entry matches.
     */
    private static final String[] MAC_OUI_PREFIXES = {
            "00259E", "9C69D1", "30FBB8", "44D791", "8446FE", "D82918", "D46BA6", "CC0577",
            "D462EA", "54BAD6", "24166D", "940B19", "70C7F2", "88F56E", "C8C2FA", "CC64A6",
            "F89A78", "88F872", "EC5623", "18022D", "48F8DB", "807D14", "20283E", "88108F",
            "F4631F", "A49B4F", "342EB6", "AC9232", "8C6D77", "14579F", "B44326", "74C14F",
            "B0EB57", "F898EF", "58F987", "A8F5AC", "58BAD4", "00BE3B", "7CA177", "242E02",
            "A4933F", "F00FEC", "AC075F", "104400", "B0E17E", "E4A7C5", "F86EEE", "786256",
            "B05508", "28A6DB", "14A0F8", "3C678C", "407D0F", "68CC6E", "D8C771", "80D4A5",
            "04B0E7", "446A2E", "5001D9", "487B6B", "883FD3", "18D276", "48FD8E", "AC6175",
            "244427", "5CA86A", "042758", "9CE374", "DCD916", "9C741A", "E4A8B6", "244C07",
            "54511B", "D4612E", "745AAA", "04FE8D", "48AD08", "4CFB45", "009ACD", "7CB15D",
            "88CF98", "38F889", "D07AB5", "B43052", "80D09B", "1C8E5C", "904E2B", "2008ED",
            "0034FE", "C85195", "40CBA8", "D46E5C", "8853D4", "04C06F", "202BC1", "54A51B",
            "002568", "781DBA", "D46AA8", "B8BC1B", "582AF7", "4C8BEF", "FC48EF", "707BE8",
            "4C1FCC", "D4B110", "E468A3", "3400A3", "68A828", "BC9C31", "E4C2D1", "845B12",
            "D4F9A1", "F03F95", "185644", "9C69D1", "7817BE", "702F35", "6C1632", "2C1A01",
            "B40931", "94E7EA", "F4B78D", "A416E7", "68E209", "B00875", "847637", "FC9435",
            "E02481", "5CE883", "100177", "44A191", "4459E3", "9835ED", "084F0A", "A8494D",
            "44004D", "18CF24", "D89B3B", "88403B", "FC8743", "04885F", "C850CE", "20DA22",
            "20658E", "183D5E", "88CEFA", "70D313", "9C1D36", "CCBBFE", "E43493", "342912",
            "14D169", "60F18A", "10C172", "EC8C9A", "B48655", "D0D783", "501D93", "3CCD5D",
            "7C7668", "C49F4C", "0C704A", "B4FBF9", "506F77", "0C41E9", "3CE824", "940E6B",
            "5C546D", "0C8FFF", "54B121", "101B54", "A80C63", "5CC307", "28B448", "BC3F8F",
            "143004", "5004B8", "44C346", "307496", "708A09", "F02FA7", "18DED7", "7C11CB",
            "049FCA", "50016B", "A47174", "F4CB52", "B808D7", "34A2A2", "749D8F", "F823B2",
            "E0A3AC", "BC7574", "20A680", "8828B3", "DCEE06", "14D11F", "DC094C", "1C6758",
            "24BCF8", "A4BA76", "48DB50", "001882", "20F3A3", "0C37DC", "BC7670", "24DBAC",
            "1C1D67", "2469A5", "EC233D", "78F5FD", "5C7D5E", "90671C", "BC25E0", "F4E3FB",
            "D02DB3", "E8CD2D", "84A8E4", "0C96BF", "60E701", "E8088B", "643E8C", "7C6097",
            "CC53B5", "60DE44", "105172", "08E84F", "888603", "04F938", "AC853D", "4846FB",
            "E0247F", "00464B", "80FB06", "6889C1", "2CCF58", "7CA23E", "88A2D7", "9C37F4",
            "3C4711", "A0DF15", "78B46A", "6CEBB6", "4CF55B", "DC21E2", "FC1BD1", "582575",
            "28DEE5", "F4A4D6", "B8E3B1", "785773", "AC6089", "843E92", "708CB6", "50464A",
            "C4A402", "ACB3B5", "08318B", "3C9D56", "70FD45", "446747", "E419C1", "E4FDA1",
            "FCBCD1", "7460FA", "8CFD18", "C40683", "94D00D", "1C20DB", "D0C65B", "24DA33",
            "FCAB90", "E0CC7A", "F47960", "4455B1", "70192F", "DC16B2", "24FB65", "0CB527",
            "347916", "D016B4", "D0EFC1", "485702", "9C713A", "2C97B1", "F8C39E", "1409DC",
            "60DEF3", "EC8914", "B89436", "58D759", "804126", "ACF970", "74D21D", "602E20",
            "E472E2", "044F4C", "1C151F", "DCC64B", "043389", "2C55D3", "C81451", "F0C850",
            "C80CC8", "0425C5", "3CFA43", "145F94", "F09838", "F04347", "9CB2B2", "A8C83A",
            "483C0C", "20F17C", "346AC2", "84AD58", "58605F", "C4473F", "2400BA", "24DF6A",
            "7C7D3D", "4482E5", "E84DD0", "0C45BA", "B05B67", "CCA223", "786A89", "14B968",
            "5CF96A", "50A72B", "0CD6BD", "00F81C", "087A4C", "ACE215", "346BD3", "70723C",
            "ACE87B", "F83DFF", "285FDB", "404D8E", "4C5499", "F49FF3", "240995", "84DBAC",
            "94772B", "D440F0", "04021F", "200BC7", "F84ABF", "78D752", "104780", "548998",
            "70A8E3", "F8E811", "94049C", "688F84", "30D17E", "E03676", "EC388F", "D03E5C",
            "A4DCBE", "D494E8", "F8BF09", "5CB43E", "249EAB", "AC8D34", "E884C6", "642CAC",
            "A82BCD", "48DC2D", "10C3AB", "2811EC", "38EB47", "884033", "BCB0E7", "5434EF",
            "ACE342", "9017C8", "E00084", "F41D6B", "2841C6", "B4F58E", "243154", "2C58E8",
            "F063F9", "7CC385", "30A1FA", "3412F9", "BCE265", "4CD1A1", "88BFE4", "340A98",
            "646D6C", "C4B8B4", "80B575", "A4BE2B", "A87D12", "4CD0CB", "505DAC", "B4CD27",
            "DC729B", "909497", "0CC6CC", "785860", "E8ABF3", "6CB749", "989C57", "E86819",
            "3C7843", "5C0979", "E4FB5D", "8C2505", "5425EA", "C894BB", "10B1F8", "38BC01",
            "341E6B", "886639", "884477", "149D09", "707990", "4CF95D", "8421F1", "005A13",
            "2C9D1E", "68A0F6", "446EE5", "34B354", "50680A", "FC3F7C", "384C4F", "900325",
            "98E7F5", "7C1CF1", "78F557", "E02861", "D0D04B", "480031", "2CAB00", "A8CA7B",
            "A08D16", "EC4D47", "F4559C", "80B686", "10C61F", "CC96A0", "F80113", "A49947",
            "C8D15E", "C07009", "8038BC", "C4072F", "F48E92", "00664B", "9CC172", "247F3C",
            "581F28", "ECCB30", "F4DCF9", "308730", "241FA0", "18C58A", "7054F5", "DCD2FC",
            "9017AC", "34CDBE", "D8490B", "9C28EF", "F898B9", "FCE33C", "C4447D", "30E98E",
            "30FD65", "B4B055", "048C16", "447654", "7CD9A0", "F033E5", "E48326", "684AAE",
            "60D755", "1CAECB", "044A6C", "38FB14", "F0E4A2", "24A52C", "7C942A", "1CB796",
            "3847BC", "549209", "745909", "68A03E", "B8C385", "C8A776", "A400E2", "483FE9",
            "143CC3", "A8E544", "1C7F2C", "88BCC1", "8C426D", "1C599B", "806933", "DC9088",
            "902BD2", "40EEDD", "AC751D", "289E97", "8C15C7", "60FA9D", "DC9914", "304596",
            "C0F4E6", "F4BF80", "E0191D", "3C15FB", "881196", "E40EEE", "0C2C54", "047970",
            "A057E3", "BC3D85", "2054FA", "38378B", "002EC7", "488EEF", "5C0339", "84A9C4",
            "A0086F", "D06F82", "A0F479", "844765", "C4FF1F", "F87588", "F44C7F", "A0A33B",
            "D0FF98", "B0E5ED", "C486E9", "C0BFC0", "A08CF8", "14A51A", "047503", "9C7DA3",
            "A4C64F", "8C0D76", "84BE52", "849FB5", "A4CAA0", "C88D83", "C81FBE", "203DB2",
            "48D539", "D4A148", "D065CA", "8CEBC6", "B08900", "CCCC81", "08C021", "600810",
            "48435A", "C4F081", "801382", "94FE22", "608334", "E47E66", "94DBDA", "9C52F8",
            "BC620E", "74A528", "E09796", "ACCF85", "00E0FC", "6416F0", "88E3AB", "C40528",
            "3CDFBD", "509F27", "80717A", "5C4CA9", "F4C714", "286ED4", "001E10", "5439DF",
            "283CE4", "587F66", "64A651", "086361", "8C34FD", "0819A6", "3CF808", "486276",
            "B41513", "AC4E91", "283152", "74882A", "4CB16C", "04BD70", "E435C8", "E8BDD1",
            "5CB395", "30F335", "74A063", "F4E5F2", "541310", "8CE5EF", "A01C8D", "F4DEAF",
            "60123C", "C467D1", "C8C465", "1C4363", "8C683A", "B46E08", "28E34E", "90173F",
            "607ECD"
    };

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private MacOuiUtils() {

    }

    /**
     * Check whether given MAC prefix is a known OUI.
     *
     * @param mac MAC prefix (first 6 HEX digits)
     * @return {@code true} if {@code mac} is known OUI
     */
    public static boolean isKnownOui(String mac) {
        // A null prefix is treated as unknown rather than throwing.
        if (mac == null) {
            // Returning here also keeps the equals call below from being made on a null receiver,
            // which would throw NullPointerException.
            return false;
        }
        // This is a linear scan over every entry, and the match is exact and case-sensitive. For
        // example, "00259E" matches, while "00259e", "00:25:9E" and a full twelve-digit MAC all
        // return false, so callers must cut and uppercase the prefix first.
        for (String pre : MAC_OUI_PREFIXES) {
            // The equals call is made on the argument, which the null check above guarantees is
            // non-null. Every table entry is a string literal, so no entry is null either. An
            // input of the wrong length can never be equal to an entry, so it simply falls through
            // every comparison.
            if (mac.equals(pre)) {
                // Returns on the first equal entry, so the cost depends on where the match sits. A
                // prefix near the start of the table returns after a few comparisons, while one
                // near the end takes several hundred.
                return true;
            }
        }
        // Reached only after every entry has been compared without a match, which is the slowest
        // path. Unknown prefixes, lowercase input, input with separators and full-length addresses
        // all end here with false.
        return false;
    }
}
